/*
 * Part of the Google Mobile Ads stand-in (not an SDK class): the plain full-screen placeholder
 * that stand-in rewarded and app-open ads show over the activity. It closes on its close button
 * or by itself after showMs.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInFullScreen {
    public static long showMs = 1000;

    /** Shows the placeholder; onClosed runs once when it goes away. Returns the dialog. */
    public static Dialog show(Activity activity, String text, Runnable onClicked, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setText(text);
        label.setOnClickListener(v -> onClicked.run());
        root.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setTextColor(Color.WHITE);
        close.setText("X");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
