/*
 * Fills in the card part of the bundle dialog. A panel built from a ViewStub inflates it in
 * setupViews, while the container constructor inflates at once; either way setupViews must run
 * before bindCardInfo, which reads the binding. setupViews styles the background, strikes through
 * the original-price texts and wires the clicks: the question icon and the gift box open a
 * ChargeRewardPopupWindow for the current card. When the countdown ends, the panel hides it,
 * fetches the card again and binds the new card if one comes back.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.Response_3708.CardInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleDialogType1LayoutBinding;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tormelin.commonlib.common.ActivityUtils;
public class BundleType1Panel {

	private Context context;
	private ViewStub viewStub;
	private BundleDialogType1LayoutBinding binding;
	/**
	 * Last bound card; read by the popup click, the countdown refetch and BundleDialog's buy and
	 * pay-way handlers.
	 */
	private CardInfo cardInfo;

	/**
	 * Optional; onTick and onFinish are passed on to it before this panel's own handling.
	 */
	private CountdownView.CountdownListener countDownListener;

	/**
	 * Keeps only the stub; inflation waits for setupViews.
	 */
	public BundleType1Panel(ViewStub viewStub) {
		this.viewStub = viewStub;
		this.context = viewStub.getContext();
	}

	public void bindCardInfo(CardInfo item) {
		this.cardInfo = item;
		CardStyler.bindCountdown(item, binding.cdv);
		CardStyler.styleCountdown(item, binding.cdv);
		binding.allNumTv.setText(item.totalStr);
		binding.moreGainTv.setText(item.extPercent);
		binding.moreGainTv.setVisibility(TextUtils.isEmpty(item.extPercent) ? View.GONE : View.VISIBLE);

		binding.onceMoneyTv.setText(item.atOnceGetMoneyStr);
		binding.onceGiftMoneyTv.setText(item.atOnceGetGiftStr);

		// The gift row is hidden when its text is empty or its amount is zero; for example, text
		// "10" with atOnceGetGift 0 is still hidden.
		if (TextUtils.isEmpty(item.atOnceGetGiftStr) || item.atOnceGetGift == 0) {
			binding.onceAddGiftMoney.setVisibility(View.GONE);
			binding.onceOriginGiftMoneyTv.setVisibility(View.GONE);
			binding.onceGiftMoneyTv.setVisibility(View.GONE);
			binding.onceGiftMoneyIm.setVisibility(View.GONE);

		} else {
			binding.onceAddGiftMoney.setVisibility(View.VISIBLE);
			binding.onceOriginGiftMoneyTv.setVisibility(View.VISIBLE);
			binding.onceGiftMoneyTv.setVisibility(View.VISIBLE);
			binding.onceGiftMoneyIm.setVisibility(View.VISIBLE);

		}

		// Runs after the block above, so it has the final say on onceOriginGiftMoneyTv: it shows
		// only when the original text is non-empty and differs, ignoring case, from the current
		// gift text.
		if (!TextUtils.isEmpty(item.atOnceGetGiftOrginStr) &&
			!item.atOnceGetGiftOrginStr.equalsIgnoreCase(item.atOnceGetGiftStr)) {
			binding.onceOriginGiftMoneyTv.setText(item.atOnceGetGiftOrginStr);
			binding.onceOriginGiftMoneyTv.setVisibility(View.VISIBLE);
		} else {
			binding.onceOriginGiftMoneyTv.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(item.finalMonthGetGiftOrginStr) &&
			!item.finalMonthGetGiftOrginStr.equalsIgnoreCase(item.finalMonthGetGiftStr)) {
			binding.monthOriginGiftMoneyTv.setText(item.finalMonthGetGiftOrginStr);
			binding.monthOriginGiftMoneyTv.setVisibility(View.VISIBLE);
		} else {
			binding.monthOriginGiftMoneyTv.setVisibility(View.GONE);
		}
		// 加赠卡
		if (item.extCardRewards == null || item.extCardRewards.isEmpty()) {
			binding.onceGiftBox.setVisibility(View.GONE);
			binding.onceAddGiftBox.setVisibility(View.GONE);
		} else {
			binding.onceAddGiftBox.setVisibility(View.VISIBLE);
			binding.onceGiftBox.setVisibility(View.VISIBLE);
		}
		// 签到
		binding.monthGiftMoneyTv.setText(item.finalMonthGetGiftStr);
		// Integer division, guarded against zero days: 100 over 30 days gives 3 per day, while 20
		// over 30 gives 0, which hides the per-day group.
		int signPerDay = 0;
		if (item.canSignDays != 0) {
			signPerDay = item.finalMonthGetGift / item.canSignDays;
		}
		if (signPerDay > 0) {
			binding.signPerDayGroup.setVisibility(View.VISIBLE);
			binding.monthGiftMoneyPerDay.setText(String.valueOf(signPerDay));
		} else {
			binding.signPerDayGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * A ViewStub can be inflated only once, so the binding is created on the first call only.
	 * Later calls reapply the background, the strike-through and the listeners.
	 */
	public void setupViews() {
		if (binding == null) {
			View inflatedView = viewStub.inflate();
			binding = BundleDialogType1LayoutBinding.bind(inflatedView);
		}
		int radius = DensityUtils.dp2px(10.0f);
		GradientDrawable underDrawable = DrawableUtil.getRoundDrawable(getContext(), Color.parseColor("#DEAB7F"), radius);
		int[] colors = new int[]{Color.parseColor("#FFF6E4"), 
				Color.parseColor("#FFF6E5"), 
				Color.parseColor("#FFF7E4"), 
				Color.parseColor("#FFF5D9"), 
				Color.parseColor("#FFF3C9")};
		int deRadius = DensityUtils.dp2px(9.5f);
		Drawable aboveDrawable = new GradientBorderDrawable(0.0f, 0.0f, 1.0f, 1.0f, colors, deRadius);
		// mutate() stops the layer swap below from changing other users of the same drawable
		// resource. If the resource is not a LayerDrawable, it is used as is.
		Drawable bgDrawable = ResourceUtils.getDrawable(R.drawable.dialog_bundle_top_bg_bg).mutate();	
		if (bgDrawable instanceof LayerDrawable) {
			LayerDrawable layer = (LayerDrawable) bgDrawable;
			layer.setDrawableByLayerId(R.id.under, underDrawable);
			layer.setDrawableByLayerId(R.id.above, aboveDrawable);
		}
		binding.topBg.setBackground(bgDrawable);
		// OR-ing keeps the paint's existing flags while adding the strike-through.
		binding.onceOriginGiftMoneyTv.getPaint().setFlags(binding.onceOriginGiftMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		binding.monthOriginGiftMoneyTv.getPaint().setFlags(binding.monthOriginGiftMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The popup opens only for a BaseActivity. Any throwable is printed, and the click
				// is still tracked.
				try {
					Activity activity = ActivityUtils.getActivity(v);
					if (activity instanceof BaseActivity) {
						new ChargeRewardPopupWindow(activity, cardInfo).show();
					}
				} catch(Throwable ex) {
					ex.printStackTrace();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		binding.questionIm.setOnClickListener(clickListener);
		binding.onceGiftBox.setOnClickListener(clickListener);
		binding.cdv.setCountdownListener(1000, new CountdownView.CountdownListener<CustomCountDowView>() {
			@Override
			public void onFinish(CustomCountDowView view) {
				if (countDownListener != null) {
					countDownListener.onFinish(view);
				}
				view.setVisibility(View.GONE);
				// With no card bound there is nothing to refetch, but the countdown stays hidden.
				if (cardInfo == null)
					return;
				// reload the card once the countdown has ended
				BundleRecommendLoader.fetchRecommendSimple(cardInfo.costKey, 2, new BundleRecommendLoader.RecommendCallback() {
					@Override
					public void onRecommend(ReturnRecommend400265 data) {
						// The panel rebinds only when the response carries a card, which also
						// restarts the countdown styling through bindCardInfo.
						if (data != null && data.cardInfo != null) {
							bindCardInfo(data.cardInfo);
						}
					}
				});
			}

			@Override
			public void onTick(CustomCountDowView view, long remainTime) {
				if (countDownListener != null) {
					countDownListener.onTick(view, remainTime);
				}
			}
		});
	}

	/**
	 * Inflates straight into the container and styles it at once, so viewStub stays null and
	 * bindCardInfo can follow directly.
	 */
	public BundleType1Panel(Context context, ViewGroup container) {
		this.context = context;
		if (binding == null) {
			binding = BundleDialogType1LayoutBinding.inflate(LayoutInflater.from(context), container, true);
		}
		setupViews();
	}

	public Context getContext() {
		return context;
	}

	public CountdownView.CountdownListener getCountDownListener() {
		return countDownListener;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCountDownListener(CountdownView.CountdownListener countDownListener) {
		this.countDownListener = countDownListener;
	}
}
