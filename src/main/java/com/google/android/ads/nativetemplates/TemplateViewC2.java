/*
 * TemplateView variant that styles the call-to-action button and the inherited
 * ad_notification_view for two modes. Its colors are written in the code rather than looked up as
 * resources.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class TemplateViewC2 extends TemplateView {
    public TemplateViewC2(Context context) {
        super(context);
    }

    public TemplateViewC2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateViewC2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TemplateViewC2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setCallActionBg(int nightModel) {

        GradientDrawable gradientDrawable = new GradientDrawable();  // 颜色渐变
        gradientDrawable.setCornerRadius(dpToPx(19));
        // Mode 1 gets a two-color gradient; any other value gets a single flat fill, for which the
        // orientation set below has no effect.
        if (nightModel == 1) {
            gradientDrawable.setColors(new int[]{Color.parseColor("#fe5f8e"), Color.parseColor("#fa4646")});
        } else {
            gradientDrawable.setColor(Color.parseColor("#983d49"));
        }
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        callToActionView.setBackground(gradientDrawable);

        GradientDrawable gradientDrawableEdge = new GradientDrawable();
        // A 1 dp outline with 2 dp corners frames the notification label, and its color is also
        // picked by mode.
        gradientDrawableEdge.setStroke(dpToPx(1), Color.parseColor(nightModel == 1 ? "#ff6c6c" : "#ad2f2f"));
        gradientDrawableEdge.setCornerRadius(dpToPx(2));
        // 3 dp side padding and none on top or bottom keep the text off the outline's left and
        // right edges.
        ad_notification_view.setPadding(dpToPx(3), dpToPx(0), dpToPx(3), dpToPx(0));
        ad_notification_view.setBackground(gradientDrawableEdge);
    }


}
