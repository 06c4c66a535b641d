/*
 * FrameLayout that hosts one banner AdView, added as its only child at construction. dispose
 * destroys that ad and empties the layout, and style changes are ignored.
 */
package com.tormelin.advertise.admob.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdDisposable;
import com.tormelin.advertise.StyleChangeListener;
import com.google.android.gms.ads.AdView;

public class BannerAdWrapView extends FrameLayout implements AdDisposable, StyleChangeListener {

    private AdView adView;

    public BannerAdWrapView(@NonNull Context context, AdView adView) {
        super(context);
        this.adView = adView;
        addView(adView);
    }

    @Override
    public void dispose() {
        // Skipped when the view was built with a null AdView; the field itself is not cleared.
        if (null != adView) {
            adView.destroy();
            removeAllViews();
        }
    }

    /**
     * Style changes have no effect on the banner.
     */
    @Override
    public void onStyleChange(int styleId) {

    }
}
