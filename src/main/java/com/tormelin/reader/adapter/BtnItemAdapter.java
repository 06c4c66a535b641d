/*
 * Turns Action_1201.BtnItem entries into a list of icon buttons, each with a text label and an
 * optional unread badge. The badge background is set once per holder, and bindItem then fills only
 * the text, image and badge.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.beandata.user.Action_1201;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.jr.cdxs.ptreader.R;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import reader.changdu.com.reader.databinding.LayoutBtnItemBinding;

public class BtnItemAdapter extends AbsRecycleViewAdapter<Action_1201.BtnItem, BtnItemAdapter.BtnItemViewHolder> {

    public BtnItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BtnItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.layout_btn_item, parent);
        return new BtnItemViewHolder(view);
    }

    public static class BtnItemViewHolder extends AbsRecycleViewHolder<Action_1201.BtnItem> {
        LayoutBtnItemBinding binding;

        public BtnItemViewHolder(View itemView) {
            super(itemView);
            binding = LayoutBtnItemBinding.bind(itemView);

            // The #ff5959 background with an 8dp radius does not depend on the item, so it is
            // applied once when the holder is built.
            GradientDrawable unRead = DrawableUtil.createSolidDrawable(itemView.getContext(), Color.parseColor("#ff5959"), DensityUtils.dpToPxInt(8f));
            ViewHelper.setBackgroundDrawableKeepPadding(binding.contactCount, unRead);
        }

        @Override
        public void bindItem(Action_1201.BtnItem item, int position) {
            binding.text.setText(item.text);
            GlideLoader.getInstance().pullForImageView(item.imgUrl, binding.image);
            // Only btnType 1 can show a badge, and only with a positive count; every other case
            // sets it GONE, so it takes no space.
            boolean visible = item.btnType == 1 && item.unRead > 0;
            binding.contactCount.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // Counts above 99 are capped: unRead 150 shows 99 and unRead 7 shows 7. The text
                // is set only when the badge is visible, so a hidden badge may keep an old number.
                binding.contactCount.setText(String.valueOf(Math.min(item.unRead, 99)));
            }
        }
    }
}
