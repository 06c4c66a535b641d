// Stand-in for the Sensors Analytics Android SDK (com.sensorsdata, not served by the registry):
// the fragment page-view hooks; each is recorded in SensorsEvents.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsEvents;

public final class FragmentTrackHelper {
    private FragmentTrackHelper() {
    }

    /**
     * The root view and bundle are ignored here, while the real SDK marks the fragment's views
     * with its name for later click events.
     */
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
        SensorsEvents.record("$FragmentViewCreated:" + name(fragment));
    }

    public static void trackFragmentResume(Object fragment) {
        SensorsEvents.record("$AppViewScreen:" + name(fragment));
    }

    public static void trackFragmentPause(Object fragment) {
        SensorsEvents.record("$FragmentPause:" + name(fragment));
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        SensorsEvents.record("$FragmentVisibleHint:" + name(fragment) + "=" + isVisibleToUser);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        SensorsEvents.record("$FragmentHidden:" + name(fragment) + "=" + hidden);
    }

    private static String name(Object fragment) {
        return fragment == null ? "null" : fragment.getClass().getName();
    }
}
