/*
 * Stand-in for TopOn's (AnyThink) NativeAd. renderAdContainer puts the app's own view into the
 * ad frame; prepare wires the click views and reports the impression once the ad view is shown and
 * laid out (before a draw); a tap on a click view reports clicked.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private boolean destroyed;
    private boolean impressed;

    NativeAd(String placementId) {
        this.material = new ATNativeMaterial(placementId);
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        if (destroyed || adView == null) {
            return;
        }
        adView.removeAllViews();
        if (selfRenderView != null) {
            if (selfRenderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
            }
            adView.addView(selfRenderView);
        }
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareInfo info) {
        if (destroyed) {
            return;
        }
        ATAdInfo adInfo = new ATAdInfo();
        if (info != null) {
            View.OnClickListener click = v -> {
                if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
            };
            for (View v : info.getClickViewList()) {
                v.setOnClickListener(click);
            }
            if (info.getCtaView() != null) info.getCtaView().setOnClickListener(click);
        }
        if (adView == null) {
            return;
        }
        // as the SDK does, the impression counts once the ad view is on screen: shown and laid out
        ViewTreeObserver observer = adView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (destroyed || impressed || eventListener == null) {
                    adView.getViewTreeObserver().removeOnPreDrawListener(this);
                } else if (adView.isShown() && adView.getHeight() > 0) {
                    impressed = true;
                    adView.getViewTreeObserver().removeOnPreDrawListener(this);
                    eventListener.onAdImpressed(adView, adInfo);
                }
                return true;
            }
        });
    }

    public void onResume() {
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
    }
}
