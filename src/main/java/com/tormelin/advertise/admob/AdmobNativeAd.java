/*
 * Wraps a loaded native ad for display in a container view, recording when it was created and
 * first shown so that isReady can report the age limits. showInView draws the ad through
 * AdmobNativeImpl, or disposes it when there is no container or live activity. dispose destroys
 * the native ad and clears the value holder.
 */
package com.tormelin.advertise.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tormelin.advertise.StyleChangeListener;
import com.tormelin.advertise.ViewAdvertise;
import com.tormelin.common.ConfigKeys;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.google.android.gms.ads.nativead.NativeAd;

import com.tormelin.commonlib.common.ActivityUtils;

public class AdmobNativeAd extends ViewAdvertise implements StyleChangeListener {

    public NativeAd nativeAd;
    /**
     * Stays zero until the first showInView that reaches drawing; later shows keep the first
     * timestamp, so the idle limit counts from the first display.
     */
    long firstShowTime = 0;
    public AdmobValueHolder releaser = null;
    private boolean configured = false;//是否已经config

    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, counted from loadTime.
     */
    public static long MAX_AGE_MS = 4 * 60 * 60 * 1000;// 广告最多存活4个小时
    public static long IDLE_TIMEOUT_MS = 15 * 60 * 1000;// 首次显示后超过15分钟则视为过期

    /**
     * Set when the object is constructed, and that moment is treated as the load time.
     */
    long loadTime = System.currentTimeMillis();

    public AdmobNativeAd() {
        firstShowTime = 0;
    }

    @Override
    public boolean isReady() {
        // Returns true when more than MAX_AGE_MS have passed since construction, or when more than
        // IDLE_TIMEOUT_MS have passed since the first show; for example, shown at minute 0 and
        // queried at minute 16, it returns true.
        long now = System.currentTimeMillis();
        if (now - this.loadTime > MAX_AGE_MS) {
            return true;
        }

        // 首次显示超过15分钟也不行
        if (firstShowTime > 0 && now - firstShowTime > IDLE_TIMEOUT_MS) {
            return true;
        }

        return false;
    }

    @Override
    public void showInView(ViewGroup container, Bundle extras) {
        // With nowhere to draw or a gone activity, the ad is released instead of shown, so this
        // object is not usable for a later show.
        if (container == null) {
            dispose();
            return;
        }
        Activity activity = ActivityUtils.getActivity(container.getContext());
        if (AppCommonUtils.isActivityGone(activity)) {
            dispose();
            return;
        }

        if (firstShowTime == 0) {
            firstShowTime = System.currentTimeMillis();
        }

        // Defaults when no extras are passed: portrait false and an empty source string.
        boolean portrait = false;
        String source = "";
        if (extras != null) {
            portrait = extras.getBoolean("ADVERTISE_PORTRAIT", false);
            source = extras.getString("KEY_SOURCE", "");
        }
        AdTrace.logConfig("AdmobNativeViewResult", StringUtil.join("  config(), isShow:", configured, ",source:", source), false);

        AdmobNativeImpl.displayNativeAd(activity, container, nativeAd, portrait, source);

        // configured becomes true at most once, and only while ConfigKeys.configEnabled is set;
        // later calls only see it in the trace line above.
        if (!configured&&ConfigKeys.configEnabled) {
            configured = true;// 避免重复执行，最多只能进来执行一次
        }
    }

    @Override
    public void dispose() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (this.releaser != null) {
            this.releaser.clear();
            this.releaser = null;
        }
    }
}
