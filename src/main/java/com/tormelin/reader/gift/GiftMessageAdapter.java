/*
 * Shows records of sent gifts as rows with a gift icon, the sender's nick and the gift title. To
 * loop, the adapter reports Integer.MAX_VALUE items and getItem maps each position back onto the
 * real records by modulo, so the rows cycle through the same records again and again.
 */
package com.tormelin.reader.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.beandata.gift.ResponseRecord400101;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.jr.cdxs.ptreader.R;
import com.tormelin.reader.glideimageload.GlideLoader;

import app.image.ImageLoader;

import reader.changdu.com.reader.databinding.GiftMessageItemLayoutBinding;

public class GiftMessageAdapter extends AbsRecycleViewAdapter<ResponseRecord400101, GiftMessageAdapter.GiftViewHolder> {

    private LinearLayoutManager layoutManager;
    private boolean loop;

    public GiftMessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(inflateView(R.layout.gift_message_item_layout, parent), this);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * A looping list repeats its records without end (for the auto-scroll); otherwise each record
     * shows once.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // An empty list reports 0 even while looping, so the view never asks for rows when there
        // is nothing to show.
        return loop && count > 0 ? Integer.MAX_VALUE : count;
    }

    @Override
    public ResponseRecord400101 getItem(int position) {
        int count = super.getItemCount();
        // With 3 records, position 7 maps to 7 % 3 = 1. With no records, null is returned instead
        // of dividing by zero.
        return count == 0 ? null : super.getItem(position % count);
    }


    public static class GiftViewHolder extends AbsRecycleViewHolder<ResponseRecord400101> {
        private GiftMessageItemLayoutBinding binding;
        private ImageLoader imageLoader = GlideLoader.getInstance();
        private GiftMessageAdapter adapter;

        public GiftViewHolder(View itemView, GiftMessageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            binding = GiftMessageItemLayoutBinding.bind(itemView);
            // Each row gets a translucent black background with a 15dp radius, built once per
            // holder rather than on every bind.
            GradientDrawable drawableLeftBg = DrawableUtil.createRoundDrawable(itemView.getContext(),Color.parseColor("#80000000"), DensityUtils.dp2px(15));
            ViewHelper.setBackgroundDrawableKeepPadding(binding.bg, drawableLeftBg);
        }

        @Override
        public void bindData(ResponseRecord400101 data, int position) {
            imageLoader.pullForImageView(data.giftIcon, binding.img);
            binding.userName.setText(data.nick);
            binding.giftName.setText(data.giftTitle);
        }
    }
}
