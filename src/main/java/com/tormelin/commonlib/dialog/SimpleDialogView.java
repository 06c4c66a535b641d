/*
 * Builds a vertical white panel with rounded corners in code. It stacks an optional title, an
 * optional message, an optional caller-supplied content view, a hidden check box and a row of two
 * buttons. Each text part is GONE when its text is null or empty, so callers pass null for parts
 * they don't want and then wire the package-visible views directly. text() turns a zero resource
 * id into null for exactly that use.
 */
package com.tormelin.commonlib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.commonlib.utils.DensityUtils;

/**
 * The plain body the project's small dialogs share: a title, a message or content view, an
 * optional "don't ask again" box, and up to two buttons.
 */
class SimpleDialogView extends LinearLayout {

    final TextView titleView;
    final TextView messageView;
    final CheckBox checkBox;
    final Button button1;
    final Button button2;

    SimpleDialogView(Context context, CharSequence title, CharSequence message, View content,
                     CharSequence button1Text, CharSequence button2Text) {
        super(context);
        setOrientation(VERTICAL);
        // This is 16 dp in pixels, used for the panel's padding and halved below for the message's
        // top and bottom padding.
        int pad = DensityUtils.dp2px(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(8));
        setBackground(bg);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        addView(messageView);

        if (content != null) {
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // still attached elsewhere, so content is detached first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
        }

        checkBox = new CheckBox(context);
        // It starts hidden and nothing here shows it, so a caller must make it visible and give it
        // text.
        checkBox.setVisibility(GONE);
        addView(checkBox);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        button1 = new Button(context);
        button1.setText(button1Text);
        button1.setVisibility(TextUtils.isEmpty(button1Text) ? GONE : VISIBLE);
        button2 = new Button(context);
        button2.setText(button2Text);
        button2.setVisibility(TextUtils.isEmpty(button2Text) ? GONE : VISIBLE);
        // Width 0 with weight 1 on both buttons splits the row evenly; a GONE button is left out
        // of the weights, so a lone visible button fills the row.
        buttons.addView(button1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button2, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    static CharSequence text(Context context, int resId) {
        // Zero means "no text" and maps to null, which hides the matching view; passing 0 to
        // getText would throw Resources.NotFoundException.
        return resId == 0 ? null : context.getText(resId);
    }
}
