/*
 * Checks how SqueezeTypesetter breaks a paragraph into lines. Text is measured with a Paint that
 * makes every character exactly 20 px wide, so line widths are predictable. computePositions
 * returns one x position per character and fills the heads array with the index of each line's
 * first character. It returns null when the text needs more lines than heads has slots.
 */
package com.tormelin.bookread.text.textpanel;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqueezeTypesetterTest {

    /** Every character is 20 px wide, as a full-width glyph at text size 20. */
    private static Paint paint() {
        // Only measureText(String) is overridden, so other measuring overloads keep the real Paint
        // behaviour.
        Paint paint = new Paint() {
            @Override
            public float measureText(String text) {
                return 20f * text.length();
            }
        };
        paint.setTextSize(20);
        return paint;
    }

    private static int lines(int[] heads) {
        int n = 1;
        while (n < heads.length && heads[n] > 0) {
            n++;
        }
        return n;
    }

    @Test
    public void paragraphIsBrokenIntoLinesThatFitTheWidth() {
        int width = 200;
        // At 20 px a character, a width of 200 fits at most 10 characters on a line, and fewer on
        // the indented first line.
        SqueezeTypesetter typesetter = new SqueezeTypesetter(paint(), width, 0);
        StringBuffer text = new StringBuffer("他走进了城，看见街上的人来来往往，心里想着明天要做的事情。");
        int[] heads = new int[20];

        float[] x = typesetter.computePositions(text, heads, 0);

        assertEquals(text.length(), x.length);
        assertTrue(lines(heads) > 1);
        for (int i = 0; i < x.length; i++) {
            // Entries at or above EMPTY_MARK are characters that are not placed, so only the
            // placed ones are checked against the width.
            if (x[i] < BaseTypesetter.EMPTY_MARK) {
                assertTrue("char " + i + " at " + x[i], x[i] < width);
            }
        }
        // first line is indented by two full-width spaces
        assertTrue(x[0] > 0);
        // a line never starts with a closing punctuation mark
        for (int l = 1; l < lines(heads); l++) {
            // heads[l] is the index in the text of line l's first character.
            assertTrue(!BaseTypesetter.isHeadProhibited(text.charAt(heads[l])));
        }
    }

    @Test
    public void aParagraphEndingInASpaceIsLaidOut() {
        SqueezeTypesetter typesetter = new SqueezeTypesetter(paint(), 210, 0);
        // The paragraph ends in a space, and the layout must still give one position per
        // character, including that space.
        StringBuffer text = new StringBuffer("他走进了城，看见街上的人来来往往，心里想着明天要做的事情。 ");

        float[] x = typesetter.computePositions(text, new int[20], 0);

        assertEquals(text.length(), x.length);
    }

    @Test
    public void tooFewLineSlotsGiveNoLayout() {
        SqueezeTypesetter typesetter = new SqueezeTypesetter(paint(), 100, 0);
        // Thirty characters at a width of 100 px (at most 5 per line) need at least six lines.
        // Only two line slots are given, so the layout comes back null instead.
        StringBuffer text = new StringBuffer("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");

        assertNull(typesetter.computePositions(text, new int[2], 0));
    }
}
