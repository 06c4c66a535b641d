/*
 * A ScrollView with only the two standard view constructors; it adds no scroll listening of its
 * own.
 */
package com.tormelin.commonlib.view;

public class ScrollListenerView extends android.widget.ScrollView {
    public ScrollListenerView(android.content.Context context) {
        super(context);
    }

    public ScrollListenerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
