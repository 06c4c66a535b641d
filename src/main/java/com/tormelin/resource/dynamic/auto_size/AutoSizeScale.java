/*
 * Holds static width and font scales, where 1 means no change, and applies them to one view at a
 * time. scaleView multiplies the view's current layout params, padding, background and text size,
 * then notifies the listener. The Rect and Outline are passed to drawable scaling as scratch
 * objects.
 */
package com.tormelin.resource.dynamic.auto_size;

import android.graphics.Outline;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tormelin.resource.dynamic.R;

/**
 * The width and font scales AutoSizeManager computes, and the scaling of one inflated view by them.
 */
public class AutoSizeScale {
    /**
     * Public and mutable; scaleView skips all scaling when both are 1.
     */
    public static float widthScale = 1;
    public static float fontScale = 1;

    public static float scaleWidth(float sizeInDp) {
        return sizeInDp * widthScale;
    }

    public static float scaleFontSize(float sizeInSp) {
        return sizeInSp * fontScale;
    }

    public static int scaleDimension(int px) {
        // The cast truncates toward zero: 15 px at 1.5 gives 22, and 3 px at 0.3 gives 0.
        return (int) (px * widthScale);
    }

    /**
     * Scales the view's layout params, padding, text size and background unless its layout set
     * size_auto_scale to false, then tells the listener.
     */
    public static void scaleView(View view, Rect rect, Outline outline, AutoSizeListener listener) {
        if (view == null) {
            return;
        }
        Object disable = view.getTag(R.id.tag_auto_size_disable);
        // Scaling stays on unless the tag is Boolean false; a missing or non-Boolean tag leaves it
        // on.
        boolean enabled = !(disable instanceof Boolean) || (Boolean) disable;
        if (enabled && (widthScale != 1 || fontScale != 1)) {
            LayoutParamsAutoSizer.scaleLayoutParams(view.getLayoutParams(), widthScale);
            // Padding and background follow only the width scale; layout params are scaled
            // whenever either scale differs from 1.
            if (widthScale != 1) {
                view.setPadding(scaleDimension(view.getPaddingLeft()), scaleDimension(view.getPaddingTop()),
                        scaleDimension(view.getPaddingRight()), scaleDimension(view.getPaddingBottom()));
                DrawableAutoSizer.scaleDrawableRecursive(view.getBackground(), widthScale, rect, outline);
            }
            if (view instanceof TextView && fontScale != 1) {
                TextView textView = (TextView) view;
                // getTextSize is in px, so the result is set in px: 14 px at 1.2 becomes 16.8 px.
                // Running a view through twice compounds the scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * fontScale);
            }
        }
        // The listener is called even when scaling is disabled or both scales are 1.
        if (listener != null) {
            listener.onViewInflated(view);
        }
    }
}
