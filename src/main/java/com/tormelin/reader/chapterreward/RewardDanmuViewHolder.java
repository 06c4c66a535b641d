/*
 * Binds a RewardListItem into one barrage line. Its three views are found once in the constructor
 * and filled again on each onBind.
 */
package com.tormelin.reader.chapterreward;

import android.view.View;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.tormelin.commonlib.view.UserHeadView;

/**
 * Binds one barrage line (chapter_reward_danmu_item_layout): the rewarder's head, nick and message.
 */
public class RewardDanmuViewHolder extends BarrageAdapter.BarrageViewHolder<RewardListItem> {
    private final UserHeadView header;
    private final TextView nickName;
    private final TextView content;

    public RewardDanmuViewHolder(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.header);
        nickName = itemView.findViewById(R.id.nick_name);
        content = itemView.findViewById(R.id.content);
    }

    @Override
    protected void onBind(RewardListItem data) {
        // Head and nick are set only when a reward is present, while the message is set on every
        // bind.
        if (data.reward != null) {
            header.setHeadUrl(data.reward.headImg);
            nickName.setText(data.reward.nick);
        }
        content.setText(data.message);
    }
}
