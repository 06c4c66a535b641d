package com.tormelin.bookread.text.readfile;

/**
 * A text paragraph is told where its last character was drawn, so its end mark sits there.
 */
public interface ParagraphCallback {
    /** x, y of the last drawn character; 0, 0 when the paragraph goes on on the next page. */
    float updateLastPosition(float x, float y);
}
