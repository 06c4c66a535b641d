/*
 * Gives back the text as it is; the keyword is not used.
 */
package com.tormelin.commonlib.utils;

public class HighLightTextHelper {
    public static String highlight(String text, String keyword) { return text; }
}
