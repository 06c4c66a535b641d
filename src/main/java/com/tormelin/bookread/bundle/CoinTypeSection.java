/*
 * Shows a coin recharge offer inside a ViewStub. ensureInflated inflates the stub once, strikes
 * through the original-price view, hooks the countdown and applies the night-mode helper.
 * bindChargeItem writes an item's amount, gift and tip into the views and stores the item, and
 * setGiftVisible re-anchors the amount text depending on whether a gift is shown. When the
 * countdown ends, a fresh item is fetched by the stored cost key and bound the same way.
 * applyTheme recolors the inflated views for day or night reading.
 */
package com.tormelin.bookread.bundle;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleRetuenDialogTypeCoinBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.NightModeHelper;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

public class CoinTypeSection {
    private BundleRetuenDialogTypeCoinBinding binding;
    /**
     * Set only by bindChargeItem, after its inflation check, so a non-null value means the views
     * exist; ReturnBundleDialog reads it through getChargeItem.
     */
    ChargeItem_3707 chargeItem;
    private ViewStub viewStub;

    public CoinTypeSection(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Requests a fresh item for the stored cost key with the same arguments as the countdown
     * refetch and rebinds it on reply; it does nothing before an item is bound.
     */
    private void loadRecommend() {
        if (chargeItem != null) {
            BundleRecommendLoader.fetchRecommendSimple(chargeItem.costKey, 1, new BundleRecommendLoader.RecommendCallback() {
                @Override
                public void onRecommend(ReturnRecommend400265 bean) {
                    if (bean != null) {
                        if (bean.chargeItem != null) {
                            bindChargeItem(bean.chargeItem);
                        }
                    }
                }
            });

        }
    }

    public void bindChargeItem(ChargeItem_3707 item) {
        // Calls made before ensureInflated, or with a null item, are dropped and keep the previous
        // item.
        if (this.binding == null) {
            return;
        }

        if (item == null) {
            return;
        }

        this.chargeItem = item;

        boolean hasGift = false;
        // The gift counts only when its text is non-empty and not "0": "500" shows the gift views,
        // while "0" or "" hides them.
        if (!TextUtils.isEmpty(item.extStr) && !item.extStr.equalsIgnoreCase("0")) {
            hasGift = true;
        }

        // Visibility is set before the checks below, which may hide the original price again.
        setGiftVisible(hasGift);
        binding.moneyTv.setText(item.detail);
        binding.giftMoneyTv.setText(item.extStr);

        // The struck-out original shows only when it exists, differs from the gift text ignoring
        // case, and a gift is shown; for example, "800" against "500" with a gift shows it.
        if (!TextUtils.isEmpty(item.orignGiftMoneyStr) && !item.orignGiftMoneyStr.equalsIgnoreCase(item.extStr) && hasGift) {
            binding.giftMoneyOriginTv.setText(item.orignGiftMoneyStr);
            binding.giftMoneyOriginTv.setVisibility(View.VISIBLE);
        } else {
            binding.giftMoneyOriginTv.setVisibility(View.GONE);
        }


        if (TextUtils.isEmpty(item.tipStr)) {
            binding.chargeTip.setVisibility(View.GONE);
        } else {
            binding.chargeTip.setText(item.tipStr);
            binding.chargeTip.setVisibility(View.VISIBLE);
        }
        // The countdown is bound last from the same item, so a refetched item refreshes it as
        // well.
        CardStyler.bindCountdown(item, binding.cdv);
        CardStyler.updateCountdown(item, binding.cdv);
    }

    public void applyTheme() {
        // Does nothing until inflation, since there are no views to color yet.
        if (this.binding == null) {
            return;
        }

        boolean isDay = ReadSettings.getInstance().isDayMode();

        int number = Color.parseColor(isDay ? "#333333" : "#ffffff");
        binding.moneyTv.setTextColor(number);
        binding.giftMoneyTv.setTextColor(number);

        // 标签及原价颜色
        int labelColor = Color.parseColor(isDay ? "#999999" : "#61ffffff");

        // 倒计时
        int timeTextColor = Color.parseColor(isDay ? "#d77f71" : "#b7a891");
        binding.cdv.setWordTextColor(timeTextColor);
        binding.cdv.setTimeTextColor(timeTextColor);

        int timeBgColor = Color.parseColor(isDay ? "#fff8ee" : "#564F46");
        binding.cdv.setTimeBgColor(timeBgColor);

        // Labels and the struck-out original share the muted color picked above for the current
        // mode.
        binding.coinTv.setTextColor(labelColor);
        binding.giftTv.setTextColor(labelColor);
        binding.giftMoneyOriginTv.setTextColor(labelColor);

        int color = Color.parseColor(isDay ? "#d6bc97" : "#ffffff");
        // The icon is tinted anew from the drawable resource on each call, with the day or night
        // color.
        binding.bundleDialogType2AndIcon.setImageDrawable(DrawableUtil.tintDrawable(binding.getRoot().getContext(), color, R.drawable.bundle_dialog_type_2_and_icon));
    }

    public void ensureInflated() {
        // Inflation and listener setup happen once. Later calls return here, so the night-mode
        // helper at the end also runs only on first inflation, and later theme changes need
        // applyTheme.
        if (this.binding != null) {
            return;
        }

        if (binding == null) {
            binding = BundleRetuenDialogTypeCoinBinding.bind(viewStub.inflate());
            // The strike-through is added once, right after inflation, keeping the paint's other
            // flags.
            binding.giftMoneyOriginTv.getPaint().setFlags(binding.giftMoneyOriginTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        binding.cdv.setOnCountdownListener(1000, new CountdownView.CountdownListener<CustomCountDowView>() {

            @Override
            public void onFinish(CustomCountDowView cv) {
                // The view is hidden first, so it stays hidden when no item is bound or the reply
                // carries none.
                cv.setVisibility(View.GONE);
                // Without a bound item there is no cost key, so only the hiding happens; otherwise
                // the refetch below rebinds on reply.
                if (chargeItem == null) {
                    return;
                }

                // 重新获取数据
                BundleRecommendLoader.fetchRecommendSimple(chargeItem.costKey, 1, new BundleRecommendLoader.RecommendCallback() {
                    @Override
                    public void onRecommend(ReturnRecommend400265 bean) {
                        if (bean != null) {
                            if (bean.chargeItem != null) {
                                bindChargeItem(bean.chargeItem);
                            }
                        }
                    }
                });
            }

            // Ticks need no handling here.
            @Override
            public void onTick(CustomCountDowView cv, long millisUntilFinished) {
            }
        });
        NightModeHelper.apply(binding.getRoot(), ReadSettings.getInstance().isDayMode());
    }

    /**
     * 设置赠送模块可见
     */
    public void setGiftVisible(boolean isShow) {
        // Needs an inflated binding; bindChargeItem calls it only after its own check.
        if (isShow) {
            binding.bundleDialogType2AndIcon.setVisibility(View.VISIBLE);
            binding.giftTv.setVisibility(View.VISIBLE);
            binding.giftMoneyOriginTv.setVisibility(View.VISIBLE);
            binding.giftMoneyTv.setVisibility(View.VISIBLE);
        } else {
            // The icon becomes INVISIBLE rather than GONE, while the three text views are removed
            // from layout.
            binding.bundleDialogType2AndIcon.setVisibility(View.INVISIBLE);
            binding.giftTv.setVisibility(View.GONE);
            binding.giftMoneyOriginTv.setVisibility(View.GONE);
            binding.giftMoneyTv.setVisibility(View.GONE);
        }
        // Cloning the root's current constraints keeps every other rule and changes only the
        // amount text's horizontal anchors.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        // With a gift, the amount's left anchor is cleared and its right side sits 18dp left of
        // the icon. Without one, it is tied to both parent sides, which centers it.
        if (isShow) {
            set.clear(binding.moneyTv.getId(), ConstraintSet.LEFT);
            set.connect(binding.moneyTv.getId(), ConstraintSet.RIGHT, binding.bundleDialogType2AndIcon.getId(), ConstraintSet.LEFT, DensityUtils.dp2px(18));
        } else {
            set.connect(binding.moneyTv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(binding.moneyTv.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        }
        set.applyTo(binding.getRoot());
    }

    /**
     * Null until a non-null item is bound after inflation.
     */
    public ChargeItem_3707 getChargeItem() {
        return chargeItem;
    }
}
