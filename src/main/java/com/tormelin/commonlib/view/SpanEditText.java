/*
 * An AppCompatEditText with only the two standard view constructors and no span handling of its
 * own.
 */
package com.tormelin.commonlib.view;

public class SpanEditText extends androidx.appcompat.widget.AppCompatEditText {
    public SpanEditText(android.content.Context context) {
        super(context);
    }

    public SpanEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
