/*
 * A single-line link element of the author's-words card that draws its text through a half-opacity
 * layer while its pressed flag is set; the flag is set from outside and read on each draw.
 */
package com.tormelin.bookread.text.authorword;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tormelin.bookread.text.textpanel.TextPanelLayout;

/** The card's link line; it is drawn dimmed while pressed. */
public class AuthorWordBody extends AuthorWordElement {
    private boolean pressed;

    public AuthorWordBody(TextPanelLayout textLayout, String text, int lineCount) {
        super(textLayout, text, 1, 1f);
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Saving the count first lets restoreToCount remove the alpha layer when one was pushed,
        // and change nothing otherwise.
        int saveCount = canvas.getSaveCount();
        if (pressed) {
            canvas.saveLayerAlpha(null, 0xFF / 2);
        }
        super.draw(canvas, paint);
        canvas.restoreToCount(saveCount);
    }
}
