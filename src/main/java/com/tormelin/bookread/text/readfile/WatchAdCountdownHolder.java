/*
 * Shows a reward-ad entry in one of two panels picked by the ad's showType: 2 uses the star panel,
 * and any other value uses the type-1 panel with a cooling mask over it. While cooling,
 * startCountdown runs a ValueAnimator from the remaining milliseconds down to 0, and each frame
 * feeds updateMask, which sets a ClipDrawable level and asks the listener to redraw. bindViews
 * calls applyBackground, which builds the two clip drawables that startCountdown later puts on the
 * mask. onShow starts the countdown and registers for cooling resets, onCoolingReset restarts it,
 * and onDetach cancels the animator and unregisters.
 */
package com.tormelin.bookread.text.readfile;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.advertise.app.AdColdStartManager;
import com.tormelin.advertise.app.AdFreezeTimer;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.util.ScreenUtils;
import com.tormelin.common.view.SpaceView;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 观看条数上限为1时不展⽰计数
 */
public class WatchAdCountdownHolder extends WatchMultiAdPartAbsHolder implements AdColdStartManager.CoolingListener, View.OnClickListener {
    /**
     * Matches the top of Android's drawable level range, where 10000 shows a ClipDrawable in full
     * and 0 hides it.
     */
    public int maxLevel = 10000;
    ImageView icon;
    TextView message;
    SpaceView mask;
    SpaceView bg;
    ImageView starIcon;
    TextView starMessage;
    ClipDrawable fullClipDrawable;
    ClipDrawable emptyClipDrawable;
    ValueAnimator countdownAnimator;
    View panelType1;
    View panelType2;
    private Context context;

    public WatchAdCountdownHolder(ViewStub viewStub, WatchMultiAdPartAbsHolder.Listener listener) {
        super(viewStub, listener);
        this.context = viewStub.getContext();
        setAutoShow(true);
    }

    private void bindTitle(AdmobAdDto20018 item) {
        // maxWatchNum is clamped to at least 1, so 0 or negative values behave like a single watch
        // and skip the counter. Example: maxWatchNum 3 and currentWatchNum 1 append a coloured "
        // (1/3)" after the first title line.
        int watchNum = Math.max(item.maxWatchNum, 1);
        int watchedNum = item.currentWatchNum;
        int color = Color.parseColor(isDayStyle() ? "#ff2122" : "#d22a2a");
        if (watchNum > 1) {
            String msg = "  (" + watchedNum + "/" + watchNum + ")";
            SpannableString ss = TextStyleUtils.getStyledText(context, msg, 0, color, 0);

            SpannableStringBuilder msgss = new SpannableStringBuilder(item.titleFirstLine);

            CharSequence ssr = msgss.append(ss);

            message.setText(ssr);

        } else {
            message.setText(item.titleFirstLine);
        }


        starMessage.setText(TextStyleUtils.getHighlightText(context, item.titleFirstLine, color));

        boolean isStyled = (item.showType == 2);
        panelType1.setVisibility(isStyled ? View.GONE: View.VISIBLE);
        panelType2.setVisibility(isStyled ? View.VISIBLE : View.GONE);
        // Both panels are tagged with the model field, which onClick reads back as the ad to
        // watch.
        panelType1.setTag(R.id.style_click_wrap_data, model);
        panelType2.setTag(R.id.style_click_wrap_data, model);
    }

    private void updateMask(long tick) {
        if (rootView == null) {
            return;
        }

        mask.setVisibility(View.VISIBLE);
        Drawable drawable = mask.getBackground();
        // When the mask background is not yet a ClipDrawable, this returns after making the mask
        // visible, and no redraw is requested.
        if (!(drawable instanceof ClipDrawable)) {
            return;
        }
        ClipDrawable clipDrawable = (ClipDrawable) drawable;

        boolean styledFullMode = isDayStyle();
        boolean needFlush = true;
        // At zero or below, the level is set to maxLevel in day style or 0 otherwise, the mask is
        // hidden, and a redraw is always requested.
        if (tick <= 0) {
            clipDrawable.setLevel(styledFullMode ? maxLevel : 0);
            mask.setVisibility(View.GONE);
        } else {
            int oldLevel = clipDrawable.getLevel();

            // tick is a long, so tick * maxLevel cannot overflow int. Example: coolingDuration
            // 30000 and tick 27000 give currentLevel 1000; day style stores 9000, otherwise 1000
            // is stored.
            int currentLevel = maxLevel - (int) (tick * maxLevel / coolingDuration);
            clipDrawable.setLevel(styledFullMode ? maxLevel - currentLevel : currentLevel);
            // 进度每跨过一档才通知重绘
            needFlush = (oldLevel / 200 != currentLevel / 200);
        }

        if (needFlush) {
            listener.requestRedraw();
        }
    }

