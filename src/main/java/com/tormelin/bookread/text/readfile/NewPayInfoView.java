package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of layout_chapter_pay_2 (the second chapter pay panel); its children are reached through
 * LayoutChapterPay2Binding.
 */
public class NewPayInfoView extends LinearLayout {

    public NewPayInfoView(Context context) {
        super(context);
    }

    public NewPayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
