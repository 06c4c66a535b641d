package com.tormelin.commonlib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts with images in them and with the server's highlight marks (HTML b / font / strong) drawn
 * in a colour.
 */
public class SpanUtils {

    private static final Pattern HIGHLIGHT = Pattern.compile("<(b|font|strong)\\b[^>]*>(.*?)</\\1>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** The text with the drawable after it, one space between. */
    public static CharSequence wrapDrawableEnd(CharSequence text, Drawable drawable) {
        if (drawable == null) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.append(' ');
        return insertImage(builder, builder.length(), drawable, false, false, false);
    }

    /** The marked parts of text in the colour, bold and/or italic, at the size in px (0 keeps it). */
    public static CharSequence highlight(Context context, String text, int color, boolean bold, boolean italic, int textSizePx) {
        CharSequence result = TextStyleUtils.fromHtml(context, text, color, bold, false, textSizePx);
        if (!italic || !(result instanceof SpannableStringBuilder)) {
            return result;
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) result;
        for (android.text.style.ForegroundColorSpan span : builder.getSpans(0, builder.length(), android.text.style.ForegroundColorSpan.class)) {
            builder.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.ITALIC),
                    builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** A matcher over the marked parts of text; null for a null text. */
    public static Matcher matchHighlight(String text) {
        return text == null ? null : HIGHLIGHT.matcher(text);
    }

    /**
     * The text with the drawable put in at start (clamped to the text), with a space before and/or
     * after it; alignBaseline sets it on the text's baseline rather than its bottom. A drawable
     * without bounds gets its own size.
     */
    public static CharSequence insertImage(CharSequence text, int start, Drawable drawable,
                                           boolean spaceBefore, boolean spaceAfter, boolean alignBaseline) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (drawable == null) {
            return builder;
        }
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        int at = Math.max(0, Math.min(start, builder.length()));
        if (spaceBefore) {
            builder.insert(at++, " ");
        }
        builder.insert(at, "\uFFFC");
        builder.setSpan(new ImageSpan(drawable, alignBaseline ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM),
                at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spaceAfter) {
            builder.insert(at + 1, " ");
        }
        return builder;
    }
}
