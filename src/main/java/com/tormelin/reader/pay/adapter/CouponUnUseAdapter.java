package com.tormelin.reader.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.beandata.coupon.ExtraDesc;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Coupons still usable, in the detail layout with the layout's own colours, no selection marks
 * and no corner badge.
 */
public class CouponUnUseAdapter extends BaseAdapter<CouponsData> {

    public CouponUnUseAdapter() {
        super(null, R.layout.coupon_detail_item_layout);
    }

    @Override
    protected void bindView(BaseHolder holder, CouponsData dataWrapper, int position) {
        // The coupon is stored under a keyed tag, leaving the plain tag free for the shrink view.
        holder.getItemView().setTag(R.id.adapter_date_tag, dataWrapper);
        CouponsData data = dataWrapper;
        // With no coupon the row keeps whatever text a recycled view last showed.
        if (data == null) {
            return;
        }

        holder.setText(com.alex.max.R.id.title, data.description);
        holder.setText(com.alex.max.R.id.time, data.endTimeText);
        holder.setText(R.id.sub_title, data.couponTypeName);
        holder.setText(R.id.price_flag, data.currencySymbol);

        holder.setText(R.id.amount, data.amount);
        // These coupons can't be selected, so the selection and cannot-top marks always stay
        // hidden.
        holder.findView(R.id.sel_view).setVisibility(View.GONE);
        holder.findView(R.id.can_not_top).setVisibility(View.GONE);

        // extraDesc must be non-null. Lines are joined with no trailing newline, so ["a", "b"]
        // gives "a\nb".
        List<ExtraDesc> extraDesc = data.extraDesc;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < extraDesc.size(); i++) {
            builder.append(extraDesc.get(i).extraText);
            if (i != extraDesc.size() - 1) {
                builder.append("\n");
            }
        }
        holder.setText(R.id.extern, builder.toString());

        TextView externTV = holder.getTextView(R.id.extern);
        TextView titleTW = holder.getTextView(com.alex.max.R.id.title);
        TextView subTV = holder.getTextView(R.id.sub_title);
        TextView flagTV = holder.getTextView(R.id.price_flag);
        TextView amountTV = holder.getTextView(R.id.amount);
        TextView timeTV = holder.getTextView(com.alex.max.R.id.time);

        // The arrow follows the TextView's current maxLines, which carries over through recycling:
        // down when collapsed to one line.
        holder.setImageResource(R.id.shrink_img, (externTV.getMaxLines() == 1) ? (R.drawable.shrink_img_to_down) : (R.drawable.shrink_img_to_up));
        holder.setOnClickListener(R.id.shrink_img, shrinkClickListener);
        View shrinkView = holder.findView(R.id.shrink_img);
        // The expand toggle appears only when there is more than one extra line.
        shrinkView.setVisibility(extraDesc.size() > 1 ? View.VISIBLE : View.GONE);
        shrinkView.setTag(externTV);
        // No badge: the corner is hidden on every bind, so a recycled row loses it.
        holder.findView(R.id.corner).setVisibility(View.GONE);
    }

    @Override
    public void onItemViewCreated(View view) {
        super.onItemViewCreated(view);
    }

    private View.OnClickListener shrinkClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getTag() instanceof TextView) {
                TextView shrinkTW = (TextView) v.getTag();
                // Only MAX_VALUE collapses to one line; any other maxLines expands on the first
                // tap.
                if(shrinkTW.getMaxLines() == Integer.MAX_VALUE){
                    shrinkTW.setMaxLines(1);
                } else {
                    shrinkTW.setMaxLines(Integer.MAX_VALUE);
                }

                if(v instanceof ImageView){

                    ((ImageView)v).setImageResource((shrinkTW.getMaxLines() == 1)?(R.drawable.shrink_img_to_down):(R.drawable.shrink_img_to_up));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
