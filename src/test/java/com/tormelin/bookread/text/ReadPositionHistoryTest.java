/*
 * Checks ReadPositionHistory as a back-and-forward list of positions that differ only in chapter
 * index, using assertSame to confirm the same objects come back.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReadPositionHistoryTest {

    private static ReadPosition at(int chapter) {
        ReadPosition p = new ReadPosition();
        p.setIndex(chapter);
        return p;
    }

    @Test
    public void backAndForwardWalkThePushedPositions() {
        ReadPositionHistory history = new ReadPositionHistory();
        ReadPosition a = at(1), b = at(2), c = at(3);
        history.push(a);
        history.push(b);
        history.push(c);

        assertTrue(history.hasPrevious());
        // previous() steps back from the last pushed position, c, so it returns b first; at the
        // oldest position it returns null.
        assertSame(b, history.previous());
        assertSame(a, history.previous());
        assertFalse(history.hasPrevious());
        assertNull(history.previous());

        assertTrue(history.hasNext());
        assertSame(b, history.next());
        assertSame(c, history.next());
        assertFalse(history.hasNext());
    }

    @Test
    public void pushFromCursorAppendsAfterTheLastAndTrimOnlyCutsAtTheEnd() {
        ReadPositionHistory history = new ReadPositionHistory();
        ReadPosition a = at(1), b = at(2), c = at(3);
        history.push(a);
        history.push(b);
        // The cursor moves back to a, while b stays the last state.
        history.previous();
        history.trimLast();                 // cursor is not at the end: nothing cut
        assertSame(b, history.getLastState());

        // With the cursor on a, c is added after b rather than after a.
        history.pushFromCursor(c);
        assertSame(c, history.getLastState());
        // With the cursor now at the end, trimLast drops c.
        history.trimLast();
        assertSame(b, history.getLastState());
    }
}
