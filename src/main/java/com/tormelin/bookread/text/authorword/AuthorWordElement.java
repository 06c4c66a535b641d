package com.tormelin.bookread.text.authorword;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;

import com.tormelin.bookread.text.textpanel.TextPanelLayout;

/**
 * One part of the author's-words card (title, author, text, link): its text laid out in the
 * card's width, placed by layoutAt and drawn there.
 */
public abstract class AuthorWordElement {
    protected final TextPanelLayout textLayout;
    protected final StaticLayout lines;
    protected final int textColor;
    protected final float textSize;
    protected float left;
    protected float top;

    protected AuthorWordElement(TextPanelLayout textLayout, String text, int maxLines, float spacingMult) {
        this.textLayout = textLayout;
        this.lines = textLayout.layout(text, maxLines, spacingMult);
        this.textColor = textLayout.getPaint().getColor();
        this.textSize = textLayout.getPaint().getTextSize();
    }

    /** Places the element with its top at y; returns the y below it. */
    public float layoutAt(float x, float y, float drawHeight) {
        left = x + textLayout.getParams().leftPadding;
        top = y;
        return y + getHeight();
    }

    public float getHeight() {
        return lines.getHeight();
    }

    public void draw(Canvas canvas, Paint paint) {
        if (canvas == null) {
            return;
        }
        lines.getPaint().setColor(paint != null ? paint.getColor() : textColor);
        canvas.save();
        canvas.translate(left, top);
        lines.draw(canvas);
        canvas.restore();
    }

    /** The point lies on the element. */
    public boolean isHit(float x, float y) {
        return x >= left && x <= left + lines.getWidth() && y >= top && y <= top + getHeight();
    }
}
