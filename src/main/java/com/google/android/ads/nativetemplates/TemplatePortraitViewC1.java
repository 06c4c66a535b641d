/*
 * Portrait ad view whose call-to-action button gets StyleHelper's left-to-right gradient with 19
 * dp corners in place of the base flat color.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class TemplatePortraitViewC1 extends TemplatePortraitView {
    public TemplatePortraitViewC1(Context context) {
        super(context);
    }

    public TemplatePortraitViewC1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplatePortraitViewC1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TemplatePortraitViewC1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setCallActionBg(int nightModel) {
        // The base call sets its flat background first, and this gradient then replaces it;
        // nightModel is not used, and the one-argument helper always looks up the day color names.
        super.setCallActionBg(nightModel);
        GradientDrawable gradientDrawable = StyleHelper.createButtonBg(this.getContext());
        // StyleHelper sets no radius, so the corners are added here.
        gradientDrawable.setCornerRadius(super.dpToPx(19));
        callToActionView.setBackground(gradientDrawable);
    }

    @Override
    public void onStyleChange(int nightModel) {
        // Same effect as the inherited onStyleChange.
        setCallActionBg(nightModel);
    }

}
