/*
 * Shows purchase records in a row layout chosen by the caller, through AbsRecycleViewAdapter. The
 * holder finds the row's views once. bindData fills title, time and coins and shows the arrow only
 * for records that have an action url. onBindItem stores the record on the row under a keyed tag.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.reader.net.response.GetBuyListResponse;
import com.jr.cdxs.ptreader.R;

/**
 * The purchase records: title, time and coins of each buy. The row carries its item under the
 * tag adapter_date_tag, which the screen's click listener reads.
 */
public class PayRecodeAdapter extends AbsRecycleViewAdapter<GetBuyListResponse.BuyItem, PayRecodeAdapter.RecodeHolder> {

    /**
     * The layout must contain views with the ids title, time, cost and right_arrow, because the
     * holder looks up each one.
     */
    private final int layoutId;

    public PayRecodeAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RecodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecodeHolder(inflateView(layoutId, parent));
    }

    @Override
    public void onBindItem(RecodeHolder holder, GetBuyListResponse.BuyItem item, int position) {
        // A keyed tag leaves the view's plain tag free; it is read back with getTag using the same
        // id.
        holder.itemView.setTag(R.id.adapter_date_tag, item);
    }

    public static class RecodeHolder extends AbsRecycleViewHolder<GetBuyListResponse.BuyItem> {
        private final TextView title;
        private final TextView time;
        private final TextView cost;
        private final View rightArrow;

        public RecodeHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            cost = itemView.findViewById(R.id.cost);
            rightArrow = itemView.findViewById(R.id.right_arrow);
        }

        @Override
        public void bindData(GetBuyListResponse.BuyItem data, int position) {
            title.setText(data.title);
            time.setText(data.time);
            cost.setText(data.coin);
            // TextUtils.isEmpty treats null and an empty string the same way, so either one hides
            // the arrow.
            rightArrow.setVisibility(TextUtils.isEmpty(data.actionUrl) ? View.GONE : View.VISIBLE);
        }
    }
}
