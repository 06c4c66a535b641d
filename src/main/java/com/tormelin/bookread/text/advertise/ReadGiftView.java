/*
 * Drives an optional gift-box entry on the reading page, which stays uninflated until a non-empty
 * action arrives. setNdAction inflates the ViewStub once and stores the action as the view's tag,
 * and the click handler runs that tag on the host activity. reportExpose reports the same tag and
 * resumes the Lottie animation. refreshAnimation reloads the day or night assets to match the
 * current reading mode, and every public method leaves the view untouched until inflation has
 * happened.
 */
package com.tormelin.bookread.text.advertise;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReadGiftView {
    private View giftView;
    private LottieAnimationView animationView;

    private BaseActivity hostActivity;
    private ViewStub viewStub;

    private String dayDataPath = "read_gift_day/data.json";
    private String nightDataPath = "read_gift_night/data.json";
    private String dayImagesFolder = "read_gift_day/images";
    private String nightImagesFolder = "read_gift_night/images";
    private String dayCacheSuffix = "_day_cache";
    private String nightCacheSuffix = "_night_cache";

    public ReadGiftView(BaseActivity activity, ViewStub viewStub) {
        this.viewStub = viewStub;
        hostActivity = activity;
    }

    private void ensureInflated() {
        if (giftView != null) {
            return;
        }
        // Fires once per instance, since the guard above returns after the first successful
        // inflation.
        com.tormelin.analytics.Analytics.trackList(50260100L, null);
        View view = viewStub.inflate();
        giftView = view;
        animationView = view.findViewById(R.id.day_gift);
        giftView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without a String tag the click only reaches click tracking.
                Object ndActionObj = v.getTag(R.id.style_click_wrap_data);
                if (ndActionObj instanceof String) {
                    if (hostActivity != null) {
                        hostActivity.executeNdAction((String) ndActionObj);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshAnimation();
    }

    /**
     * 礼盒入口ndaction
     *
     * @param ndAction
     */
    public void setNdAction(String ndAction) {
        // Failures from inflation are logged and swallowed; giftView then stays null, so a later
        // call tries to inflate again.
        try {
            if (!TextUtils.isEmpty(ndAction)) {
                ensureInflated();
                giftView.setTag(R.id.style_click_wrap_data, ndAction);
            }
        } catch (Exception ex) {
            LogUtils.printStackTrace(ex);
        }
    }

    /**
     * 刷新礼盒
     */
    public void refreshAnimation() {
        if (giftView == null) {
            return;
        }
        boolean dayMode = ReadSettings.getInstance().isDayMode();
        // Stopping and rewinding to frame 0 first makes the newly set animation start from its
        // beginning; the images folder is set before the animation so its images load from the
        // matching day or night folder.
        animationView.cancelAnimation();
        animationView.setProgress(0f);
        animationView.setImageAssetsFolder(dayMode ? dayImagesFolder : nightImagesFolder);
        animationView.setAnimation(dayMode ? dayDataPath : nightDataPath);
    }

    public void stopAnimation() {
        if (giftView == null) {
            return;
        }
        animationView.pauseAnimation();
    }

    public void reportExpose() {
        if (giftView == null) {
            return;
        }
        // The tag is the action string stored by setNdAction, so exposure is reported under the
        // same value a click would run.
        String referrer = (String) giftView.getTag(R.id.style_click_wrap_data);
        if (!StringUtils.isBlank(referrer)) {
            NdActionHelper.reportSaExpose(referrer);
        }
        animationView.resumeAnimation();
    }

    public void restartAnimation() {
        refreshAnimation();
        // Before inflation animationView is still null, so nothing plays then.
        LottieAnimationView view = animationView;
        if (view != null) {
            view.playAnimation();
        }
    }
}
