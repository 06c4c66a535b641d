/*
 * Stand-in for TopOn's (AnyThink) ATRewardVideoAd. load() reports loaded (or failed, when
 * ATSDK.failLoad is set) on the main looper. show() puts a plain full-screen placeholder over the
 * activity and reports, in the SDK's order: play start, play end, reward, then closed when the
 * placeholder closes (its close button, or by itself once the "video" has ended).
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
    /** How long the stand-in "video" plays, in ms. */
    public static long videoMs = 1000;

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setAdDownloadListener(Object listener) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        ATSDK.post(() -> {
            ATRewardVideoListener l = listener;
            if (ATSDK.failLoad) {
                ready = false;
                if (l != null) l.onRewardedVideoAdFailed(ATSDK.noFill());
                return;
            }
            ready = true;
            if (l != null) l.onRewardedVideoAdLoaded();
        }, ATSDK.loadDelayMs);
    }

    public void show(Activity activity, String scenario) {
        if (!ready || activity == null) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText("Rewarded video (stand-in) " + placementId);
        root.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setTextColor(Color.WHITE);
        close.setText("X");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        text.setOnClickListener(v -> {
            if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        });
        dialog.show();
        if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        ATSDK.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
            if (listener != null) listener.onReward(info);
            ATSDK.post(() -> {
                if (dialog.isShowing()) dialog.dismiss();
            }, videoMs);
        }, videoMs);
    }
}
