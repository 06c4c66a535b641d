/*
 * Wraps a banner ad view as the single child of a frame layout, so the host can handle it through
 * the disposal and style-change interfaces.
 */
package com.tormelin.advertise.toponadvertise.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.anythink.banner.api.ATBannerView;
import com.tormelin.advertise.StyleChangeListener;
import com.tormelin.advertise.AdDisposable;

public class BannerAdWrapView extends FrameLayout implements AdDisposable, StyleChangeListener {
    private ATBannerView bannerView;

    public BannerAdWrapView(@NonNull Context context, ATBannerView view) {
        super(context);

        this.bannerView = view;
        addView(view);
    }

    @Override
    public void onStyleChange(int newStyle) {
        // banner没有适配夜间模式
    }

    @Override
    public void dispose() {
        // Destroys the banner before detaching it, and skips both steps when no banner view was
        // given.
        if (this.bannerView != null) {
            this.bannerView.destroy();
            removeAllViews();
        }
    }
}
