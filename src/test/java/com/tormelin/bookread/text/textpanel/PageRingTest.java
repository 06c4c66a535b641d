/*
 * Checks how PageRing keeps a fixed-capacity window of pages in reading order as pages are added
 * at either end. Adding to a full ring evicts a page from the opposite end, and removing from
 * either end shrinks the ring.
 */
package com.tormelin.bookread.text.textpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PageRingTest {

    @Test
    public void scrollingForwardDropsThePageThatLeftTheWindow() {
        // The capacity is 3, so the ring never holds more than three pages.
        PageRing<String> pages = new PageRing<>(3);
        pages.addLast("p1");
        pages.addLast("p2");
        pages.addLast("p3");

        // With three pages already held, adding a fourth at the end evicts the oldest page from
        // the front, which leaves p2, p3, p4.
        pages.addLast("p4");

        assertEquals(3, pages.size());
        assertEquals("p2", pages.firstPage());
        assertEquals("p4", pages.lastPage());
    }

    @Test
    public void scrollingBackKeepsPagesInReadingOrder() {
        PageRing<String> pages = new PageRing<>(3);
        pages.addLast("p2");
        pages.addLast("p3");

        // Adding at the front of a full ring drops a page from the end: [p2, p3] becomes [p1, p2,
        // p3], and the next call gives [p0, p1, p2], evicting p3.
        pages.addFirst("p1");
        pages.addFirst("p0");

        assertEquals("p0", pages.get(0));
        assertEquals("p1", pages.get(1));
        assertEquals("p2", pages.get(2));
        assertEquals("p2", pages.removeLast());
        // After both ends are removed only p1 remains, at index 0.
        assertEquals("p0", pages.removeFirst());
        assertEquals("p1", pages.get(0));
        // An index past the current size returns null rather than throwing.
        assertNull(pages.get(1));
    }
}
