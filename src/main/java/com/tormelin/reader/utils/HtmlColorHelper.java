package com.tormelin.reader.utils;

/**
 * Wraps text in an HTML font tag of the given colour, for Html.fromHtml.
 */
public class HtmlColorHelper {
    public static String applyColor(String text, String color) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}
