/*
 * Stand-in for Google Mobile Ads' NativeAdView: the frame holding a native ad's views. Its
 * headline, body, media and call-to-action views report a click through the AdLoader's
 * AdListener; setNativeAd reports the impression on the main looper.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void clickable(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                NativeAd ad = nativeAd;
                if (ad != null && ad.onClick != null) ad.onClick.run();
            });
        }
    }

    public void setHeadlineView(View view) {
        clickable(view);
    }

    public void setBodyView(View view) {
        clickable(view);
    }

    public void setCallToActionView(View view) {
        clickable(view);
    }

    public void setMediaView(MediaView view) {
        clickable(view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        MobileAds.post(nativeAd::recordImpression, 0);
    }

    public void destroy() {
        nativeAd = null;
    }
}
