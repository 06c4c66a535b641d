/*
 * Portrait ad view that keeps a flat call-to-action color and fills the background image view with
 * a rounded single-color shape. It also puts a flag icon in front of the headline each time an ad
 * is bound.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tormelin.advertise.admob.R;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplatePortraitViewC2 extends TemplatePortraitView {
    public TemplatePortraitViewC2(Context context) {
        super(context);
    }

    public TemplatePortraitViewC2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplatePortraitViewC2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TemplatePortraitViewC2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setCallActionBg(int nightModel) {
        // The base method already set an identical flat background; the drawable below replaces
        // it, and nightModel is not used.
        super.setCallActionBg(nightModel);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dpToPx(19));
        gradientDrawable.setColor(Color.parseColor("#FFFF2122"));
        callToActionView.setBackground(gradientDrawable);

        GradientDrawable leftDrawable = new GradientDrawable();
        leftDrawable.setColor(Color.parseColor("#E7E7E7"));
        leftDrawable.setCornerRadius(dpToPx(7));
        // Set as the ImageView's content rather than its view background, with 7 dp corners.
        background.setImageDrawable(leftDrawable);
    }

    @Override
    public void onStyleChange(int nightModel) {
        setCallActionBg(nightModel);
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        // The parent call must come first: it writes the ad headline, which setPrimaryLeftIcon
        // then reads and prefixes. Because the headline is rewritten on each call, binding a new
        // ad never stacks icons.
        super.setNativeAd(nativeAd);

        final Drawable airSupplyIcon =  getResources().getDrawable(R.drawable.shelf_ad_flag);
        super.setPrimaryLeftIcon(airSupplyIcon);
    }
}
