/*
 * Lists recharge options followed by one coupon row, and tracks which option is selected and which
 * coupon applies to it. setDataList always appends the same coupon placeholder wrapper at the end,
 * and setCoupons fills that wrapper's coupon list. When the coupon row is bound, it picks a coupon
 * for the currently selected charge item and records its id, which getSelectedCouponId later
 * reports, so that id is only as fresh as the last bind of the coupon row. Row clicks go to a
 * ChargeItemClickListener, either as an item choice with its position or as a coupon-row tap.
 */
package com.tormelin.reader.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.beandata.pay.Response_3703;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChargeItemAdapter extends BaseAdapter<PayItemWrappers.ChargeItemWrapper> {

    private ChargeItemClickListener clickListener;

    private int pendingPosition = -1;

    /**
     * Adapter position of the highlighted charge row; -1 means none.
     */
    private int selectedPosition = -1;

    /**
     * Id of the coupon shown in the last bind of the coupon row, or -1 when none was shown.
     */
    private int selectedCouponId = -1;

    // > 0 selects that coupon, -1 shows none, otherwise the best usable coupon is picked
    private int couponFilterId = -2;

    /**
     * Value couponFilterId is reset to when a charge row is clicked; it stays -2 in this class,
     * which means the best usable coupon is picked.
     */
    private int defaultCouponId = -2;

    /**
     * Single wrapper reused as the coupon row; keeping one instance lets setDataList remove and
     * re-add it and lets setCoupons update it in place. It is built with 1, the type value that
     * bindView and the click handler treat as the coupon row.
     */
    private PayItemWrappers.ChargeItemWrapper couponPlaceholder;

    public ChargeItemAdapter() {
        super(null, new int[]{R.layout.charge_item_layout, R.layout.charge_coupon_item_layout});
        couponPlaceholder = new PayItemWrappers.ChargeItemWrapper(1);
    }

    @Override
    protected void bindView(final BaseHolder holder, PayItemWrappers.ChargeItemWrapper data, int position) {
        // Selection is compared with the holder's adapter position, while the view type is looked
        // up with the position passed in.
        int pos = holder.getAdapterPosition();
        boolean isSelected = selectedPosition == pos;
        int type = getItemViewType(position);
        if (type == 0) {
            bindChargeItem(holder, data, isSelected);
        } else if (type == 1) {
            bindCoupon(holder, data);
        }
    }

    private void bindCoupon(final BaseHolder holder, PayItemWrappers.ChargeItemWrapper itemWrapper) {
        holder.getItemView().setTag(itemWrapper);

        CouponsData couponsData = null;
        List<CouponsData> couponsDataList = itemWrapper.coupons;

        if (couponsDataList != null && !couponsDataList.isEmpty()) {
            // The coupon choice depends on the selected charge row, so changing the selection
            // needs a rebind, which setSelectedPosition and resetSelection trigger through
            // notifyDataSetChanged.
            PayItemWrappers.ChargeItemWrapper wrapper = getItem(selectedPosition);
            if (wrapper != null) {
                Response_3703.ChargeItem_3703 chargeItem = wrapper.item;
                if (chargeItem != null && chargeItem.canUseCoupon) {
                    // A price that does not parse as an integer leaves amount at -1, so only
                    // coupons with needCharge of -1 or less can qualify.
                    int amount = -1;
                    try {
                        amount = Integer.parseInt(chargeItem.price);
                    } catch (Throwable throwable) {
                    }

                    for (CouponsData data : itemWrapper.coupons) {
                        // A positive filter picks the coupon with that id regardless of its
                        // threshold. Otherwise the coupon with the largest amount whose needCharge
                        // fits the price wins; for price "30", coupons (needCharge 20, amount "5")
                        // and (30, "8") give the second, and one needing 50 is skipped. Equal
                        // amounts keep the earlier coupon.
                        if (couponFilterId > 0) {
                            if (data.id == couponFilterId) {
                                couponsData = data;
                                break;
                            }
                        } else {
                            if (data.needCharge <= amount) {
                                if (couponsData == null || Float.parseFloat(couponsData.amount) < Float.parseFloat(data.amount)) {
                                    couponsData = data;
                                }
                            }
                        }
                    }
                }
            }
        }

        // A filter of -1 hides any coupon even if the loop found one, and resets the recorded id.
        if (couponsData != null && couponFilterId != -1) {
            holder.setText(R.id.coupon_txt, couponsData.extText);
            selectedCouponId = couponsData.id;
        } else {
            holder.setTextResource(R.id.coupon_txt, com.fenberen.pay.base.R.string.coupon_no_info);
            selectedCouponId = -1;
        }
    }

    private void bindChargeItem(BaseHolder holder, PayItemWrappers.ChargeItemWrapper data, boolean isSelected) {
        holder.getItemView().setSelected(isSelected);
        Response_3703.ChargeItem_3703 itemData = data.item;
        holder.getItemView().setTag(itemData);

        if (itemData != null) {
            holder.findView(R.id.sub_title_2).setVisibility(TextUtils.isEmpty(itemData.extStr) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.sub_title_2, itemData.extStr);
            holder.setText(R.id.sub_title, itemData.detail);
            holder.setText(com.alex.max.R.id.title, itemData.title);

            TextView textView = (TextView) holder.findView(R.id.corner);
            textView.setVisibility(TextUtils.isEmpty(itemData.tipStr) ? View.GONE : View.VISIBLE);
            textView.setText(itemData.tipStr);

            try {
                // Padding is saved and restored because setting a background drawable can replace
                // the view's padding.
                int[] padding = new int[]{textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom()};
                int radius = DensityUtils.dpToPx(5.0F);
                Context context = holder.getItemView().getContext();
                // An empty tipColor falls back to #ebaf10; a color string that parseColor rejects
                // throws, and the catch below hides the tag.
                int color = Color.parseColor(TextUtils.isEmpty(itemData.tipColor) ? "#ebaf10" : itemData.tipColor.trim());
                // Radii come in x/y pairs for four corners; the first and third corners are
                // rounded to 5 dp and the other two stay square.
                float[] radii = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
                Drawable drawable = DrawableUtil.createBackground(context, color, 0, 0, radii);
                ViewCompat.setBackground(textView, drawable);
                textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
            } catch (Throwable throwable) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public void setCouponFilter(int couponId) {
        this.couponFilterId = couponId;
        notifyDataSetChanged();
    }

    public void setCoupons(List<CouponsData> list) {
        couponPlaceholder.coupons = list;
        notifyDataSetChanged();
    }

    public void resetSelection(int position) {
        // Unlike setSelectedPosition, this always refreshes, even when the position is unchanged.
        pendingPosition = position;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Returning early avoids a full refresh when the same row is selected again.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, or holding a null wrapper, fall back to type 0, the charge
        // row.
        if (dataList != null && dataList.size() > position) {
            PayItemWrappers.ChargeItemWrapper data = dataList.get(position);
            if (data != null) {
                return data.type;
            }
        }
        return 0;
    }

    @Override
    public int getDataPosition(PayItemWrappers.ChargeItemWrapper data) {
        return super.getDataPosition(data);
    }

    @Override
    public void setDataList(List<PayItemWrappers.ChargeItemWrapper> datas) {
        super.setDataList(datas);

        // Removing first keeps the placeholder present exactly once and last, even if the passed
        // list already contained it.
        dataList.remove(couponPlaceholder);
        dataList.add(couponPlaceholder);

        notifyDataSetChanged();
    }

    public void setClickListener(ChargeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void initItemView(final View v, int type) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (clickListener != null) {
                        Object itemData = view.getTag();
                        if (itemData instanceof Response_3703.ChargeItem_3703) {
                            Response_3703.ChargeItem_3703 chargeItem = (Response_3703.ChargeItem_3703) itemData;
                            int position = -1;
                            if (dataList != null) {
                                // Items are matched by reference; the loop keeps the last match
                                // and leaves -1 if the item is not in the list.
                                for (int i = 0; i < dataList.size(); i++) {
                                    PayItemWrappers.ChargeItemWrapper itemWrapper = dataList.get(i);
                                    if (itemWrapper.item == chargeItem) {
                                        position = i;
                                    }
                                }
                            }

                            // Picking a charge row drops any explicit coupon filter, so the next
                            // coupon bind chooses again for the new item.
                            ChargeItemAdapter.this.couponFilterId = ChargeItemAdapter.this.defaultCouponId;

                            clickListener.onItemClick(view, chargeItem, position);
                        } else if (itemData instanceof PayItemWrappers.ChargeItemWrapper && ((PayItemWrappers.ChargeItemWrapper) itemData).type == 1) {
                            clickListener.onCouponClick();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public interface ChargeItemClickListener {

        void onItemClick(View v, Object data, int position);

        void onCouponClick();

    }

    public int getSelectedCouponId() {
        // Negative values, meaning no coupon, are reported as 0.
        if (selectedCouponId < 0) {
            return 0;
        }
        return selectedCouponId;
    }
}
