package com.tormelin.commonlib.view;

import android.content.Context;
import android.text.SpannableString;

public class TextStyleUtils {
    public static class SpanStyle {
    }
    public static String getHighlightText(Context p0, String p1, int p2) { return null; }
    public static SpannableString getStyledText(Context p0, String p1, int p2, int p3, int p4) { return null; }
    public static String applyStyle(String p0, SpanStyle p1) { return null; }
    public static String applyTextStyle(Context p0, String p1, float p2) { return null; }
    public static CharSequence buildStyledText(String p0, SpanStyle p1) { return null; }
    public static String createStyledText(String p0, SpanStyle p1) { return null; }
    public static String format(String p0, SpanStyle p1) { return null; }
    public static String formatHighlight(Context p0, String p1, int p2, boolean p3, boolean p4, int p5) { return null; }
    public static CharSequence fromHtml(Context p0, String p1, int p2, boolean p3, boolean p4, int p5) { return null; }
    public static String getSpanText(String p0, SpanStyle p1) { return null; }
    public static String highlightText(Context p0, String p1, int p2, boolean p3, boolean p4, int p5) { return null; }
    public static String styleText(String p0, Object p1, SpanStyle p2, int p3) { return null; }
}
