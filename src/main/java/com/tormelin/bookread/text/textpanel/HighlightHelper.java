package com.tormelin.bookread.text.textpanel;

import android.content.res.Resources;

/**
 * The pull beyond the chapter's first or last page in scroll mode: how far the content is pulled
 * (offset), the distance that triggers loading the next or previous chapter (height), a scroll
 * adjustment still to apply (offsetY) and the action the pull asks for (-1001 for none).
 */
public class HighlightHelper {
    public static final int NO_ACTION = -1001;

    private final int height = (int) (60 * Resources.getSystem().getDisplayMetrics().density);
    private int offset;
    private int offsetY;
    private int state = NO_ACTION;

    public int getHeight() {
        return height;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The message the pull asks the reading screen for, NO_ACTION when none. */
    public int getActionId() {
        return state;
    }
}
