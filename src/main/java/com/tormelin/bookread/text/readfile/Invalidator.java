/*
 * Redraw callback that ChapterEndChargeParagraph passes to ChargeViewHolder.
 */
package com.tormelin.bookread.text.readfile;

public interface Invalidator {
    void invalidate();
}
