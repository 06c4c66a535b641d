package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.beandata.read.Response_500431;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.utils.DensityUtils;

/**
 * The popup shown when the reader leaves the reading screen and the server's return push asks for
 * it: it asks whether to leave, with "exit" (onExit), "add to shelf" (adds the book, then onExit) and
 * "continue reading" (onCancel); closing
 * it otherwise reports onClose.
 */
public class ExitReadingPopupWindow extends BaseDialog2<ExitReadingPopupWindow.ExitHolder> {

    public interface ExitReadingListener {
        /** The reader leaves the reading screen. */
        void onExit();

        /** The popup was closed without leaving. */
        void onClose();

        /** The reader chose to go on reading. */
        void onCancel();

        /** A recharge was made from the popup. */
        void onRecharged();
    }

    private String source;
    private Response_500431.ReturnPush returnPush;
    private ExitReadingListener listener;
    /** Set once a button answered, so dismissing afterwards does not report onClose too. */
    private boolean answered;

    public ExitReadingPopupWindow(Activity activity, String source, Response_500431.ReturnPush returnPush,
                                  ExitReadingListener listener) {
        super(activity);
        this.source = source;
        this.returnPush = returnPush;
        this.listener = listener;
    }

    @Override
    protected View createView(Context context) {
        boolean dayMode = ReadSettings.getInstance().isDayMode();
        int textColor = ReadSettings.getInstance().getTextColor();
        int padding = DensityUtils.dp2px(20);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(ReadSettings.getInstance().getBackgroundColor());

        TextView title = new TextView(context);
        title.setText(R.string.exit_reading_title);
        title.setTextColor(textColor);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        TextView exit = new TextView(context);
        exit.setText(R.string.exit_reading_exit);
        exit.setTextColor(textColor);
        exit.setGravity(Gravity.CENTER);
        exit.setOnClickListener(v -> answer(true));
        TextView stay = new TextView(context);
        stay.setText(R.string.continue_read);
        stay.setTextColor(dayMode ? 0xffff2122 : 0xffd22a2a);
        stay.setGravity(Gravity.CENTER);
        stay.setOnClickListener(v -> answer(false));
        // "add to shelf" adds the book (9072), then leaves
        TextView shelf = new TextView(context);
        shelf.setText(R.string.lay_add_to_shelf);
        shelf.setTextColor(textColor);
        shelf.setGravity(Gravity.CENTER);
        shelf.setOnClickListener(v -> {
            answered = true;
            dismiss();
            com.tormelin.commonlib.common.BookShelfRepository.requestChapterSubscription(source, "", () -> {
                if (listener != null) {
                    listener.onExit();
                }
            });
        });
        buttons.addView(exit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(shelf, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(stay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttons);
        return content;
    }

    @Override
    protected ExitHolder createHolder() {
        return new ExitHolder();
    }

    private void answer(boolean leave) {
        answered = true;
        dismiss();
        if (listener == null) {
            return;
        }
        if (leave) {
            listener.onExit();
        } else {
            listener.onCancel();
        }
    }

    @Override
    protected void onPopupDismissed() {
        super.onPopupDismissed();
        if (!answered && listener != null) {
            listener.onClose();
        }
    }

    /** The dialog's holder; the buttons are wired in createView. */
    public static class ExitHolder implements BaseDialog2.DialogContentHolder {
    }
}
