/*
 * A ConstraintLayout that hosts a native ad: after inflation it finds its call-to-action, media,
 * background, notice and rating views, and bindNativeAd then fills them from the ad's material and
 * renders the ad into an ATNativeAdView container. It owns the bound NativeAd and that container,
 * destroying the earlier ones when new ones are bound and both of them on dispose. Style changes
 * go to setCallActionBg, which does nothing in this class and is protected so a subclass can
 * supply it.
 */
package com.tormelin.advertise.toponadvertise.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.tormelin.advertise.StyleChangeListener;
import com.tormelin.advertise.AdDisposable;
import com.tormelin.advertise.toponadvertise.R;
import com.tormelin.advertise.toponadvertise.TopOnNativeImpl;
import com.willy.ratingbar.ScaleRatingBar;

public class TopOnTemplateView extends ConstraintLayout implements AdDisposable, StyleChangeListener {
    private NativeAd nativeAd;
    protected TextView ctaView;
    private ViewGroup mediaView;
    private ConstraintLayout background;
    protected View adNotificationView;
    private ScaleRatingBar ratingBar;
    public ATNativeAdView nativeAdView;

    public TopOnTemplateView(Context context) {
        super(context);
    }

    public TopOnTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TopOnTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopOnTemplateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributes) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain rating_bar, because setEnabled is called on the lookup
        // result without a null check.
        ctaView = findViewById(R.id.cta);
        mediaView = findViewById(R.id.media_view);
        background = findViewById(R.id.background);
        adNotificationView = findViewById(R.id.ad_notification_view);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the rating bar does not take input.
        ratingBar.setEnabled(false);
        // Style 1 is applied as the first call-to-action background, before any style change
        // arrives.
        setCallActionBg(1);
    }

    public void release() {
        dispose();
    }

    /**
     * dp转换成px
     */
    protected int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public void refresh() {
        invalidateLayout();
    }

    private void invalidateLayout() {
        // invalidate only redraws, so requestLayout is also needed to re-measure after the content
        // size changes.
        invalidate();
        requestLayout();
    }

    @Override
    public void dispose() {
        // Each field is nulled after it is destroyed, so a second dispose or release does nothing.
        if (nativeAdView != null) {
            nativeAdView.destory();
            nativeAdView = null;
        }

        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd = null;
        }
    }

    public void bindNativeAd(ViewGroup container, NativeAd nativeAd, ATNativeAdView nativeAdView, ATNativePrepareInfo prepareInfo) {
        // A different earlier ad is destroyed first, while binding the same instance again keeps
        // it alive.
        if (this.nativeAd != null && this.nativeAd != nativeAd) {
            this.nativeAd.destory();
        }
        this.nativeAd = nativeAd;

        // The ad material is bound into this view before any container is rendered.
        TopOnNativeImpl.Companion.bindMaterial(getContext(), container, nativeAd.getAdMaterial(), this, prepareInfo);

        // the previous container is destroyed but kept when no new one is given
        if (this.nativeAdView != null) {
            this.nativeAdView.destory();
        }

        if (nativeAdView != null) {
            this.nativeAdView = nativeAdView;
            // The ad is rendered into the new container with this view as its content.
            nativeAd.renderAdContainer(nativeAdView, this);
        }
    }

    @Override
    public void onStyleChange(int newStyle) {
        setCallActionBg(newStyle);
    }

    protected void setCallActionBg(int style) {

    }
}
