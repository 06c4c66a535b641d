// Stand-in for Umeng analytics (com.umeng, not served by the registry): records the page
// sessions it is told of.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    private static final List<String> EVENTS = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onResume(Context context) {
        EVENTS.add("onResume:" + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        EVENTS.add("onPause:" + context.getClass().getName());
    }

    /** A copy of the recorded page events, oldest first. */
    public static synchronized List<String> recorded() {
        return new ArrayList<>(EVENTS);
    }
}
