/*
 * Stand-in for TopOn's (AnyThink) ATBannerView. loadAd() loads on the main looper; on success it
 * shows a plain placeholder strip and reports loaded, then shown; with ATSDK.failLoad set it
 * reports failed and stays empty. A tap reports clicked.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private String scenario;
    private ATBannerListener listener;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.post(() -> {
            if (destroyed) {
                return;
            }
            if (ATSDK.failLoad) {
                if (listener != null) listener.onBannerFailed(ATSDK.noFill());
                return;
            }
            ATAdInfo info = new ATAdInfo();
            TextView text = new TextView(getContext());
            text.setBackgroundColor(Color.LTGRAY);
            text.setGravity(Gravity.CENTER);
            text.setText("Banner ad (stand-in) " + placementId);
            text.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(info);
            });
            removeAllViews();
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
            if (listener != null) listener.onBannerLoaded();
            // Shown fires straight after loaded, on screen or not; the SDK reports it when the
            // banner is displayed.
            if (listener != null) listener.onBannerShow(info);
        }, ATSDK.loadDelayMs);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