    public void startCountdown() {
        AdmobAdDto20018 item = getCurrentAd();
        if (item == null) {
            return;
        }

        // A countdown runs only for showType 1 with more than one allowed watch and at least two
        // watches left: with maxWatchNum 3, currentWatchNum 0 or 1 proceeds and 2 returns.
        if (item.showType != 1 || item.maxWatchNum <= 1 || item.currentWatchNum >= item.maxWatchNum - 1) {
            return;
        }

        // Elapsed time since AdFreezeTimer.freezeBaseTime on the elapsedRealtime clock, which
        // keeps counting through deep sleep and ignores wall-clock changes.
        long elapsedTime = SystemClock.elapsedRealtime() - AdFreezeTimer.freezeBaseTime;

        AdmobAdDto20018 dto = model;
        // Once the elapsed time reaches coolingDuration, nothing is started and the mask is left
        // as it is.
        boolean isValid = dto != null && dto.showType == 1 && elapsedTime < coolingDuration;
        if (isValid) {
            mask.setVisibility(View.VISIBLE);
            mask.setBackground(isDayStyle() ? fullClipDrawable : emptyClipDrawable);
            // Example: coolingDuration 30000 with 12000 ms elapsed gives 18000, animated down to 0
            // over 18000 ms, so each animated value is roughly the milliseconds still to wait.
            int targetX = (int)(coolingDuration - elapsedTime);
            // A running animator is cancelled first so only one countdown drives the mask.
            if (countdownAnimator != null) {
                countdownAnimator.cancel();
                countdownAnimator = null;
            }
            countdownAnimator = ValueAnimator.ofInt(targetX, 0);
            countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curTick = (Integer)animation.getAnimatedValue();
                    updateMask(curTick);
                }
            });

            countdownAnimator.setDuration(targetX);
            countdownAnimator.start();
        }
    }

    public void applyBackground() {
        AdmobAdDto20018 item = getCurrentAd();
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        int defPadding = ScreenUtils.dp2px(15f);

        // For showType 2, only the star message gets a rounded background and the clip drawables
        // are not rebuilt; startCountdown never uses them for that type.
        if (item.showType == 2) {
            int bgColor = Color.parseColor(isDayMode ? "#e6fee7d1" : "#26fee7d1");
            GradientDrawable bg = DrawableUtils.getRoundDrawable(context, bgColor, defPadding);

            starMessage.setBackground(bg);
        } else {
            int r = defPadding;
            int bgColor = Color.parseColor(isDayMode ? "#e6fee7d1" : "#26fee7d1");
            // Corner radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so
            // only the right-hand corners are rounded.
            float[] radius = new float[]{0, 0, r, r, r, r, 0, 0};
            GradientDrawable bg = DrawableUtils.getCornerDrawable(context, bgColor, radius);
            this.bg.setBackground(bg);

            bgColor = Color.parseColor("#e7e7e7");
            bg = DrawableUtils.getCornerDrawable(context, bgColor, radius);
            bg.setUseLevel(true);
            // Two clip drawables over same-shaped fills: the light one is anchored right for day
            // style and the dark one left for night style, matching the level inversion in
            // updateMask.
            fullClipDrawable = new ClipDrawable(bg, Gravity.RIGHT, ClipDrawable.HORIZONTAL);

            bgColor = Color.parseColor("#313131");
            bg = DrawableUtils.getCornerDrawable(context, bgColor, radius);
            bg.setUseLevel(true);
            emptyClipDrawable = new ClipDrawable(bg, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }

        // Every call hides the mask; an animator still running makes it visible again on its next
        // frame through updateMask.
        mask.setVisibility(View.GONE);
    }

    @Override
    public void reportExposure() {
        if (!isShowing()) {
            return;
        }

        AdmobAdDto20018 item = model;
        if (item == null) {
            return;
        }

        NdActionHelper.reportSaExpose(item.ndactionLink);
        // The analytics flag is 1 for showType 1 and 3 for any other type.
        int isMustWatch = item.showType != 1 ? 3 : 1;
        Analytics.trackEvent(TrackPositionHelper.buildPositionJsonWithAdUnit(50330000, "rewardAd", item.unitID, isMustWatch), null);
    }

    @Override
    protected void bindViews(View contentView) {
        panelType1 = contentView.findViewById(R.id.panel_type_1);
        panelType2 = contentView.findViewById(R.id.panel_type_2);

        starMessage = (TextView) contentView.findViewById(R.id.star_message);
        bg = (SpaceView) contentView.findViewById(R.id.bg);
        starIcon = (ImageView) contentView.findViewById(R.id.star_icon);
        mask = (SpaceView) contentView.findViewById(R.id.mask);
        message = (TextView) contentView.findViewById(R.id.message);
        icon = (ImageView) contentView.findViewById(R.id.icon);

        panelType2.setOnClickListener(this);
        panelType1.setOnClickListener(this);
        applyBackground();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on the same view within 1000 ms are dropped; every exit path still reports the
        // click to the Sensors helper.
        if (!ClickUtils.canClick(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        AdmobAdDto20018 item = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
        if (item == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // A visible mask on a type-1 panel means cooling is still running, so a toast is shown
        // instead of starting the ad.
        if (item.showType == 1 && mask.getVisibility() == View.VISIBLE) {
            ToastHelper.showShortResource(R.string.watch_freezing_toast);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        watchAd(item);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void refresh() {
        super.refresh();
        AdmobAdDto20018 item = model;
        if (item == null) {
            return;
        }

        bindTitle(item);

        applyBackground();
    }

    @Override
    public void onShow(ViewGroup parent) {
        if (!isShowing()) {
            return;
        }

        startCountdown();

        AdColdStartManager.addListener(this);
    }

    @Override
    public void onDetach() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }

        AdColdStartManager.removeListener(this);
    }

    @Override
    protected void bindData(View content, AdmobAdDto20018 data) {
        bindTitle(data);
    }

    public void replay() {
        // onShow ignores its parent argument, so null is passed to rerun the countdown and
        // register again.
        onShow(null);
    }

    @Override
    public void onCoolingReset() {
        startCountdown();
    }
}
