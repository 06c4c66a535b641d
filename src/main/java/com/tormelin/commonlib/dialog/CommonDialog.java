/*
 * Builds a title-less dialog around a SimpleDialogView and reports its two buttons through an
 * optional ButtonListener, then dismisses unless autoDismiss is off.
 */
package com.tormelin.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog with a title, a content view and cancel / confirm buttons reported to a
 * {@link ButtonListener}.
 */
public class CommonDialog extends Dialog {

    public static final int WHICH_CANCEL = 0;
    public static final int WHICH_CONFIRM = 1;

    private boolean autoDismiss = true;
    private ButtonListener buttonListener;

    public CommonDialog(Context context, int titleRes, View content, int cancelRes, int confirmRes) {
        super(context);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SimpleDialogView body = new SimpleDialogView(context, SimpleDialogView.text(context, titleRes), null, content,
                SimpleDialogView.text(context, cancelRes), SimpleDialogView.text(context, confirmRes));
        setContentView(body);
        // Button 1 is cancel: the listener hears WHICH_CANCEL before the dialog closes, and with
        // autoDismiss off the dialog stays open.
        body.button1.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onCancel(WHICH_CANCEL);
            }
            if (autoDismiss) {
                dismiss();
            }
        });
        body.button2.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onConfirm(WHICH_CONFIRM);
            }
            if (autoDismiss) {
                dismiss();
            }
        });
    }

    /**
     * Read at each click, so a change applies from the next click; false leaves closing to the
     * listener.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    public interface ButtonListener {
        void onCancel(int which);

        void onConfirm(int which);
    }
}
