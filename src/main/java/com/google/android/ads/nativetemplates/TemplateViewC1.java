/*
 * TemplateView variant whose call-to-action button uses StyleHelper's color-resource gradient with
 * 19 dp corners, choosing the color names by mode.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class TemplateViewC1 extends TemplateView {
    public TemplateViewC1(Context context) {
        super(context);
    }

    public TemplateViewC1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateViewC1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TemplateViewC1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void setCallActionBg(int nightModel) {
        // nightModel 1 passes true and looks up the bg_btn_left and bg_btn_right colors; any other
        // value uses the _night names.
        GradientDrawable gradientDrawable = StyleHelper.createButtonBg(this.getContext(), nightModel == 1);
        gradientDrawable.setCornerRadius(dpToPx(19));
        // Same orientation StyleHelper already set.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        callToActionView.setBackground(gradientDrawable);
    }
}
