package com.tormelin.bookread.text.textpanel;

/**
 * Told by the TextDraw when pages turn: a turn (non-zero) or a redraw of the same page (0), and
 * when its pages were replaced as a whole.
 */
public interface GestureHelper {
    void onPageChanged(int offset);

    void onContentReset();
}
