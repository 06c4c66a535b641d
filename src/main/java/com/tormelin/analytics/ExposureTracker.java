package com.tormelin.analytics;

import android.text.TextUtils;
import android.view.View;

import reader.changdu.com.reader.R;

/**
 * Exposure of a whole list or page: reported when the view shows enough of itself
 * (ViewVisibility).
 */
public final class ExposureTracker {
    private ExposureTracker() {
    }

    /** Keeps the list's track position on the view, for the clicks and exposures read from it. */
    public static void bindPosition(View view, String trackPosition) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.style_click_track_position, trackPosition);
    }

    /** Reports the exposure of the view at this track position when the view is exposed. */
    public static void reportExposure(View view, String trackPosition) {
        if (TextUtils.isEmpty(trackPosition) || !ViewVisibility.isViewExposed(view)) {
            return;
        }
        bindPosition(view, trackPosition);
        Analytics.trackExposure(trackPosition, null);
    }

    public static void trackExposure(View view, String trackPosition) {
        reportExposure(view, trackPosition);
    }
}
