/*
 * Shows a charge-item card that is inflated from a ViewStub on first use, and keeps that card
 * showing the most recent item. `initViews` must run first: it inflates the binding and registers
 * the countdown listener. Until then, `showChargeItem` and `refreshTextColor` return without doing
 * anything. `showChargeItem` stores the item, fills the texts and switches the gift views and
 * constraints through `updateGiftLayout`. When the countdown finishes, the holder fetches a fresh
 * recommendation for the stored item's `costKey` and feeds the result back into `showChargeItem`.
 */
package com.tormelin.bookread.bundle;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.ActiveData;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleDialogType2LayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

public class BundleDialogType2Holder {
    /**
     * Inflated only once, inside `initViews`, because a ViewStub cannot be inflated a second time.
     */
    private ViewStub viewStub;

    public BundleDialogType2Holder(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Requests a new recommendation for the current `costKey`, passing 1 as the second argument,
     * and renders any returned item. It does nothing while no item has been shown yet.
     */
    private void loadChargeItem() {
        if (chargeItem != null) {
            BundleRecommendLoader.fetchRecommendSimple(chargeItem.costKey, 1, new BundleRecommendLoader.RecommendCallback() {
                @Override
                public void onRecommend(ReturnRecommend400265 recommendData) {
                    // A response that is null or has no `chargeItem` leaves the current display
                    // unchanged.
                    if (recommendData != null && recommendData.chargeItem != null) {
                        showChargeItem(recommendData.chargeItem);
                    }
                }
            });
        }
    }

    /**
     * Before `initViews` has created the binding, the item is dropped without being stored, so
     * `getChargeItem` still returns the previous one.
     */
    public void showChargeItem(ChargeItem_3707 chargeItem) {
        if (binding == null) {
            return;
        }
        if (chargeItem == null) {
            return;
        }
        this.chargeItem = chargeItem;
        // Example: `extStr` "0" or empty hides the gift part, while "500" shows it.
        boolean giftMoneyVisible = !TextUtils.isEmpty(chargeItem.extStr) && !chargeItem.extStr.equalsIgnoreCase("0");

        // This must run before the block below. `updateGiftLayout` sets `giftMoneyOriginTv` to
        // VISIBLE, and the next check may hide it again.
        updateGiftLayout(giftMoneyVisible);
        binding.moneyTv.setText(chargeItem.detail);
        binding.giftMoneyTv.setText(chargeItem.extStr);

        // The struck-through original amount appears only when it differs from the current gift.
        // Example: original "300" with `extStr` "300" gives GONE, and "300" with "500" shows
        // "300".
        if (TextUtils.isEmpty(chargeItem.orignGiftMoneyStr) || chargeItem.orignGiftMoneyStr.equalsIgnoreCase(chargeItem.extStr) || !giftMoneyVisible) {
            binding.giftMoneyOriginTv.setVisibility(View.GONE);
        } else {
            binding.giftMoneyOriginTv.setText(chargeItem.orignGiftMoneyStr);
            binding.giftMoneyOriginTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(chargeItem.tipStr)) {
            binding.chargeTip.setVisibility(View.GONE);
        } else {
            binding.chargeTip.setText(chargeItem.tipStr);
            binding.chargeTip.setVisibility(View.VISIBLE);
        }
        CardStyler.bindCountdown(chargeItem, binding.cdv);
        CardStyler.bindCountdownStyle(chargeItem, binding.cdv);
    }

    public void refreshTextColor() {
        if (binding == null) {
            return;
        }
        // The mode is read on every call, so this must be called again after day/night changes.
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        int mainColor = Color.parseColor(isDayMode ? "#333333" : "#ffffff");
        binding.moneyTv.setTextColor(mainColor);
        binding.giftMoneyTv.setTextColor(mainColor);

        int subColor = Color.parseColor(isDayMode ? "#999999" : "#61ffffff");
        binding.coinTv.setTextColor(subColor);
        binding.giftTv.setTextColor(subColor);
        binding.giftMoneyOriginTv.setTextColor(subColor);

        int colorId = Color.parseColor(isDayMode ? "#d6bc97" : "#ffffff");
        binding.bundleDialogType2AndIcon.setImageDrawable(DrawableUtil.getTintedDrawable(binding.getRoot().getContext(), colorId, R.drawable.bundle_dialog_type_2_and_icon));
    }

    public void initViews() {
        if (binding == null) {
            binding = BundleDialogType2LayoutBinding.bind(viewStub.inflate());
            // The strike-through flag is ORed into the existing paint flags, so anti-aliasing and
            // other flags already set are kept.
            binding.giftMoneyOriginTv.getPaint().setFlags(binding.giftMoneyOriginTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Registered on every call with a 1000 interval. The tick callback is empty, so only the
        // finish event matters.
        binding.cdv.setCountdownListener(1000, new CountdownView.CountdownListener<CustomCountDowView>() {
            @Override
            public void onTick(CustomCountDowView countdownView, long remainTime) {
            }

            @Override
            public void onFinish(CustomCountDowView countdownView) {
                countdownView.setVisibility(View.GONE);

                // The holder's field is read when the countdown finishes, not when the listener is
                // registered, so the refresh uses the item shown most recently.
                ActiveData chargeItem = BundleDialogType2Holder.this.chargeItem;
                if (chargeItem == null) {
                    return;
                }

                BundleRecommendLoader.fetchRecommendSimple(chargeItem.costKey, 1, new BundleRecommendLoader.RecommendCallback() {
                    @Override
                    public void onRecommend(ReturnRecommend400265 recommendData) {
                        if (recommendData != null && recommendData.chargeItem != null) {
                            showChargeItem(recommendData.chargeItem);
                        }
                    }
                });
            }
        });
    }

    private BundleDialogType2LayoutBinding binding;
    /**
     * Assigned only in `showChargeItem` after both null checks pass.
     */
    ChargeItem_3707 chargeItem;

    /**
     * Needs the binding from `initViews`. When hidden, the icon is made INVISIBLE rather than
     * GONE, so it keeps its size while the text views collapse.
     */
    public void updateGiftLayout(boolean showGiftLayout) {
        if (showGiftLayout) {
            binding.bundleDialogType2AndIcon.setVisibility(View.VISIBLE);
            binding.giftTv.setVisibility(View.VISIBLE);
            binding.giftMoneyOriginTv.setVisibility(View.VISIBLE);
            binding.giftMoneyTv.setVisibility(View.VISIBLE);
        } else {
            binding.bundleDialogType2AndIcon.setVisibility(View.INVISIBLE);
            binding.giftTv.setVisibility(View.GONE);
            binding.giftMoneyOriginTv.setVisibility(View.GONE);
            binding.giftMoneyTv.setVisibility(View.GONE);
        }

        // Cloning the root's current constraints means only the `moneyTv` edges changed below
        // differ when `applyTo` runs.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());

        if (showGiftLayout) {
            // With a gift, the left anchor is removed and the amount sits 18dp to the left of the
            // icon.
            set.clear(binding.moneyTv.getId(), ConstraintSet.LEFT);
            set.connect(binding.moneyTv.getId(), ConstraintSet.RIGHT, binding.bundleDialogType2AndIcon.getId(), ConstraintSet.LEFT, com.tormelin.commonlib.utils.DensityUtils.dpToPx(18.0F));
        } else {
            // Without a gift, both horizontal edges are tied to the parent, so the amount sits
            // between the parent edges.
            set.connect(binding.moneyTv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(binding.moneyTv.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        }
        set.applyTo(binding.getRoot());
    }

    public ChargeItem_3707 getChargeItem() {
        return chargeItem;
    }
}
