/*
 * Shows a list of purchased-card records. onCreateViewHolder inflates one row layout per holder,
 * and RecordViewHolder fills each row from a Response_3708.BuyCardInfo, with the title on the
 * first line and the expiry time on the second.
 */
package com.tormelin.reader.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.beandata.response.Response_3708;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.jr.cdxs.ptreader.R;

public class BundleRecordAdapter extends AbsRecycleViewAdapter<Response_3708.BuyCardInfo, BundleRecordAdapter.RecordViewHolder> {

    public BundleRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflateView(R.layout.bundle_record_item_layout, parent));
    }

    /**
     * Looks up both text views once in the constructor, so bindData only sets text each time a
     * recycled row is rebound.
     */
    public static class RecordViewHolder extends AbsRecycleViewHolder<Response_3708.BuyCardInfo> {

        private TextView titleText;
        private TextView subTitleText;

        public RecordViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(com.alex.max.R.id.title);
            subTitleText = itemView.findViewById(R.id.sub_title);
        }

        @Override
        public void bindData(Response_3708.BuyCardInfo dataWrapper, int position) {
            titleText.setText(dataWrapper.title);
            subTitleText.setText(dataWrapper.expireTime);
        }
    }
}
