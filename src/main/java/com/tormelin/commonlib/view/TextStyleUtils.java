package com.tormelin.commonlib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styled texts for prices, titles and tips: a whole text in one SpanStyle, the marked parts of an
 * HTML text (b, font, u ...) in a highlight colour, and the numbers of a text enlarged.
 */
public class TextStyleUtils {

    /**
     * How a whole text is drawn. The size factor and the typeface style are each known under
     * several names; the first one set (non-zero) counts.
     */
    public static class SpanStyle {
        /** 0 keeps the view's colour. */
        public int textColor;
        public boolean strikeThrough;
        public float sizeScale;
        public float scale;
        public float ratio;
        public float textScale;
        public float relativeSize;
        /** A Typeface style (Typeface.BOLD ...). */
        public int typefaceStyle;
        public int fontStyle;
        public int textStyle;
        public int type;

        float size() {
            for (float f : new float[]{sizeScale, scale, ratio, textScale, relativeSize}) {
                if (f > 0) {
                    return f;
                }
            }
            return 0;
        }

        int typeface() {
            for (int s : new int[]{typefaceStyle, fontStyle, textStyle, type}) {
                if (s != 0) {
                    return s;
                }
            }
            return Typeface.NORMAL;
        }
    }

    private static final Pattern NUMBER = Pattern.compile("[0-9]+([.,][0-9]+)?%?");
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z_]+)[^>]*>");

    // ---- a whole text in a SpanStyle ----

    public static CharSequence applyStyle(String text, SpanStyle style) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (style == null || result.length() == 0) {
            return result;
        }
        int end = result.length();
        if (style.textColor != 0) {
            result.setSpan(new ForegroundColorSpan(style.textColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.strikeThrough) {
            result.setSpan(new StrikethroughSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.size() > 0) {
            result.setSpan(new RelativeSizeSpan(style.size()), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.typeface() != Typeface.NORMAL) {
            result.setSpan(new StyleSpan(style.typeface()), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static CharSequence format(String text, SpanStyle style) {
        return applyStyle(text, style);
    }

    public static CharSequence getSpanText(String text, SpanStyle style) {
        return applyStyle(text, style);
    }

    public static CharSequence buildStyledText(String text, SpanStyle style) {
        return applyStyle(text, style);
    }

    public static CharSequence createStyledText(String text, SpanStyle style) {
        return applyStyle(text, style);
    }

    public static CharSequence styleText(String text, Object tag, SpanStyle style, int flags) {
        return applyStyle(text, style);
    }

    // ---- marked parts of an HTML text ----

    /**
     * Reads the HTML text and draws its marked parts in the colour (0 keeps theirs), bold and/or
     * underlined, and at the size in px (0 keeps it). With keepUnknownTags, tags Html does not
     * know (such as an icon placeholder) stay in the text as written.
     */
    public static CharSequence fromHtmlWithTags(Context context, String html, int color, boolean bold, boolean underline,
                                                int sizePx, boolean keepUnknownTags) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String source = keepUnknownTags ? escapeUnknownTags(html) : html;
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        for (CharacterStyle marked : text.getSpans(0, text.length(), CharacterStyle.class)) {
            int start = text.getSpanStart(marked);
            int end = text.getSpanEnd(marked);
            if (color != 0) {
                text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underline) {
                text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizePx > 0) {
                text.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static final java.util.Set<String> HTML_TAGS = new java.util.HashSet<>(java.util.Arrays.asList(
            "b", "strong", "i", "em", "u", "font", "br", "p", "div", "span", "big", "small", "sub", "sup", "a", "strike", "s", "del"));

    private static String escapeUnknownTags(String html) {
        Matcher m = TAG.matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String replacement = HTML_TAGS.contains(m.group(2).toLowerCase()) ? m.group() : TextUtils.htmlEncode(m.group());
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static CharSequence fromHtml(Context context, String html, int color, boolean bold, boolean underline, int sizePx) {
        return fromHtmlWithTags(context, html, color, bold, underline, sizePx, false);
    }

    public static CharSequence formatHighlight(Context context, String html, int color, boolean bold, boolean underline, int sizePx) {
        return fromHtml(context, html, color, bold, underline, sizePx);
    }

    public static CharSequence highlightText(Context context, String html, int color, boolean bold, boolean underline, int sizePx) {
        return fromHtml(context, html, color, bold, underline, sizePx);
    }

    public static CharSequence highlight(Context context, String html, int color) {
        return fromHtml(context, html, color, false, false, 0);
    }

    public static CharSequence getHighlightText(Context context, String html, int color) {
        return fromHtml(context, html, color, false, false, 0);
    }

    /** The whole text in the colour (0 keeps it), at the size in px (0 keeps it). */
    public static SpannableString getStyledText(Context context, String text, int sizePx, int color, int typefaceStyle) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        int end = result.length();
        if (color != 0) {
            result.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizePx > 0) {
            result.setSpan(new AbsoluteSizeSpan(sizePx), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typefaceStyle != Typeface.NORMAL) {
            result.setSpan(new StyleSpan(typefaceStyle), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    // ---- numbers of a text ----

    /** Draws every number of the text (e.g. the 15 and 20% of "15 coins, 20% off") scale times larger. */
    public static CharSequence applyTextStyle(Context context, String text, float scale) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Matcher m = NUMBER.matcher(result);
        while (m.find()) {
            result.setSpan(new RelativeSizeSpan(scale), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
