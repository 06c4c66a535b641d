/*
 * Text view with no behaviour of its own: its two constructors only forward to AppCompatTextView.
 */
package com.tormelin.commonlib.view;

public class TextViewAdapterItalic extends androidx.appcompat.widget.AppCompatTextView {
    public TextViewAdapterItalic(android.content.Context context) {
        super(context);
    }

    public TextViewAdapterItalic(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
