/*
 * Scales a view's layout params in place. Positive width and height go through
 * AutoSizeScale.scaleDimension, margins are multiplied by the given scale, and for
 * ConstraintLayout params the gone margins and guideline positions that are set are scaled too. A
 * scale of 0 or 1, or null params, leaves everything unchanged.
 */
package com.tormelin.resource.dynamic.auto_size;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LayoutParamsAutoSizer {

    public static void scaleLayoutParams(ViewGroup.LayoutParams params, float scale) {
        if (scale == 0 || scale == 1){
            return;
        }
        if (params == null){
            return;
        }
        // 调整尺寸
        if (params.width > 0){
            params.width = AutoSizeScale.scaleDimension(params.width);
        }
        if (params.height > 0){
            params.height = AutoSizeScale.scaleDimension(params.height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams margin = ((ViewGroup.MarginLayoutParams) params);
            // Start and end are saved before the physical margins change and written back from
            // those saved values when the params are relative, so each is scaled once from its
            // original value.
            int fixStart = margin.getMarginStart();
            int fixEnd = margin.getMarginEnd();
            // The compound assignment truncates: a 15 px margin at 1.125 becomes 16.
            margin.rightMargin *= scale;
            margin.topMargin *= scale;
            margin.bottomMargin *= scale;
            margin.leftMargin *= scale;
            if (margin.isMarginRelative()){
                margin.setMarginStart((int) (fixStart * scale));
                margin.setMarginEnd((int) (fixEnd * scale));
            }
        }
        if (params instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            // Integer.MIN_VALUE marks an unset gone margin and UNSET marks an unset guideline.
            // Both are skipped so the marker value survives.
            if (constraintLayoutParams.goneBottomMargin != Integer.MIN_VALUE){
                constraintLayoutParams.goneBottomMargin *= scale;
            }
            if (constraintLayoutParams.goneTopMargin != Integer.MIN_VALUE){
                constraintLayoutParams.goneTopMargin *= scale;
            }
            if (constraintLayoutParams.goneLeftMargin != Integer.MIN_VALUE){
                constraintLayoutParams.goneLeftMargin *= scale;
            }
            if (constraintLayoutParams.goneRightMargin != Integer.MIN_VALUE){
                constraintLayoutParams.goneRightMargin *= scale;
            }
            if (constraintLayoutParams.goneStartMargin != Integer.MIN_VALUE){
                constraintLayoutParams.goneStartMargin *= scale;
            }
            if (constraintLayoutParams.goneEndMargin != Integer.MIN_VALUE){
                constraintLayoutParams.goneEndMargin *= scale;
            }
            if (constraintLayoutParams.guideBegin != ConstraintLayout.LayoutParams.UNSET){
                constraintLayoutParams.guideBegin *= scale;
            }
            if (constraintLayoutParams.guideEnd != ConstraintLayout.LayoutParams.UNSET){
                constraintLayoutParams.guideEnd *= scale;
            }
        }
    }
}
