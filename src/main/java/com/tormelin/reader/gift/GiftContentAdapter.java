/*
 * Shows the gifts a reader can choose from as cards in a RecyclerView. Each holder builds its
 * two-state background once and keeps a reference to its adapter. bindData asks the adapter
 * whether the holder's gift is selected and sets the card's selected state from the answer, and
 * that state picks the background.
 */
package com.tormelin.reader.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.beandata.gift.ResponseGift400101;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.jr.cdxs.ptreader.R;
import com.tormelin.reader.glideimageload.GlideLoader;

import app.image.ImageLoader;

import reader.changdu.com.reader.databinding.GiftChoiceItemLayoutBinding;

public class GiftContentAdapter extends AbsRecycleViewAdapter<ResponseGift400101, GiftContentAdapter.GiftViewHolder> {

    public GiftContentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives this adapter so that bindData can look up the current selection.
        return new GiftViewHolder(inflateView(R.layout.gift_choice_item_layout, parent), this);
    }


    public static class GiftViewHolder extends AbsRecycleViewHolder<ResponseGift400101> {

        GiftContentAdapter adapter;
        GiftChoiceItemLayoutBinding binding;
        private ImageLoader imageLoader = GlideLoader.getInstance();

        public GiftViewHolder(View itemView, GiftContentAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            binding = GiftChoiceItemLayoutBinding.bind(itemView);
            // There are two rounded backgrounds with an 8dp radius: a white one with a 1dp grey
            // stroke, and a light pink one with a 1.5dp red stroke. createSelectorDrawable
            // combines them so that the card's selected state chooses between them.
            Drawable selectBg = DrawableUtil.createStrokeRoundDrawable(itemView.getContext(), Color.parseColor("#ffffff"), Color.parseColor("#e5e5e5"), DensityUtils.dp2px(1f), DensityUtils.dp2px(8f));
            Drawable unSelectBg = DrawableUtil.createStrokeRoundDrawable(itemView.getContext(), Color.parseColor("#fff7f7"), Color.parseColor("#ff2122"), DensityUtils.dp2px(1.5f), DensityUtils.dp2px(8f));
            Drawable drawableRight = DrawableUtil.createSelectorDrawable(selectBg, unSelectBg);
            ViewHelper.setBackgroundDrawableKeepPadding(binding.mainRoot, drawableRight);
        }

        @Override
        public void bindData(ResponseGift400101 data, int position) {
            // The gift is stored as a tag under the style_click_wrap_data id, so any code that
            // reads this tag can recover the gift bound to the view.
            binding.getRoot().setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, data);
            binding.mainRoot.setSelected(adapter.isSelectedItem(data));
            // The zan icon appears only on the default gift.
            binding.zanIcon.setVisibility(data.isDefault ? View.VISIBLE : View.GONE);
            imageLoader.pullForImageView(data.giftIcon, binding.giftIcon);

            binding.fansTv.setText(data.tipStr);
            // The tip line is hidden when tipStr is null or empty, so no blank row takes up space.
            binding.fansTv.setVisibility(TextUtils.isEmpty(data.tipStr) ? View.GONE : View.VISIBLE);
            binding.text.setText(data.title);
        }
    }
}
