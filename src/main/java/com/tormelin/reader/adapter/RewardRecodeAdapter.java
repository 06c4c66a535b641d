/*
 * Shows reward records in a row layout chosen by the caller, through AbsRecycleViewAdapter. A
 * holder finds the title, time, cost and arrow views once, and bindData fills them for each
 * record, showing the arrow only when the record has an action url. onBindItem stores the record
 * as the row's plain tag.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.beandata.pay.Response_40017;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.jr.cdxs.ptreader.R;

/**
 * The reward records: title, time and coins of each reward. The row's plain tag is its
 * RewardLog, which the screen's click listener reads.
 */
public class RewardRecodeAdapter extends AbsRecycleViewAdapter<Response_40017.RewardLog, RewardRecodeAdapter.RewardHolder> {

    /**
     * The layout must contain the ids title, time, cost and right_arrow, because the holder looks
     * up each one and uses it without a check.
     */
    private final int layoutId;

    public RewardRecodeAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardHolder(inflateView(layoutId, parent));
    }

    @Override
    public void onBindItem(RewardHolder holder, Response_40017.RewardLog item, int position) {
        // This uses the plain tag, not a keyed one, so reading it needs only getTag(). It replaces
        // any plain tag the row already had.
        holder.itemView.setTag(item);
    }

    public static class RewardHolder extends AbsRecycleViewHolder<Response_40017.RewardLog> {
        private final TextView title;
        private final TextView time;
        private final TextView cost;
        private final View rightArrow;

        public RewardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            cost = itemView.findViewById(R.id.cost);
            rightArrow = itemView.findViewById(R.id.right_arrow);
        }

        @Override
        public void bindData(Response_40017.RewardLog data, int position) {
            title.setText(data.title);
            time.setText(data.time);
            cost.setText(data.coin);
            // The arrow appears only when actionUrl is neither null nor empty.
            rightArrow.setVisibility(TextUtils.isEmpty(data.actionUrl) ? View.GONE : View.VISIBLE);
        }
    }
}
