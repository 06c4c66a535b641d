/*
 * Fragment base whose dispatchTouchEvent returns null for every event.
 */
package com.tormelin.common.view;

import android.view.MotionEvent;

public class TouchEventFragment extends androidx.fragment.app.Fragment {
    public String dispatchTouchEvent(MotionEvent event) { return null; }
}
