package com.tormelin.bookread.lib.util;

import java.io.UnsupportedEncodingException;

/**
 * Form-style percent encoding: ASCII letters, digits and ".-*_" pass through, space becomes "+",
 * and every other byte becomes "%XX" in uppercase hex.
 */
public class UrlEncoder {

    /**
     * Appends the given string to the given <code>StringBuffer</code>,
     * escaping unsafe characters with equivalent percent-encoding.
     *
     * @param s   The string to escape.
     * @param buf The buffer to append the escaped string to.
     * @param enc The Java character encoding (e.g., "UTF8", "ISO-8859-1",
     *            "ASCII").
     */
    private static void appendPercentEncoded(String s, final StringBuffer buf,
                                             final String enc) throws UnsupportedEncodingException {
        final byte[] bytes = s.getBytes(enc);
        for (int i = 0; i < bytes.length; i++) {
            buf.append('%');
            // The byte is masked with 0xF0 before the shift so that negative bytes still index 0
            // to 15. For example, byte 0xE4 gives "%E4".
            buf.append(HEX_DIGITS.charAt((bytes[i] & 0xF0) >> 4));
            buf.append(HEX_DIGITS.charAt(bytes[i] & 0xF));
        }
    }

    public static String encode(String s) {
        StringBuffer sbuf = new StringBuffer();
        int ch;
        for (int i = 0; i < s.length(); i++) {
            ch = s.charAt(i);
            if ('A' <= ch && ch <= 'Z') { // 'A'..'Z'
                sbuf.append((char) ch);
            } else if ('a' <= ch && ch <= 'z') { // 'a'..'z'
                sbuf.append((char) ch);
            } else if ('0' <= ch && ch <= '9') { // '0'..'9'
                sbuf.append((char) ch);
            } else if (ch == ' ') { // space
                sbuf.append('+');
            } else if (".-*_".indexOf(ch) > -1) { // unreserved
                sbuf.append((char) ch);
            } else { // other
                char[] chars = Character.toChars(s.codePointAt(i));
                i += chars.length - 1;
                String temp = new String(chars);
                // Uses the platform default charset and encodes each code point on its own, so a
                // surrogate pair is encoded as one code point.
                byte[] bytes = temp.getBytes();
                for (int k = 0; k < bytes.length; k++) {
                    sbuf.append('%');
                    sbuf.append(HEX_DIGITS.charAt((bytes[k] & 0xF0) >> 4));
                    sbuf.append(HEX_DIGITS.charAt(bytes[k] & 0xF));
                }
            }
        }
        return sbuf.toString();
    }

    /**
     * Escapes / encodes non-ASCII characters using percent-encoding.
     *
     * @param s   The string to escape.
     * @param enc The Java character encoding (e.g., "UTF8", "ISO-8859-1",
     *            "ASCII").
     * @return The escaped string.
     * @throws UnsupportedEncodingException If the given
     *                                      <code>enc</code> encoding is not supported.
     */
    public static String encodeWithCharset(String s, String enc)
            throws UnsupportedEncodingException {

        // throw null raises a NullPointerException.
        if (s == null || enc == null) {
            throw null;
        }

        StringBuffer buf = new StringBuffer();
        int ch;
        // blockStart is the index where the current run of characters needing encoding began, or
        // -1 if there is none. Whole runs are encoded together, so surrogate pairs stay intact in
        // the chosen charset.
        int blockStart = -1;

        for (int i = 0; i < s.length(); i++) {
            ch = s.charAt(i);
            if (('A' <= ch && ch <= 'Z') // 'A'..'Z'
                    || ('a' <= ch && ch <= 'z') // 'a'..'z'
                    || ('0' <= ch && ch <= '9') // '0'..'9'
                    || " .-*_".indexOf(ch) > -1) { // space and unreserved
                if (blockStart > -1) {
                    appendPercentEncoded(s.substring(blockStart, i), buf, enc);
                    blockStart = -1;
                }
                if (ch != ' ') {
                    buf.append((char) ch);
                } else {
                    buf.append('+');
                }
            } else if (blockStart < 0) {
                blockStart = i;
            }
        }

        // Flushes a run that reaches the end of the string.
        if (blockStart > -1) {
            appendPercentEncoded(s.substring(blockStart), buf, enc);
        }

        return buf.toString();

    }

    private UrlEncoder() {
    }

    /**
     * Useful constants
     */
    static final String HEX_DIGITS = "0123456789ABCDEF";

}
