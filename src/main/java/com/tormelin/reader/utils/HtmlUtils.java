package com.tormelin.reader.utils;

/**
 * Turns a plain text resource into HTML for Html.fromHtml: line breaks become br tags.
 */
public class HtmlUtils {
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
