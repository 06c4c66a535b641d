/*
 * Stand-in for TopOn's (AnyThink) ATSDK, which no registry serves. It keeps the app id and key
 * and holds the switch that makes every stand-in TopOn ad fail to load, so the app's fallback
 * paths run: set ATSDK.failLoad, or start with -Dads.standin.fail=true.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    public static boolean failLoad = Boolean.getBoolean("ads.standin.fail");
    /** Delay, in ms, before a stand-in load reports its result. */
    public static long loadDelayMs = 100;

    static String appId;
    static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    /** Runs the task later on the main looper, as the SDK reports its callbacks. */
    public static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** The error a stand-in load reports when failLoad is set. */
    public static AdError noFill() {
        return new AdError("4001", "No fill (stand-in set to fail)", "code:4001,desc:No fill");
    }
}
