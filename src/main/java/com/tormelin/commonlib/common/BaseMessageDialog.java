package com.tormelin.commonlib.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog showing a title and a message in the day or night colours. Its content view comes from
 * createContentView, which subclasses override to show their own layout.
 */
public class BaseMessageDialog extends Dialog {

    protected final String title;
    protected final String message;
    protected final boolean isDayMode;

    public BaseMessageDialog(Context ctx, String title, String message, boolean isDayMode) {
        super(ctx);
        this.title = title;
        this.message = message;
        this.isDayMode = isDayMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setContentView(createContentView(getContext()));
    }

    /** The default content: the message as text. */
    protected View createContentView(Context ctx) {
        TextView text = new TextView(ctx);
        text.setText(message);
        text.setTextColor(isDayMode ? Color.BLACK : Color.WHITE);
        return text;
    }
}
