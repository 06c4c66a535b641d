/*
 * Drives a bottom sheet that sells either a card or a charge item, with an optional row of payment
 * ways and a buy button. inflateView adds the layout to a container, and bindView must then get
 * that root to build the binding, both panels, the pay-way adapter and the click handlers;
 * bindCardInfo, bindChargeItem, setPayWays and applyTheme all use the binding, so they must come
 * after it. Picking a pay way rewrites whichever item the panels hold and redraws it. Tapping buy
 * finds the pay way whose code matches the held item, builds a pay URL from it and paySource,
 * opens that URL, then calls the buy listener and records a click at trackPosition.
 */
package com.tormelin.bookread.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleDialogLayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.ThirdPayInfoInCoinDialogAdapter;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BundleDialog {

	private Context context;
	/**
	 * Set by bindCardInfo or bindChargeItem and read only when buy is tapped, where it goes into
	 * the pay URL builders.
	 */
	private String paySource;
	/**
	 * Passed to Analytics.trackClick on every buy tap that has a bound item; it stays null until
	 * setTrackPosition is called.
	 */
	private String trackPosition;

	private BundleDialogLayoutBinding binding;
	private BundleType1Panel type1Panel;
	private BundleDialogType2Holder type2Panel;
	private ThirdPayInfoInCoinDialogAdapter payWayAdapter;

	/**
	 * Starts empty, but setPayWays can replace it with null, which is why the buy handler checks
	 * it for null before searching it.
	 */
	public ArrayList<ThirdPayInfo> payWayList = new ArrayList<>();

	private View.OnClickListener buyListener;
	private View.OnClickListener closeListener;

	/**
	 * setupViews inflates the type-1 stub on first use, so it must run before the panel binds the
	 * card. The button label is the item title, with its numbers scaled by 1.3.
	 */
	public void bindCardInfo(Response_3708.CardInfo item, String paySource) {
		this.paySource = paySource;
		type1Panel.setupViews();
		type1Panel.bindCardInfo(item);

		binding.doBuyBtn.setText(SpanTextHelper.applyNumberProportion(binding.doBuyBtn.getContext(), item.title, 1.3f));
	}

	/**
	 * The type-1 panel keeps any card it was given earlier, and the buy handler prefers a card
	 * over a charge item when both are held.
	 */
	public void bindChargeItem(ChargeItem_3707 item, String paySource) {
		this.paySource = paySource;
		type2Panel.initViews();
		type2Panel.showChargeItem(item);

		binding.doBuyBtn.setText(SpanTextHelper.applyNumberProportion(binding.doBuyBtn.getContext(), item.title, 1.3f));
	}

	/**
	 * The row is shown only when there are two or more ways, and the first one starts selected.
	 * With null, an empty list or a single way, the row is hidden; payWayList holds the given list
	 * either way, so the buy button finds a single way too.
	 */
	public void setPayWays(ArrayList<ThirdPayInfo> payWay) {
		payWayList = payWay;
		if(payWay != null && payWay.size() > 1) {
			binding.payWay.setVisibility(View.VISIBLE);
			payWayAdapter.setDataArray(payWay);
			payWayAdapter.setSelectItem(payWay.get(0));
		} else {
			binding.payWay.setVisibility(View.GONE);
		}
	}

	/**
	 * Only acts when the context is a TextViewerActivity; for any other context nothing changes.
	 * Day or night mode is read from ReadSettings on each call, so the method should be called
	 * again after the mode changes.
	 */
	public void applyTheme(Context context) {
		if(context instanceof TextViewerActivity) {
			if(type2Panel != null) {
				type2Panel.refreshTextColor();
			}
			boolean isDayMode = ReadSettings.getInstance().isDayMode();
			int cornerRadius = DensityUtils.dp2px(12.0f);
			// Corner radii come in x/y pairs for top-left, top-right, bottom-right and
			// bottom-left, so only the top two corners are rounded, by 12dp.
			float[] outerRadii = {(float) cornerRadius, 
					(float) cornerRadius, 
					(float) cornerRadius,
					(float) cornerRadius, 
					0.0f, 0.0f, 0.0f, 0.0f};

			// The day text colour is the default; the night branch overrides it.
			int textColor = Color.parseColor("#333333");
			if (isDayMode) {
				GradientDrawable topBg = DrawableUtil.getGradientCornersDrawable(
								context,
								new int[] {Color.parseColor("#fff2d8"), Color.parseColor("#ffffff")},
								GradientDrawable.Orientation.TOP_BOTTOM, 
								outerRadii
				);
				GradientDrawable bgDrawable = DrawableUtil.getCornersDrawable(
								context,
								Color.parseColor("#ffffff"), 
								outerRadii
				);
				binding.mainGroup.setBackground(bgDrawable);
				binding.mainGroup.setPadding(0,0,0,0);
				binding.topBgView.setBackground(topBg);
				binding.topBgView.setVisibility(View.VISIBLE);
				// Same gradient and 22dp radius that bindView sets, built from the context
				// bindView stored rather than the context passed in.
				GradientDrawable buyBg = DrawableUtil.getGradientDrawable(
								getContext(),
								new int[] {
												Color.parseColor("#f52e69"), 
												Color.parseColor("#ff2120")}, 
												GradientDrawable.Orientation.LEFT_RIGHT, 
												0, 
												0, 
												DensityUtils.dp2px(22.0f)
				);
				binding.doBuyBtn.setBackground(buyBg);
			} else {
				GradientDrawable bgDrawable = DrawableUtil.getCornersDrawable(
								context,
								Color.parseColor("#3b3b3b"), 
								outerRadii
				);
				binding.mainGroup.setBackground(bgDrawable);
				binding.mainGroup.setPadding(0,0,0,0);
				binding.topBgView.setVisibility(View.GONE);
				textColor = Color.parseColor("#deffffff");
				GradientDrawable buyBg = DrawableUtil.getGradientDrawable(
								getContext(),
								new int[] {
												Color.parseColor("#f52e69"), 
												Color.parseColor("#ff2120")}, 
												GradientDrawable.Orientation.LEFT_RIGHT, 
												0, 
												0, 
												DensityUtils.dp2px(22.0f)
				);
				binding.doBuyBtn.setBackground(buyBg);
			}
			binding.title.setTextColor(textColor);
			int closeIconColor = Color.parseColor(isDayMode ? "#e6b771" : "#707070");
			binding.closeIm.setImageDrawable(DrawableUtil.getTintDrawable(binding.getRoot().getContext(), closeIconColor, R.drawable.advertise_lose));
			// pin the close icon to the top right of the main panel
			ConstraintSet set = new ConstraintSet();
			// Cloning the root's current constraints keeps every other view where it is; only the
			// close icon's top and right links are replaced, each with a 17dp margin.
			set.clone(binding.getRoot());
			set.connect(binding.closeIm.getId(), ConstraintSet.TOP, binding.mainGroup.getId(),
							ConstraintSet.TOP, DensityUtils.dp2px(17.0f));
			set.connect(binding.closeIm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
							ConstraintSet.RIGHT, DensityUtils.dp2px(17.0f));
			set.applyTo(binding.getRoot());	
		}
	}

	/**
	 * Only inflates and attaches the layout at the bottom of the container, full width; the
	 * returned root must then go to bindView, because this method does not set the binding.
	 */
	public View inflateView(Context context, ViewGroup container) {
		View rootView = BundleDialogLayoutBinding.inflate(LayoutInflater.from(context)).getRoot();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, 
						FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		container.addView(rootView, params);
		return rootView;
	}

	/**
	 * Re-runs the charge panel's initViews; does nothing before bindView has created the panel.
	 */
	public void resetType2Panel() {
		if (type2Panel != null) {
			type2Panel.initViews();
		}
	}

	/**
	 * Must run once, on the root from inflateView, before the other methods. It sets a white close
	 * icon and the default buy gradient, which applyTheme may later replace.
	 */
	public void bindView(View rootView) {
		this.context = rootView.getContext();
		binding = BundleDialogLayoutBinding.bind(rootView);
		type1Panel = new BundleType1Panel(binding.bundleDialogType1);
		type2Panel = new BundleDialogType2Holder(binding.bundleDialogType2);
		GradientDrawable buyBg = DrawableUtil.getGradientDrawable(
						getContext(),
						new int[] { Color.parseColor("#f52e69"), 
						Color.parseColor("#ff2120")},
						GradientDrawable.Orientation.LEFT_RIGHT, 
						0, 
						0, 
						DensityUtils.dp2px(22.0f)
		);
		binding.doBuyBtn.setBackground(buyBg);
		payWayAdapter = new ThirdPayInfoInCoinDialogAdapter(getContext());
		binding.payWay.addItemDecoration(new HGapItemDecorator(DensityUtils.dp2px(20.0f)));
		binding.payWay.setAdapter(payWayAdapter);
		payWayAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The clicked ThirdPayInfo is read from the view tag keyed style_click_wrap_data.
				ThirdPayInfo thirdPayInfo = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
				payWayAdapter.setSelectItem(thirdPayInfo);
				payWayAdapter.notifyDataSetChanged();
				// reset
				ChargeItem_3707 chargeItem = type2Panel.getChargeItem();
				// Each panel that holds an item gets it recomputed for the new pay way and
				// redrawn. A card is replaced by the object that applyPayInfoToCard returns, while
				// a charge item is updated in place.
				if (chargeItem != null) {
					com.tormelin.bookread.text.readfile.ResourceUtils.updateChargeItemPayInfo(chargeItem, thirdPayInfo);
					type2Panel.showChargeItem(chargeItem);
				}
				Response_3708.CardInfo card = type1Panel.getCardInfo();
				if (card != null) {
					card = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToCard(thirdPayInfo, card);
					type1Panel.bindCardInfo(card);
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		binding.closeIm.setImageDrawable(DrawableUtil.getTintDrawable(binding.getRoot().getContext(), 
				Color.WHITE, 
				R.drawable.advertise_lose));
		binding.closeIm.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
            public void onClick(View view) {
				if (closeListener != null) {
					closeListener.onClick(view);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		binding.doBuyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The card wins when both panels hold an item.
				Response_3708.CardInfo card = type1Panel.getCardInfo();
				ChargeItem_3707 chargeItem = type2Panel.getChargeItem();
				// With nothing bound, only the click is tracked: there is no URL, no buy listener
				// call and no Analytics record.
				if (card == null && chargeItem == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				// For example, if a card with code 5 is bound, then 5 is used even when a charge
				// item is also held.
				int selectPayCode = card != null ? card.code : chargeItem.code;
				// first pay way whose code matches the selected item
				ThirdPayInfo thirdPayInfo = null;
				// thirdPayInfo stays null when the list is null or empty, or when no code matches,
				// and null is then passed to the URL builder.
				if (payWayList != null) {
					for (ThirdPayInfo item : payWayList) {
						if(item.code == selectPayCode) {
							thirdPayInfo = item;
							break;
						}
					}
				}
				String payUrl;
				if (card != null) {
					payUrl = com.tormelin.bookread.text.readfile.ResourceUtils.buildCardPayUrl(card, paySource, thirdPayInfo);
				} else {
					payUrl = com.tormelin.bookread.text.readfile.ResourceUtils.buildChargeItemPayUrl(chargeItem, paySource, thirdPayInfo);
				}
				// A null or empty URL skips only the navigation; the buy listener and Analytics
				// still run.
				if(!TextUtils.isEmpty(payUrl))
				{
					ActionRouter.openUrlFromView(view, payUrl);
				}
				if (buyListener != null) {
					buyListener.onClick(view);
				}
				Analytics.trackClick(trackPosition);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Ignored until bindView has created the binding.
	 */
	public void setTitle(String title) {
		if (binding != null) {
			binding.title.setText(title);
		}
	}

	public Context getContext() {
		return context;
	}

	public String getTrackPosition() {
		return trackPosition;
	}

	public void setBuyListener(View.OnClickListener listener) {
		this.buyListener = listener;
	}

	public void setCloseListener(View.OnClickListener listener) {
		this.closeListener = listener;
	}

	public void setTrackPosition(String trackPosition) {
		this.trackPosition = trackPosition;
	}
}
