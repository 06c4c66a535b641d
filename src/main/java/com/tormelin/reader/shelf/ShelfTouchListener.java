/*
 * Defines a pair of callbacks through which shelf code receives raw touch events.
 */
package com.tormelin.reader.shelf;

import android.view.MotionEvent;

public interface ShelfTouchListener {
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean onTouch(MotionEvent event);
}
