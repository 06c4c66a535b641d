/*
 * Shows gift grants through the shared AbsRecycleViewAdapter base. onCreateViewHolder inflates
 * gift_detail_item_layout, each holder binds its views once, and bindData then fills title, amount
 * and the start and end times for each grant.
 */
package com.tormelin.reader.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.beandata.sign.Response_10005;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.jr.cdxs.ptreader.R;

import reader.changdu.com.reader.databinding.GiftDetailItemLayoutBinding;

/**
 * Rows of the gift money details: title, amount and validity times of each grant.
 */
public class GiftDetailAdapter extends AbsRecycleViewAdapter<Response_10005.GiftItem, GiftDetailAdapter.GiftDetailHolder> {

    public GiftDetailAdapter() {
        // Rows are inflated from the list's own context.
        super(null);
    }

    @NonNull
    @Override
    public GiftDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftDetailHolder(inflateView(R.layout.gift_detail_item_layout, parent));
    }

    public static class GiftDetailHolder extends AbsRecycleViewHolder<Response_10005.GiftItem> {
        private final GiftDetailItemLayoutBinding binding;

        public GiftDetailHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder, so each later bindData only sets text on views
            // already looked up.
            binding = GiftDetailItemLayoutBinding.bind(itemView);
        }

        @Override
        public void bindData(Response_10005.GiftItem data, int position) {
            binding.title.setText(data.title);
            binding.giftTxt.setText(String.valueOf(data.gift));
            // Start and end times are shown exactly as received, with no formatting.
            binding.startTime.setText(data.startTime);
            binding.endTime.setText(data.endTime);
        }
    }
}
