package com.tormelin.common.view;

import android.view.MotionEvent;

/**
 * A page shown inside a wrapper screen that takes part in its touch and back handling: it sees
 * every touch first (true consumes it), says whether it shows an overlay, and resets its view.
 */
public interface BackPressListener {
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean isOverlayMode();

    void resetView();
}
