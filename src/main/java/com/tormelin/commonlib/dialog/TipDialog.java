/*
 * Shows a titleless message with a single button that dismisses the dialog.
 */
package com.tormelin.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A tip with one button that closes it.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, int messageRes, int buttonRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The label goes into the second button slot, which leaves button1 GONE so button2 spans
        // the whole row.
        SimpleDialogView body = new SimpleDialogView(context, null, SimpleDialogView.text(context, messageRes), null,
                null, SimpleDialogView.text(context, buttonRes));
        setContentView(body);
        body.button2.setOnClickListener(v -> dismiss());
    }
}
