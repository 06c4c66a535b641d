/*
 * Builds a title-less confirm dialog on a SimpleDialogView from resource ids or strings, with
 * every constructor ending in one private constructor. A button click first tells the
 * OnButtonClickListener, then the ConfirmDialogListener, then closes the dialog through
 * dismissSafely when autoDismiss is on. Both listeners are optional and are read at click time, so
 * they can be set after construction.
 */
package com.tormelin.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A confirm dialog: message (or content view), an optional "don't remind again" box and two
 * buttons (cancel, confirm). Buttons close the dialog unless auto dismiss is turned off.
 */
public class ConfirmDialog extends Dialog {

    /** Button 1 is the cancel button, button 2 the confirm button. */
    public static final int BUTTON_1 = 1;
    public static final int BUTTON_2 = 2;

    /**
     * Kept so setOptions and the confirm click can reach the buttons and the check box after
     * construction.
     */
    private final SimpleDialogView body;
    private boolean autoDismiss = true;
    private ConfirmDialogListener listener;
    private OnButtonClickListener buttonClickListener;

    public ConfirmDialog(Context context, int titleRes, int messageRes, int button1Res, int button2Res) {
        this(context, SimpleDialogView.text(context, titleRes), SimpleDialogView.text(context, messageRes), null,
                SimpleDialogView.text(context, button1Res), SimpleDialogView.text(context, button2Res), false);
    }

    public ConfirmDialog(Context context, int titleRes, View content, int button1Res, int button2Res) {
        this(context, SimpleDialogView.text(context, titleRes), null, content,
                SimpleDialogView.text(context, button1Res), SimpleDialogView.text(context, button2Res), false);
    }

    /**
     * No title and no content view; the check box shows only when showNotRemind is true.
     */
    public ConfirmDialog(Context context, String message, String button1, String button2, boolean showNotRemind) {
        this(context, null, message, null, button1, button2, showNotRemind);
    }

    private ConfirmDialog(Context context, CharSequence title, CharSequence message, View content,
                          CharSequence button1, CharSequence button2, boolean showNotRemind) {
        super(context);
        // Must come before setContentView, because feature requests after content is set are
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        body = new SimpleDialogView(context, title, message, content, button1, button2);
        body.checkBox.setVisibility(showNotRemind ? View.VISIBLE : View.GONE);
        setContentView(body);
        body.button1.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButton1Click(BUTTON_1);
            }
            if (listener != null) {
                listener.onCancel();
            }
            if (autoDismiss) {
                dismissSafely();
            }
        });
        body.button2.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButton2Click(BUTTON_2);
            }
            if (listener != null) {
                // Read once before the callbacks, so all three get the same checked state.
                boolean selected = body.checkBox.isChecked();
                // All three are called, in this order; the interface gives each an empty default,
                // so a listener overrides only the ones it needs.
                listener.onConfirm();
                listener.onConfirm(selected);
                listener.onSelected(selected);
            }
            if (autoDismiss) {
                dismissSafely();
            }
        });
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /** Which parts show: the "don't remind again" box and the cancel button. */
    public void setOptions(boolean showCancel, boolean showNotRemind) {
        // GONE rather than INVISIBLE, so a hidden cancel button or check box takes no layout
        // space.
        body.button1.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        body.checkBox.setVisibility(showNotRemind ? View.VISIBLE : View.GONE);
    }

    /** For a real (deliverable) item the first button stays, for a virtual one it is a plain cancel. */
    public void setRealItemMode(boolean realItem) {
        body.button1.setTag(realItem);
    }

    public void prepare() {
        applyLayout();
    }

    public void initViews() {
        applyLayout();
    }

    /**
     * Makes the window background transparent so only the dialog body draws; prepare and initViews
     * do the same.
     */
    public void applyLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void dismissSafely() {
        try {
            // Dismisses only while showing and swallows any exception from dismiss, so a second
            // call does nothing.
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public interface ConfirmDialogListener {
        default void onConfirm() {
        }

        default void onConfirm(boolean isSelected) {
        }

        default void onSelected(boolean isSelected) {
        }

        default void onCancel() {
        }
    }

    /**
     * Unlike ConfirmDialogListener, both methods must be implemented; each receives BUTTON_1 or
     * BUTTON_2.
     */
    public interface OnButtonClickListener {
        void onButton1Click(int button);

        void onButton2Click(int button);
    }
}
