/*
 * Carries an optional main background colour set through the Builder; TemplateView.setStyles
 * applies it only when it is non-null.
 */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/**
 * Style of a native template: the main background colour, built with its Builder.
 */
public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        /**
         * Returns the same instance each time, so later builder calls still change the style
         * already built.
         */
        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
