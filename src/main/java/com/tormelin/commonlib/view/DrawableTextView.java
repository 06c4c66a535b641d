/*
 * An AppCompatTextView that adds only the two standard view constructors, so it draws as a plain
 * text view.
 */
package com.tormelin.commonlib.view;

public class DrawableTextView extends androidx.appcompat.widget.AppCompatTextView {
    public DrawableTextView(android.content.Context context) {
        super(context);
    }

    public DrawableTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
