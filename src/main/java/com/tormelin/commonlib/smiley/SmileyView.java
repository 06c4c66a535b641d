package com.tormelin.commonlib.smiley;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * The smiley panel under a comment or chat input. The app ships no smiley images, so the panel
 * holds no smileys; it keeps the input it serves (whose length it limits) and shows or hides
 * itself.
 */
public class SmileyView extends android.widget.LinearLayout {
    private EditText input;
    private int viewType;
    private boolean showSmileyFunc = true;

    public SmileyView(android.content.Context context) {
        super(context);
    }

    public SmileyView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(EditText input) {
        this.input = input;
    }

    public void setMaxLength(int maxLength) {
        if (input != null && maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setType(int type) {
        setViewType(type);
    }

    /** Whether the smiley part of the panel is offered at all. */
    public void setIsShowSmileyFunc(boolean show) {
        this.showSmileyFunc = show;
        if (!show) {
            setShow(false);
        }
    }

    public void setShow(boolean show) {
        setVisibility(show && showSmileyFunc ? VISIBLE : GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }
}
