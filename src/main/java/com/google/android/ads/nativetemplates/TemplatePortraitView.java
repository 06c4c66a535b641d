/*
 * Shows a native ad in a portrait layout. The XML constructors inflate a layout chosen by the
 * gnt_template_type attribute into this frame, and onFinishInflate then finds the ad, headline,
 * body, button, background and media children. setNativeAd fills these views and registers them
 * with the NativeAdView. The button background is drawn by the overridable setCallActionBg, which
 * runs once after inflation and again on each onStyleChange, so subclasses restyle the button by
 * overriding that one method. dispose destroys both the ad view and the ad.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tormelin.advertise.admob.R;
import com.tormelin.advertise.AdDisposable;
import com.tormelin.advertise.StyleChangeListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TemplatePortraitView extends FrameLayout implements AdDisposable, StyleChangeListener {
    private static final String MEDIUM_TEMPLATE = "medium_template";
    private static final String SMALL_TEMPLATE = "small_template";
    private int templateType;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private TextView primaryView;
    protected TextView callToActionView;
    private TextView bodyView;
    protected ImageView background;
    private MediaView mediaView;

    private NativeTemplateStyle styles;

    /**
     * True when the ad names a store but no advertiser; TextUtils.isEmpty treats null and empty
     * text alike, so a null advertiser counts as missing.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Inflates no layout; the child view fields are assigned only in onFinishInflate.
     */
    public TemplatePortraitView(Context context) {
        super(context);
    }

    public TemplatePortraitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TemplatePortraitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TemplatePortraitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TemplateView, 0, 0);
        try {
            // Falls back to gnt_portrait_template_view when the attribute is not set.
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_portrait_template_view);
        } finally {
            // Recycled in finally so the TypedArray is returned even if the lookup throws; it must
            // not be read after this.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate attaches the layout's views as children of this frame, which is
        // where onFinishInflate later finds them by id.
        inflater.inflate(templateType, this);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    public void destroyNativeAd() {
        dispose();
    }

    @Override
    public void dispose() {
        // Each part is null-checked, since dispose may run before inflation finished or before any
        // ad was set.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    private void applyStyles() {

        // Only asks for a redraw and a new layout pass; no style values are read here.
        invalidate();
        requestLayout();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups below are cast or dereferenced without null checks, so the inflated layout
        // must contain each of these ids.
        nativeAdView = (NativeAdView) findViewById(R.id.native_ad_view);
        // The ad view takes focus only when none of its children want it.
        nativeAdView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        primaryView = (TextView) findViewById(R.id.primary);
        background =  findViewById(R.id.background);
        bodyView = (TextView) findViewById(R.id.body);
        callToActionView = (TextView) findViewById(R.id.cta);
        mediaView = findViewById(R.id.media_view);
        // FIT_XY stretches the ad image to fill the media view, ignoring its aspect ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

        // Runs after the child lookups because setCallActionBg writes to callToActionView; a
        // subclass's override runs here, with 1 as the mode.
        setCallActionBg(1);
    }

    protected int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 19 dp at density 2.75 is 52.25, plus 0.5 gives 52.75,
        // truncated to 52.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Ignores nightModel and sets a single fixed color with 19 dp corners; subclasses replace
     * this.
     */
    protected void setCallActionBg(int nightModel) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dpToPx(19));
        gradientDrawable.setColor(Color.parseColor("#FFFF2122"));
        callToActionView.setBackground(gradientDrawable);
    }

    /**
     * Needs onFinishInflate to have run and a non-null ad.
     */
    public void setNativeAd(NativeAd nativeAd) {

        this.nativeAd = nativeAd;

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();

        // Registers each asset view with the NativeAdView so the ad SDK knows which view holds
        // which asset.
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        primaryView.setText(headline);
        callToActionView.setText(cta);

        // Set body text
        bodyView.setText(body);
        nativeAdView.setBodyView(bodyView);

        // Binds the ad last, after every asset view is registered and filled with text.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Prefixes the current headline with an inline icon, so it must run after setNativeAd has set
     * the headline.
     */
    public void setPrimaryLeftIcon(Drawable drawable) {
        // A drawable with empty bounds would draw nothing, so it is sized to its intrinsic width
        // and height.
        if (drawable.getBounds() == null || drawable.getBounds().height() <= 0
                || drawable.getBounds().width() <= 0) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, w, h);
        }
        String primaryText = primaryView.getText().toString();
        String str = "<left_img> " + primaryText;
        SpannableString ss = new SpannableString(str);
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers characters 0 to 10, exactly the ten-character placeholder "<left_img>",
        // so the icon replaces it and the following space stays as a gap. A second call reads back
        // the placeholder as well, and that earlier placeholder then shows as plain text.
        ss.setSpan(span, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        primaryView.setText(ss);
    }

    //////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////     子类可调用       ////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    public NativeAdView getNativeAdView() {
        // Null until onFinishInflate has run.
        return nativeAdView;
    }

    //onStyleChange是监听白夜间变化
    @Override
    public void onStyleChange(int nightModel) {
        // Reapplies the button background through the overridable hook, so a subclass's version
        // decides what nightModel means.
        setCallActionBg(nightModel);
    }
}
