package com.tormelin.bookread.util;

/**
 * A screen that tells whether it shows the day (light) theme.
 */
public interface ThemeProvider {
    boolean isDayMode();
}
