/*
 * Binds an AdMob NativeAd to the headline, body, call-to-action and media views of a template
 * layout inflated into this frame. The attribute-taking constructors inflate the layout.
 * onFinishInflate then finds the child views and applies call-to-action style 1, and setNativeAd
 * fills and registers them. onStyleChange re-runs the styling hook, and dispose destroys both the
 * view and the ad.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.advertise.AdDisposable;
import com.tormelin.advertise.StyleChangeListener;
import com.tormelin.advertise.admob.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Landscape native template: headline, body, media and call-to-action inside a NativeAdView,
 * inflated from the layout named by the gnt_template_type attribute. Subclasses style the
 * call-to-action button (and the "AD" mark) in setCallActionBg.
 */
public class TemplateView extends FrameLayout implements AdDisposable, StyleChangeListener {

    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private TextView primaryView;
    private TextView bodyView;
    private MediaView mediaView;
    protected TextView callToActionView;
    protected View ad_notification_view;
    private NativeTemplateStyle styles;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Reads gnt_template_type from the XML attributes and falls back to the portrait template
        // layout when it is absent; the TypedArray is recycled in finally even if the lookup
        // throws.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        int templateType;
        try {
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_portrait_template_view);
        } finally {
            attributes.recycle();
        }
        // Inflating with this as root attaches the template's views as children, which
        // onFinishInflate and setNativeAd then find by id.
        LayoutInflater.from(context).inflate(templateType, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        bodyView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.cta);
        mediaView = findViewById(R.id.media_view);
        ad_notification_view = findViewById(R.id.ad_notification_view);
        // FIT_XY stretches the media image to fill the view without keeping its aspect ratio; the
        // null check lets a template without a media view still inflate.
        if (mediaView != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Style 1 is applied once the views exist; onStyleChange replaces it later.
        setCallActionBg(1);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        // A null style or a null colour leaves the current background in place.
        if (styles != null && styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
        invalidate();
        requestLayout();
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The template must contain the primary, body, cta and native_ad_view ids, since these
        // views are used without null checks; the asset views are registered before the ad is set
        // on the NativeAdView.
        primaryView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setNativeAd(nativeAd);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    protected int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Styles the call-to-action button; nightModel is the style (1 or 2). Plain by default.
     */
    protected void setCallActionBg(int nightModel) {
    }

    @Override
    public void onStyleChange(int nightModel) {
        setCallActionBg(nightModel);
    }

    @Override
    public void dispose() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
