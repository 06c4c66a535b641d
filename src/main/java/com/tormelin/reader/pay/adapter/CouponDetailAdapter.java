/*
 * Binds the coupon detail list. Each row shows a coupon's text, amount and validity line, plus a
 * selection marker and a cannot-top marker driven by flags on its wrapper. Rows for disabled
 * coupons hide the selection marker and switch every text to pale colors. The coupon's extra
 * descriptions are joined into one text view, which a shared click listener on the arrow image
 * folds to one line or expands fully, with the arrow icon following the fold state.
 */
package com.tormelin.reader.pay.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.beandata.coupon.ExtraDesc;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.common.ResourceUtils;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponDetailAdapter extends BaseAdapter<PayItemWrappers.CouponItemWrapper> {

    public CouponDetailAdapter() {
        super(null, R.layout.coupon_detail_item_layout);
    }

    @Override
    protected void bindView(BaseHolder holder, PayItemWrappers.CouponItemWrapper couponDataWrapper, int position) {
        // The wrapper is stored under the adapter_date_tag key on the item view; a null coupon
        // returns early and leaves the rest of the row as it was last bound.
        holder.getItemView().setTag(R.id.adapter_date_tag, couponDataWrapper);
        CouponsData data = couponDataWrapper.coupon;
        if (data == null) {
            return;
        }

        holder.setText(com.alex.max.R.id.title, data.description);
        holder.setText(com.alex.max.R.id.time, data.endTimeText);
        holder.setText(R.id.sub_title, data.couponTypeName);
        holder.setText(R.id.price_flag, data.currencySymbol);

        holder.setText(R.id.amount, data.amount);
        holder.findView(R.id.sel_view).setSelected(couponDataWrapper.selected);
        holder.findView(R.id.sel_view).setVisibility(couponDataWrapper.enabled ? View.VISIBLE : View.GONE);
        holder.findView(R.id.can_not_top).setVisibility(couponDataWrapper.cannotTop ? View.VISIBLE : View.GONE);

        List<ExtraDesc> extraDesc = couponDataWrapper.coupon.extraDesc;
        // Descriptions are joined with newlines and no trailing one; an empty list gives empty
        // text and, below, a hidden arrow.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < extraDesc.size(); i++) {
            builder.append(extraDesc.get(i).extraText);
            if (i != extraDesc.size() - 1) {
                builder.append("\n");
            }
        }
        holder.setText(R.id.extern, builder.toString());
        TextView titleTW = holder.getTextView(com.alex.max.R.id.title);
        TextView subTV = holder.getTextView(R.id.sub_title);
        TextView flagTV = holder.getTextView(R.id.price_flag);
        TextView amountTV = holder.getTextView(R.id.amount);

        TextView externTV = holder.getTextView(R.id.extern);

        // The icon is read from the text view's current maxLines, which a recycled row may carry
        // over from an earlier fold or expand.
        holder.setImageResource(R.id.shrink_img, (externTV.getMaxLines() == 1) ? (R.drawable.shrink_img_to_down) : (R.drawable.shrink_img_to_up));
        holder.setOnClickListener(R.id.shrink_img, shrinkClickListener);

        View shrinkView = holder.findView(R.id.shrink_img);
        // Only more than one description line needs the fold control; the text view itself is
        // passed in the tag for the listener.
        shrinkView.setVisibility(extraDesc.size() > 1 ? View.VISIBLE : View.GONE);
        shrinkView.setTag(externTV);

        TextView timeTV = (TextView) holder.findView(com.alex.max.R.id.time);
        // Enabled rows use theme text colors and red for the type and amount; disabled rows use
        // fixed pale greys and pale red.
        titleTW.setTextColor(couponDataWrapper.enabled ? ResourceUtils.getColor(com.fenberen.pay.base.R.color.uniform_text_1) : Color.parseColor("#bfbfbf"));
        timeTV.setTextColor(couponDataWrapper.enabled ? ResourceUtils.getColor(com.fenberen.pay.base.R.color.uniform_text_21) : Color.parseColor("#d6d6d6"));
        externTV.setTextColor(couponDataWrapper.enabled ? ResourceUtils.getColor(com.fenberen.pay.base.R.color.uniform_text_21) : Color.parseColor("#d6d6d6"));
        subTV.setTextColor(couponDataWrapper.enabled ? Color.parseColor("#ff5959") : Color.parseColor("#fdcbcb"));
        flagTV.setTextColor(couponDataWrapper.enabled ? Color.parseColor("#ff5959") : Color.parseColor("#fdcbcb"));
        amountTV.setTextColor(couponDataWrapper.enabled ? Color.parseColor("#ff5959") : Color.parseColor("#fdcbcb"));
    }

    private View.OnClickListener shrinkClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getTag() instanceof TextView) {
                TextView shrinkTW = (TextView) v.getTag();
                // Only a fully expanded view collapses to one line; any other limit, including the
                // layout's initial one, expands it first.
                if (shrinkTW.getMaxLines() == Integer.MAX_VALUE) {
                    shrinkTW.setMaxLines(1);
                } else {
                    shrinkTW.setMaxLines(Integer.MAX_VALUE);
                }

                // The arrow points down when folded to one line and up otherwise.
                if (v instanceof ImageView) {

                    ((ImageView) v).setImageResource((shrinkTW.getMaxLines() == 1) ? (R.drawable.shrink_img_to_down) : (R.drawable.shrink_img_to_up));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
