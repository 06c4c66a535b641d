/*
 * Shows a caller-supplied view as a dialog with no title bar and a transparent window background,
 * so only that view is drawn.
 */
package com.tormelin.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The waiting indicator a screen shows over itself while work runs.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, View contentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView != null) {
            // A view that already has a parent is detached first, because it cannot be placed in
            // the dialog while still attached.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            setContentView(contentView);
        }
        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent and replaces the window's default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
