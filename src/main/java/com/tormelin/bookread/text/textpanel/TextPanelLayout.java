package com.tormelin.bookread.text.textpanel;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Lays short texts (the parts of a card on the page, such as the author's words) out into lines
 * inside a width with paddings, at most a given number of lines.
 */
public class TextPanelLayout {

    /** Width of the card, its paddings, the most lines and the first-line indent, in pixels. */
    public static class TextLayoutParams {
        public float width;
        public float leftPadding;
        public float rightPadding;
        public int lineCount;
        public float indent;
    }

    private TextPaint paint;
    private TextLayoutParams params;

    public TextPanelLayout(Paint paint, TextLayoutParams params) {
        reset(paint, params);
    }

    public void reset(Paint paint, TextLayoutParams params) {
        this.paint = new TextPaint(paint);
        this.params = params;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public TextLayoutParams getParams() {
        return params;
    }

    /** Width the text is laid out in. */
    public int getTextWidth() {
        return Math.max(1, (int) (params.width - params.leftPadding - params.rightPadding));
    }

    /** text broken into lines at the current paint, cut to maxLines with an ellipsis. */
    public StaticLayout layout(CharSequence text, int maxLines, float spacingMult) {
        String s = text == null ? "" : text.toString();
        return StaticLayout.Builder.obtain(s, 0, s.length(), new TextPaint(paint), getTextWidth())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, spacingMult <= 0 ? 1f : spacingMult)
                .setMaxLines(maxLines <= 0 ? Integer.MAX_VALUE : maxLines)
                .setEllipsize(android.text.TextUtils.TruncateAt.END)
                .build();
    }
}
