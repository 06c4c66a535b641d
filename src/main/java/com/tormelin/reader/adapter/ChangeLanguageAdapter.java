/*
 * Lists Response_1301.LangInfo entries as language names and marks the entry that the base adapter
 * reports as selected. Each holder keeps the adapter for that check. It also builds its name
 * background once, from a plain grey drawable and a gradient drawable with a red stroke.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.beandata.language.Response_1301;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;

public class ChangeLanguageAdapter extends AbsRecycleViewAdapter<Response_1301.LangInfo, ChangeLanguageAdapter.LangInfoViewHolder> {


    public ChangeLanguageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LangInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LangInfoViewHolder(inflateView(R.layout.list_item_change_language_info, parent), this);
    }

    public static class LangInfoViewHolder extends AbsRecycleViewHolder<Response_1301.LangInfo> {
        public TextView nameView;
        private View rootView;
        private ChangeLanguageAdapter adapter;

        public LangInfoViewHolder(View itemView, ChangeLanguageAdapter adapter) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            this.adapter = adapter;
            this.rootView = itemView;
            // Both drawables share an 8dp radius; the second one has a left-to-right gradient with
            // a 2.5dp #ff2122 stroke.
            GradientDrawable normal = DrawableUtil.createSolidDrawable(itemView.getContext(), Color.parseColor("#f5f5f5"), DensityUtils.dpToPxInt(8f));
            GradientDrawable special = DrawableUtil.createGradientStrokeDrawable(itemView.getContext(), new int[] {Color.parseColor("#fff6f7"), Color.parseColor("#fee3ef")},
                    GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#ff2122"), DensityUtils.dpToPxInt(2.5f), DensityUtils.dpToPxInt(8f));
            Drawable bg = DrawableUtil.createSelector(normal, special);
            androidx.core.view.ViewCompat.setBackground(nameView, bg);
        }

        @Override
        public void bindItem(Response_1301.LangInfo item, int position) {
            // The item is stored under the keyed tag before the null check, so a null item also
            // clears the tag on a recycled row.
            rootView.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, item);
            if (item != null) {
                nameView.setText(item.langName);
                // Selection is read from the adapter at bind time, so a change of selection shows
                // only after a rebind; setSelected switches the state of the selector background
                // set in the constructor.
                nameView.setSelected(adapter.isSelectedItem(item));
            }
        }
    }
}
