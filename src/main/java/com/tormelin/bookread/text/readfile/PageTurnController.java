package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.tormelin.bookread.util.ReaderUtils;

/**
 * The mark drawn after a paragraph's last character: it sits where the paragraph says its text
 * ended on the page (nowhere while the paragraph goes on on the next page), and a tap on it is
 * taken by the paragraph.
 */
public class PageTurnController {
    private TxtParagraph paragraph;
    private float x;
    private float y;
    private boolean pressed;

    public void attach(TxtParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public TxtParagraph getParagraph() {
        return paragraph;
    }

    public void copyFrom(PageTurnController other) {
        if (other == null) {
            return;
        }
        this.x = other.x;
        this.y = other.y;
    }

    /** Where the last character ended; 0, 0 hides the mark. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean isShown() {
        return x != 0 || y != 0;
    }

    private float radius() {
        return ReaderUtils.dpToPxFloat(6);
    }

    /** True when the touch is on the mark (a tap is down then up on it). */
    public boolean onTouch(float eventX, float eventY, int action) {
        if (!isShown()) {
            return false;
        }
        float r = radius() * 2;
        boolean inside = eventX >= x && eventX <= x + r * 2 && Math.abs(eventY - (y - r / 2)) <= r;
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = inside;
            return inside;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean tapped = pressed && inside;
            pressed = false;
            return tapped;
        }
        return pressed;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (!isShown() || canvas == null) {
            return;
        }
        float r = radius();
        int alpha = paint.getAlpha();
        paint.setAlpha(pressed ? 160 : 90);
        canvas.drawCircle(x + r * 1.5f, y - r, r, paint);
        paint.setAlpha(alpha);
    }
}
