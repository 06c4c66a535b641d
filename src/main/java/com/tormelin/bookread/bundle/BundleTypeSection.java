/*
 * Fills and styles the monthly-card block of the return dialog, which sits in a ViewStub until
 * ensureInflated inflates it once and wires its clicks and countdown. bindCard copies a card's
 * texts into the inflated views, shows or hides rows by which amounts are present, and keeps the
 * card so the help popup and the countdown refetch use the latest one. When the countdown ends,
 * the event goes first to an optional outside listener, then a fresh card is fetched by cost key
 * and bound again. ensureInflated must run before bindCard, which uses the binding without a null
 * check.
 */
package com.tormelin.bookread.bundle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleReturnDialogBundleLayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.common.ActivityUtils;
public class BundleTypeSection {
    /**
     * Null until ensureInflated runs; applyNightMode and ensureInflated test it to tell whether
     * the stub has been inflated.
     */
    private BundleReturnDialogBundleLayoutBinding binding;
    private ViewStub viewStub;
    /**
     * Taken from the stub at construction, so it is there before inflation for building the
     * drawables in ensureInflated.
     */
    private Context context;
    /**
     * Last card passed to bindCard, including cards refetched after the countdown ends; the popup
     * click and the refetch read it at event time.
     */
    private Response_3708.CardInfo cardInfo;
    /**
     * Optional outside observer; the internal countdown listener forwards each tick and the finish
     * to it when it is set.
     */
    private CountdownView.CountdownListener countdownListener;

    public BundleTypeSection(ViewStub viewStub) {
        this.viewStub = viewStub;
        context = viewStub.getContext();
    }

    /**
     * 绑定数据到UI上
     */
    public void bindCard(Response_3708.CardInfo item) {
        this.cardInfo = item;
        // The countdown view gets this card before the text fields, so every rebind refreshes it
        // too, including the one after a refetch.
        CardStyler.bindCountdown(item, binding.cdv);
        CardStyler.updateCountdown(item, binding.cdv);
        // 卡数据
        binding.allNumTv.setText(item.totalStr);
        binding.moreGainTv.setText(item.extPercent);
        binding.moreGainTv.setVisibility(TextUtils.isEmpty(item.extPercent) ? View.GONE : View.VISIBLE);
        binding.onceMoneyTv.setText(item.atOnceGetMoneyStr);
        binding.onceGiftMoneyTv.setText(item.atOnceGetGiftStr);
        // The gift row needs both a display string and a nonzero amount; for example,
        // atOnceGetGiftStr "50" with atOnceGetGift 0 hides all four views.
        if (!TextUtils.isEmpty(item.atOnceGetGiftStr) && item.atOnceGetGift != 0) {
            binding.onceAddGiftMoney.setVisibility(View.VISIBLE);
            binding.onceOriginGiftMoneyTv.setVisibility(View.VISIBLE);
            binding.onceGiftMoneyTv.setVisibility(View.VISIBLE);
            binding.onceGiftMoneyIm.setVisibility(View.VISIBLE);
        } else {
            binding.onceAddGiftMoney.setVisibility(View.GONE);
            binding.onceOriginGiftMoneyTv.setVisibility(View.GONE);
            binding.onceGiftMoneyTv.setVisibility(View.GONE);
            binding.onceGiftMoneyIm.setVisibility(View.GONE);
        }

        // Runs after the gift block, so it decides the struck-out original price last. The price
        // shows only when present and different from the current gift text, ignoring case, as with
        // "80" against "50"; otherwise it is hidden even if the block above showed it.
        if (!TextUtils.isEmpty(item.atOnceGetGiftOrginStr) && !item.atOnceGetGiftOrginStr.equalsIgnoreCase(item.atOnceGetGiftStr)) {
            binding.onceOriginGiftMoneyTv.setText(item.atOnceGetGiftOrginStr);
            binding.onceOriginGiftMoneyTv.setVisibility(View.VISIBLE);
        } else {
            binding.onceOriginGiftMoneyTv.setVisibility(View.GONE);
        }

        // Same rule for the monthly gift's original price, but no amount check comes before it.
        if (!TextUtils.isEmpty(item.finalMonthGetGiftOrginStr) && !item.finalMonthGetGiftOrginStr.equalsIgnoreCase(item.finalMonthGetGiftStr)) {
            binding.monthOriginGiftMoneyTv.setText(item.finalMonthGetGiftOrginStr);
            binding.monthOriginGiftMoneyTv.setVisibility(View.VISIBLE);
        } else {
            binding.monthOriginGiftMoneyTv.setVisibility(View.GONE);
        }

        // Gift box and its plus sign show only when the card lists extra rewards; null and an
        // empty list are treated the same.
        if (item.extCardRewards == null || item.extCardRewards.isEmpty()) {
            binding.onceGiftBox.setVisibility(View.GONE);
            binding.onceAddGiftBox.setVisibility(View.GONE);
        } else {
            binding.onceAddGiftBox.setVisibility(View.VISIBLE);
            binding.onceGiftBox.setVisibility(View.VISIBLE);
        }

        binding.monthGiftMoneyTv.setText(item.finalMonthGetGiftStr);

        // 每天送
        int gift = item.canSignDays != 0 ? (item.finalMonthGetGift / item.canSignDays) : 0;
        // The daily figure is the monthly gift divided by the sign-in days in integer math, with
        // zero days giving 0 instead of a division error. 300 over 30 days gives 10; 20 over 30
        // gives 0, which hides the row.
        if (gift > 0) {
            binding.signPerDayGroup.setVisibility(View.VISIBLE);
            binding.monthGiftMoneyPerDay.setText(String.valueOf(gift));
        } else {
            binding.signPerDayGroup.setVisibility(View.GONE);
        }
    }

