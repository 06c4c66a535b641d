/*
 * Binds UserInfo1 entries into the changxiang_vip_user_view layout through the BaseAdapter holder
 * helpers, choosing SVIP or normal styling for each item.
 */
package com.tormelin.reader.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tormelin.beandata.vip.UserInfo1;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.view.UserHeadView;
import com.tormelin.commonlib.view.ViewHelper;
import com.jr.cdxs.ptreader.R;

public class ChangxiangVipAdapter extends BaseAdapter<UserInfo1> {

    @Override
    protected void bindItem(BaseHolder holder, UserInfo1 item, int position) {
        // Looked up by resource name and checked for null, so a layout without that view still
        // binds the rest of the row.
        UserHeadView headView = (UserHeadView) holder.findViewByName("user_info_view");
        if (headView != null) {
            // Any non-empty expiry string turns on the VIP frame.
            headView.setVipFrame(!TextUtils.isEmpty(item.expireTimeStr), item.headFrameUrl);
            headView.setHeadUrl(item.headImg);
        }
        holder.setText(R.id.account, item.nick);
        // isSVip picks both the card background and, two lines down, the corner icon; the
        // background helper keeps the view's padding.
        ViewHelper.setBackgroundResKeepPadding(holder.findView(R.id.main_root), item.isSVip ? R.drawable.bg_changxiang_svip_card : R.drawable.bg_changxiang_card);
        holder.findView(R.id.btn_open).setVisibility(item.isShowVipBtn ? View.VISIBLE : View.GONE);
        holder.setImageResource(R.id.conner, item.isSVip ? R.drawable.icon_changxiangsvip_conner : R.drawable.icon_changxiang_conner);
        holder.setText(R.id.subTitle, item.subTitle);
        holder.setText(R.id.expireText, item.expireTimeStr);
    }

    public ChangxiangVipAdapter() {
        // Passes no initial data, only the row layout.
        super(null, R.layout.changxiang_vip_user_view);
    }
}
