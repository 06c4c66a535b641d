/*
 * Stand-in for TopOn's (AnyThink) ATSplashAd. loadAd() reports loaded (or no ad, when
 * ATSDK.failLoad is set) on the main looper. show() puts a plain placeholder into the container,
 * reports shown, and after a short countdown (or a tap on "skip") reports dismissed.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATSplashAd {
    /** How long the stand-in splash stays on screen, in ms. */
    public static long showMs = 1000;

    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;
    private boolean dismissed;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ATSDK.post(() -> {
            if (ATSDK.failLoad) {
                ready = false;
                if (listener != null) listener.onNoAdError(ATSDK.noFill());
                return;
            }
            ready = true;
            // Always false, and onAdLoadTimeout never fires; the SDK can report a load that ran
            // past its timeout.
            if (listener != null) listener.onAdLoaded(false);
        }, ATSDK.loadDelayMs);
    }

    /**
     * Ignores the activity and builds from the container's context; the SDK uses the activity to
     * show the ad.
     */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        FrameLayout view = new FrameLayout(container.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(container.getContext());
        text.setTextColor(Color.WHITE);
        text.setText("Splash ad (stand-in) " + placementId);
        view.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        text.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(info);
        });
        TextView skip = new TextView(container.getContext());
        skip.setTextColor(Color.WHITE);
        skip.setText("skip");
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        skip.setOnClickListener(v -> dismiss(info));
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.onAdShow(info);
        ATSDK.post(() -> dismiss(info), showMs);
    }

    private void dismiss(ATAdInfo info) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) listener.onAdDismiss(info);
    }
}
