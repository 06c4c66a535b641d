/*
 * Hides the soft keyboard for a view's window, using the input method manager from the view's own
 * context; a null view or a missing manager does nothing.
 */
package com.tormelin.commonlib.utils;

public class KeyboardUtils {
    /** Hides the soft keyboard shown for the given view's window. */
    public static void hideKeyboard(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
