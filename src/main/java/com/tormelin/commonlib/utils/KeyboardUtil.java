/*
 * Shows or hides the soft keyboard through the InputMethodManager, which each method fetches from
 * the context of the field, view or activity it is given. Showing first focuses the field, because
 * the manager opens the keyboard for the focused view. Hiding needs a window token, taken from the
 * field or view passed in or from the activity's focused view. A null argument, a missing manager
 * or a non-activity context makes a call do nothing.
 */
package com.tormelin.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    /**
     * The cast result may be null, so every caller checks it before use.
     */
    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = manager(editText.getContext());
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    public static void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = manager(editText.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard shown for the window the view is in. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = manager(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hideSoftInput(Context context) {
        // Only an activity has a focused view to take a token from, so any other context,
        // including null, returns at once.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = manager(context);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
