package com.tormelin.bookread.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the content shrinks
 * by more than a quarter of its height the keyboard counts as shown, when it grows back as hidden.
 * release() stops watching.
 */
public class ChapterLoader {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private View rootView;
    private KeyboardListener listener;
    private boolean keyboardShown;
    private final Rect visible = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null) {
                return;
            }
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = rootView.getHeight();
            boolean shown = height > 0 && height - visible.height() > height / 4;
            if (shown == keyboardShown) {
                return;
            }
            keyboardShown = shown;
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    };

    public ChapterLoader(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
        listener = null;
    }
}
