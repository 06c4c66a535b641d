package com.tormelin.bookread.text.textpanel;

/**
 * Told by the reading view when its pages were refreshed and when its turn state changed.
 */
public interface TextDrawListener {
    void onRefresh();

    void onStateChanged(int state);
}