    public void applyNightMode() {
        // Calls made before inflation do nothing.
        if (this.binding == null) {
            return;
        }

        boolean isDay = ReadSettings.getInstance().isDayMode();
        // The mask is visible only in night mode; its rounded translucent background is set in
        // ensureInflated.
        this.binding.nightMask.setVisibility(isDay ? View.GONE : View.VISIBLE);
    }

    public void ensureInflated() {
        // A ViewStub can be inflated only once, so this guard stops repeated calls from inflating
        // again and from adding the listeners twice.
        if (this.binding != null) {
            return;
        }


        if (binding == null) {
            binding = BundleReturnDialogBundleLayoutBinding.bind(viewStub.inflate());
        }
        // The main background and the night mask share this radius, so the mask's corners line up
        // with the card's.
        int radius = DensityUtils.dp2px(10);
        GradientDrawable mainContentBg = DrawableUtil.createRoundDrawable(getContext(), Color.parseColor("#DEAB7F"), radius);
        GradientBorderDrawable drawable = new GradientBorderDrawable(0, 0, 1, 1,
                new int[]{Color.parseColor("#FFF6E4"), Color.parseColor("#FFF6E5"), Color.parseColor("#FFF7E4"), Color.parseColor("#FFF5D9"), Color.parseColor("#FFF3C9")}
                , DensityUtils.dp2px(9.5f));
        // mutate gives this drawable its own state, so swapping its layers does not change other
        // users of the same resource.
        Drawable dr = ResourceUtils.getDrawable(R.drawable.dialog_bundle_top_bg_bg).mutate();
        // Layers are replaced only when the resource really is a layer list; otherwise it is used
        // as loaded.
        if (dr instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) dr;
            ld.setDrawableByLayerId(R.id.under, mainContentBg);
            ld.setDrawableByLayerId(R.id.above, drawable);
        }
        GradientDrawable maskDrawable = DrawableUtil.createRoundDrawable(getContext(), Color.parseColor("#66000000"), radius);

        binding.nightMask.setBackground(maskDrawable);
        binding.topBg.setBackground(dr);

        // The strike flag is OR'ed into the current flags so the paint's other settings stay; it
        // marks these two views as original prices.
        binding.onceOriginGiftMoneyTv.getPaint().setFlags(binding.onceOriginGiftMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.monthOriginGiftMoneyTv.getPaint().setFlags(binding.monthOriginGiftMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The activity is found from the clicked view. The popup opens only for a
                    // BaseActivity, and any error while opening it is printed instead of thrown.
                    Activity ac = ActivityUtils.getActivity(v);
                    if (ac instanceof BaseActivity) {
                        // cardInfo is read at click time, so the popup gets the card bound last.
                        new ChargeRewardPopupWindow(ac, cardInfo).show();
                    }
                } catch (Throwable er) {
                    er.printStackTrace();
                }
            }
        };

        binding.questionIm.setOnClickListener(clickListener);
        binding.onceGiftBox.setOnClickListener(clickListener);

        binding.cdv.setOnCountdownListener(1000, new CountdownView.CountdownListener<CustomCountDowView>() {

            @Override
            public void onFinish(CustomCountDowView cv) {
                // The outside listener hears the finish before the view is hidden and data
                // reloads.
                if (countdownListener != null) {
                    countdownListener.onFinish(cv);
                }
                cv.setVisibility(View.GONE);

                // Without a bound card there is no cost key to refetch with, so the countdown just
                // stays hidden.
                if (cardInfo == null) {
                    return;
                }

                // 重新获取数据
                BundleRecommendLoader.fetchRecommendSimple(cardInfo.costKey, 2, new BundleRecommendLoader.RecommendCallback() {
                    @Override
                    public void onRecommend(ReturnRecommend400265 bean) {
                        // A reply without a card leaves the current views as they are.
                        if (bean != null) {
                            if (bean.cardInfo != null) {
                                // Rebinding also hands the new card to the countdown through
                                // CardStyler.
                                bindCard(bean.cardInfo);
                            }
                        }
                    }
                });

            }

            @Override
            public void onTick(CustomCountDowView cv, long millisUntilFinished) {
                if (countdownListener != null) {
                    countdownListener.onTick(cv, millisUntilFinished);
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public CountdownView.CountdownListener getCountdownListener() {
        return countdownListener;
    }

    /**
     * Null until bindCard runs. Only bindCard sets it, and bindCard needs an inflated binding, so
     * a non-null value means the stub is inflated.
     */
    public Response_3708.CardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * Can be set before or after ensureInflated, because the internal listener reads this field on
     * each event.
     */
    public void setCountdownListener(CountdownView.CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

}
