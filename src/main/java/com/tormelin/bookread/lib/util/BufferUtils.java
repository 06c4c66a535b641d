package com.tormelin.bookread.lib.util;

/**
 * In-place clean-up of a paragraph's text before it is typeset.
 */
public class BufferUtils {

    /** Drops control characters, zero-width spaces and byte-order marks from the buffer. */
    public static void normalize(StringBuffer text) {
        if (text == null) {
            return;
        }
        int out = 0;
        for (int i = 0, n = text.length(); i < n; i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\u200b' || c == '\ufeff' || c == '\u007f') {
                continue;
            }
            text.setCharAt(out++, c);
        }
        text.setLength(out);
    }
}
