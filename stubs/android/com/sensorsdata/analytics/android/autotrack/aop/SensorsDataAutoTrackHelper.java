// Stand-in for the Sensors Analytics Android SDK (com.sensorsdata, not served by the registry):
// the auto-track hooks the app calls after clicks, list item clicks and drawer moves; each is
// recorded in SensorsEvents.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsEvents;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        SensorsEvents.record("$AppClick:" + describe(view));
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        SensorsEvents.record("$AppClick:" + describe(parent) + "#" + position);
    }

    public static void trackDrawerOpened(View drawerView) {
        SensorsEvents.record("$AppDrawerOpened:" + describe(drawerView));
    }

    public static void trackDrawerClosed(View drawerView) {
        SensorsEvents.record("$AppDrawerClosed:" + describe(drawerView));
    }

    static String describe(View view) {
        if (view == null) {
            return "null";
        }
        String id;
        try {
            id = view.getId() == View.NO_ID ? "no_id" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = String.valueOf(view.getId());
        }
        return view.getClass().getSimpleName() + "/" + id;
    }
}
