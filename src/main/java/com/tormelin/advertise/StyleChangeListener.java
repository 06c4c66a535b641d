package com.tormelin.advertise;

/**
 * The style constants STYLE_1 and STYLE_2 are declared here.
 */
public interface StyleChangeListener {
    final int STYLE_1 = 1;
    final int STYLE_2 = 2;

    /**
     * Ads that follow no style keep this empty default.
     */
    default void onStyleChange(int style) {
    }
}
