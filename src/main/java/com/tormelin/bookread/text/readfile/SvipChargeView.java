/*
 * Fills a stub-inflated SVIP offer card. The click listener and the countdown listener are
 * attached once, when the views are bound. bindData sets the texts and tags the card with its item
 * on each bind, so the click listener reads the current offer. onExpose resumes the countdown when
 * the card comes into sight, and reportExposure logs a view only while the card is visible.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.common.ViewStubHolder;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

/**
 * The SVIP offer card at a chapter's end: title, subtitle, button text and its countdown. The
 * card carries its StoreSvipDto under R.id.style_click_wrap_data for the click listener.
 */
public class SvipChargeView extends ViewStubHolder<StoreSvipDto> implements AnalyticsPageListener {
    /**
     * Set on the whole card; it finds the offer through the card's tag.
     */
    private final View.OnClickListener clickListener;
    /**
     * Attached to the countdown view with a tick of 1000 ms.
     */
    private final CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    private TextView titleView;
    private TextView subTitleView;
    private TextView buttonView;
    private CustomCountDowView countDownView;

    public SvipChargeView(ViewStub stub, View.OnClickListener clickListener, CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        super(stub);
        this.clickListener = clickListener;
        this.countdownListener = countdownListener;
    }

    @Override
    protected void bindViews(View itemView) {
        titleView = itemView.findViewById(R.id.title);
        subTitleView = itemView.findViewById(R.id.sub_title);
        buttonView = itemView.findViewById(R.id.btn);
        countDownView = itemView.findViewById(R.id.count_down);
        // The whole card takes clicks, not only its button.
        itemView.setOnClickListener(clickListener);
        if (countDownView != null) {
            countDownView.setCountdownListener(1000, countdownListener);
        }
    }

    @Override
    protected void bindData(View itemView, StoreSvipDto item) {
        // The tag is set again on every bind, so the click listener always gets the offer
        // currently shown.
        itemView.setTag(R.id.style_click_wrap_data, item);
        if (titleView != null) titleView.setText(item.title);
        if (subTitleView != null) subTitleView.setText(item.subTitle);
        if (buttonView != null) buttonView.setText(item.btnText);
        // CardStyler sets up the countdown from the offer's data.
        if (countDownView != null) CardStyler.bindCountDown(item, countDownView);
    }

    @Override
    protected void applyTheme() {
        // Only the title follows day or night mode; the other texts keep their layout colours.
        int textColor = ReadSettings.getInstance().isDayMode() ? Color.parseColor("#333333") : Color.parseColor("#b3ffffff");
        if (titleView != null) titleView.setTextColor(textColor);
    }

    /** The card came into sight: its countdown resumes. */
    public void onExpose() {
        StoreSvipDto item = getData();
        // Nothing resumes until the stub is inflated and an offer is bound.
        if (item != null && isInflated() && countDownView != null) {
            CardStyler.resumeCountDown(item, countDownView);
        }
    }

    @Override
    public void reportExposure() {
        StoreSvipDto item = getData();
        // The exposure is logged only while the card is visible and holds an offer.
        if (isVisible() && item != null) {
            Analytics.trackExposure(item.trackPosition, null);
        }
    }
}
