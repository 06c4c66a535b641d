package com.tormelin.bookread.text.textpanel;

import android.graphics.RectF;

/**
 * Small drawing elements of the text panel, pooled because a page makes many of them.
 */
public class PanelElements {

    /** A piece of text at a place on the page. */
    public static class PooledElement {
        public final RectF bounds = new RectF();
        public String text;

        public void set(String text, float left, float top, float right, float bottom) {
            this.text = text;
            bounds.set(left, top, right, bottom);
        }

        public void clear() {
            text = null;
            bounds.setEmpty();
        }
    }
}
