/*
 * Binds chapter batch entries (MulityCore2Info) to the rows of a list. Each row's look is set once
 * in the holder's constructor: a day or night selector background, a struck-through original price
 * and a gradient discount badge. bindData then fills the texts on every bind. It marks the row
 * selected when the adapter's selected list contains the item, so selection depends on that item
 * type's equals.
 */
package com.tormelin.reader.batch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.beandata.batchchapter.MulityCore2Info;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;

import reader.changdu.com.reader.databinding.BatchItemLayoutBinding;

public class ChapterBatchAdapter extends AbsRecycleViewAdapter<MulityCore2Info, ChapterBatchAdapter.NormalViewHolder> {

    public ChapterBatchAdapter(Context context){
        super(context);
    }

    @NonNull
    @Override
    public NormalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the row without attaching it to the parent (false). The holder gets the adapter
        // so bindData can read its selected list.
        return new NormalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.batch_item_layout, viewGroup, false),this);
    }

    public static class NormalViewHolder extends AbsRecycleViewHolder<MulityCore2Info>{

        ChapterBatchAdapter adapter;
        BatchItemLayoutBinding binding;

        public NormalViewHolder(View itemView, ChapterBatchAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            binding = BatchItemLayoutBinding.bind(itemView);

            // The setting is read once per holder, so the mode and selector drawables chosen here
            // stay fixed while the holder is rebound. True gives the day drawables and mode 0;
            // false gives the night drawables and mode 1.
            boolean isDay = ReaderUtils.isSettingEnabledForView(itemView);
            NightModeHelper.applyNightMode(itemView, isDay ? 0 : 1);

            Drawable nor;
            Drawable sel;
            if (isDay) {
                nor = ResourceUtils.getDrawable(R.drawable.chapter_list_nor_day);
                sel = ResourceUtils.getDrawable(R.drawable.chapter_list_sel_day);
            } else {
                nor = ResourceUtils.getDrawable(R.drawable.chapter_list_nor_night);
                sel = ResourceUtils.getDrawable(R.drawable.chapter_list_sel_night);
            }
            ViewCompat.setBackground(itemView, DrawableUtil.createSelectorDrawable(nor, sel));

            // ORs strike-through into the existing paint flags, keeping any flags already set.
            binding.originCoinTv.getPaint().setFlags(binding.originCoinTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            int radius = DensityUtils.dpToPxInt(8f);
            int[] gradientColors = new int[]{Color.parseColor("#ffa16b"), Color.parseColor("#ff5555")};
            // Of the eight corner values, only the third, fourth, seventh and eighth carry the 8
            // dp radius; the rest are zero.
            GradientDrawable drawable = DrawableUtil.createRoundedGradientDrawable(itemView.getContext(), gradientColors, GradientDrawable.Orientation.LEFT_RIGHT, new float[]{0f, 0f, radius, radius, 0f, 0f, radius, radius});
            ViewCompat.setBackground(binding.disTv, drawable);
        }

        @Override
        public void bindData(MulityCore2Info baseData, int position) {
            // With null data nothing is reset, so a recycled row keeps the texts of its previous
            // item.
            if (baseData != null){

                itemView.setSelected(adapter.getSelectedList() != null && adapter.getSelectedList().contains(baseData));

                binding.title.setText(baseData.name);
                binding.originCoinTv.setText(String.valueOf(baseData.origin_Coin));
                // The original price shows only when it is above zero; 0 or a negative value hides
                // it.
                binding.originCoinTv.setVisibility(baseData.origin_Coin > 0 ? View.VISIBLE : View.GONE);
                binding.coinTv.setText(String.valueOf(baseData.coin));
                binding.disTv.setText(baseData.discount);
                // The badge is hidden for null, empty or exactly "0" discount text; "20%", for
                // example, stays visible.
                binding.disTv.setVisibility(TextUtils.isEmpty(baseData.discount) || "0".equalsIgnoreCase(baseData.discount) ? View.GONE : View.VISIBLE);

                // Stores the item's track position on the row under the pay library's
                // click-tracking tag id.
                binding.getRoot().setTag(com.fenberen.pay.base.R.id.style_click_track_position,baseData.trackPosition);
            }
        }
    }
}
