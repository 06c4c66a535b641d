/*
 * Drives a half-screen panel offering a chapter-exclusive gift: bindData fills the title,
 * remaining count and an optional tip icon from the model's gift response, and refresh paints a
 * day- or night-tinted gradient background. A tap on the tip icon opens a popup with the gift
 * description; a tap anywhere else on the panel records a click and hands payParaPanel a
 * HalfScreenModel2 carrying the model's style through onHide.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.beandata.response.ChapterExclusivelyGiftResponse;
import com.tormelin.beandata.response.HalfScreenModel;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.common.TipPopup;
import com.tormelin.commonlib.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Entry for the chapter-exclusive gift; it applies only when isDataValid accepts the model.
 */
public class ExclusiveGiftHolder extends BaseInfoPanel<HalfScreenModel> implements View.OnClickListener {
    TextView couponTitle;
    TextView couponBalance;
    ImageView couponTip;

    @Override
    protected void bindData(View content, HalfScreenModel newShopScreen) {
        // Reads the holder's model field rather than the newShopScreen argument, which is left
        // unused.
        HalfScreenModel data = model;
        if (data == null || data.data == null) {
            return;
        }

        ChapterExclusivelyGiftResponse info = data.data.chapterExclusivelyGiftResponse;
        if (info != null) {
            couponTitle.setText(info.exclusivelyGiftStr);
            couponBalance.setText(info.surplus);

            // The tip icon is GONE when the description is empty, so the tip branch of onClick can
            // only be reached while a description exists.
            boolean hasTip = !StringUtils.isEmptyText(info.description);
            couponTip.setVisibility(hasTip ? View.VISIBLE : View.GONE);
        }

        // Exposure is tracked whenever the model and its data are present, even if the gift
        // response itself is null.
        trackExpose(50500400);
    }

    @Override
    protected void bindViews(View contentView) {
        couponTitle = (TextView) findView(R.id.coupon_title);
        couponBalance = (TextView) findView(R.id.coupon_balance);
        couponTip = (ImageView) findView(R.id.coupon_tip);

        contentView.setOnClickListener(this);
        couponTip.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_tip) {
            // Dereferences model.data.chapterExclusivelyGiftResponse without checks, so it depends
            // on the model having passed isDataValid.
            new TipPopup(v.getContext(), model.data.chapterExclusivelyGiftResponse.description, ReadSettings.getInstance().isDayMode()).showAtView(v, 0, DensityUtils.dp2px(20f));
        } else {
            trackClick(50500400);
            HalfScreenModel2 halfScreenModel = new HalfScreenModel2();
            // Only the style is copied into the new HalfScreenModel2 before it goes to the
            // dispatcher; with no payParaPanel set, the click is tracked and nothing else happens.
            halfScreenModel.style = model.style;

            PayParaPanel dispatcher = this.payParaPanel;
            if (dispatcher != null) {
                dispatcher.onHide(halfScreenModel);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void refresh() {
        View contentView = rootView;
        Context context = contentView.getContext();
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        int defPadding = 0;

        int round = DensityUtils.dp2px(30f);

        int startColor;
        int endColor;
        if (isDayMode) {
            startColor = Color.parseColor("#f5e7da");
            endColor = Color.parseColor("#f8e5dd");
        } else {
            startColor = Color.parseColor("#938a83");
            endColor = Color.parseColor("#958d8a");
        }

        // The gradient runs from top-left to bottom-right with 30dp corners and no padding; only
        // the two colour stops change between day and night.
        GradientDrawable bg = DrawableUtils.getGradientDrawable(context, new int[]{startColor, endColor}, GradientDrawable.Orientation.TL_BR, defPadding, defPadding, round);
        contentView.setBackground(bg);
    }

    @Override
    protected boolean isDataValid(HalfScreenModel data) {
        // Accepts only style 3 with a non-null gift response whose useExclusivelyGift flag is
        // true; a null model or data fails the check before any deeper field is read.
        return data != null
                && data.style == 3
                && data.data != null
                && data.data.chapterExclusivelyGiftResponse != null
                && data.data.chapterExclusivelyGiftResponse.useExclusivelyGift;
    }

    public ExclusiveGiftHolder(ViewStub viewStub) {
        super(viewStub);
    }
}
