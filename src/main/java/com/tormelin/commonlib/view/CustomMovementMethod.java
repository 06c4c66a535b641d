package com.tormelin.commonlib.view;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that first lets a callback see each touch on the text; a touch the callback
 * consumes does not reach the links.
 */
public class CustomMovementMethod extends android.text.method.LinkMovementMethod {
    public interface MovementCallback {
        boolean onTouch(TextView widget, Spannable buffer, MotionEvent event);
    }

    private final MovementCallback callback;

    public CustomMovementMethod(MovementCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (callback != null && callback.onTouch(widget, buffer, event)) {
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
