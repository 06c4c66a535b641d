/*
 * Standard Base64 codec using + and / with '=' padding, working on char arrays, with lookup tables
 * built once in a static block. Decoding requires a length that is a multiple of 4 and trims
 * trailing '='. It rejects non-ASCII or non-alphabet characters with IllegalArgumentException.
 * Encoding always pads the output to a multiple of 4 characters. The string helpers wrap these
 * methods and encode text as UTF-8.
 */
package com.tormelin.control.util;

import java.io.UnsupportedEncodingException;

public class Base642 {
    public static final String UTF8_CHARSET = "UTF-8";
    /**
     * Maps an index to a character: A-Z are 0-25, a-z are 26-51, digits are 52-61, then come + and
     * /.
     */
    private static char[] ALPHABET    = new char[64];
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for any character outside the alphabet,
     * including '='.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    static {
        char c = 'A';
        int i = 0;
        for (; c <= 'Z'; c++)
            ALPHABET[i++] = c;
        for (c = 'a'; c <= 'z'; c++)
            ALPHABET[i++] = c;
        for (c = '0'; c <= '9'; c++)
            ALPHABET[i++] = c;
        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 0; i < 64; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

public static byte[] decodeChars(char[] chars) {
    int length = chars.length;
    // Checked before the padding is trimmed, so unpadded input whose length is not a multiple of 4
    // is rejected.
    if ((length % 4) != 0) {
        throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
    }
    while ((length > 0) && (chars[length - 1] == '=')) {
        length--;
    }
    // For example, 8 chars with one '=' trim to 7, which gives 21/4 = 5 bytes.
    int dataLen = (length * 3) / 4;
    byte[] data = new byte[dataLen];
    int j = 0;
    int k = 0;
    while (k < length) {
        char c = chars[k++];
        // Positions past the trimmed length are filled with 'A' (value 0), so a short final group
        // decodes without reading the padding.
        char c2 = k < length ? chars[k++] : 'A';
        char c3 = k < length ? chars[k++] : 'A';
        char c4 = k < length ? chars[k++] : 'A';
        // Checked before indexing, so that the 128-entry table is never indexed out of range.
        if ((c > 127) || (c2 > 127) || (c3 > 127) || (c4 > 127)) {
            throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
        }
        byte cc = DECODE_TABLE[c];
        byte cc2 = DECODE_TABLE[c2];
        byte cc3 = DECODE_TABLE[c3];
        byte cc4 = DECODE_TABLE[c4];
        if ((cc < 0) || (cc2 < 0) || (cc3 < 0) || (cc4 < 0)) {
            throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
        }
        byte b1 = (byte) ((cc << 2) | (cc2 >>> 4));
        byte b2 = (byte) (((cc2 & 0xf) << 4) | (cc3 >>> 2));
        byte b3 = (byte) (((cc3 & 3) << 6) | cc4);
        data[j++] = b1;
        
        // These guards drop b2 and b3 of the last group when they would pass dataLen. With 7
        // chars, the second group writes only 2 of its 3 bytes.
        if (j < dataLen) {
            data[j] = b2;
            j++;

            if (j < dataLen) {
                data[j] = b3;
                j++;
            }
        }

    }
    return data;
}

    public static char[] encodeChars(byte[] data, int dataLen) {

        // Counts the characters that carry data; the rest of the padded array becomes '='. For 5
        // bytes, charlen is 22/3 = 7 and the array holds 8, so one '=' ends it.
        int charlen = (dataLen * 4 + 2)/3; // Char length of encoded data
        char[] chars = new char[((dataLen + 2)/3) * 4];
        int i = 0; // Index in data
        int j = 0; // Index in chars
        while (i < dataLen) {

            int off = data[i++] & 0xff;

            // Bytes missing from the last group count as 0.
            int off2 = i < dataLen ? data[i++] & 0xff : 0;
            int off3 = i < dataLen ? data[i++] & 0xff : 0;
            int i1 = off >>> 2;
            int i2 = ((off & 0x3) << 4) | (off2 >>> 4);
            int i3 = ((off2 & 0xf) << 2) | (off3 >>> 6);
            int i4 = off3 & 0x3F;
            chars[j++] = ALPHABET[i1];
            chars[j++] = ALPHABET[i2];

            chars[j] =  j < charlen ? ALPHABET[i3] : '=';
            j++;

            chars[j] =  j < charlen ? ALPHABET[i4] : '=';
            j++;
        }
        return chars;
    }

    public static byte[] decodeToBytes(String encodedString) {
        return decodeChars(encodedString.toCharArray());
    }

    public static String decodeToText(String encodedString) {
        // Decodes the bytes with the platform default charset, while encodeToText encodes its
        // input as UTF-8.
        return new String(decodeToBytes(encodedString));
    }

    public static char[] encodeToChars(byte[] data) {
        return encodeChars(data, data.length);
    }

    public static String encodeToText(String text) {
        try {
            // UTF-8 is a charset every Java platform must support, so the empty-string fallback is
            // not expected to be reached.
            char[] chars = encodeToChars(text.getBytes(UTF8_CHARSET));
            return new String(chars);
        } catch (UnsupportedEncodingException ex) {
        }
        return "";
    }
}
