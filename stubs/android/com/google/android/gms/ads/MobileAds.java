/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served): the switch that makes every
 * stand-in AdMob ad fail to load, so the app's fallback paths run (set MobileAds.failLoad, or
 * start with -Dads.standin.fail=true), and the main-looper posting all stand-in callbacks use.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static boolean failLoad = Boolean.getBoolean("ads.standin.fail");
    /** Delay, in ms, before a stand-in load reports its result. */
    public static long loadDelayMs = 100;

    public static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (stand-in set to fail)", "com.google.android.gms.ads", new ResponseInfo());
    }
}
