package com.tormelin.bookread.common;

import java.util.Observable;

/**
 * Tells the screens that list books (store, shelf) that the reader moved on in a book, so they
 * refresh its progress. Observers read the change with getLastChange.
 */
public class BookReadManager extends Observable {
    private static final BookReadManager INSTANCE = new BookReadManager();

    private volatile ReadChange lastChange;

    public static BookReadManager getInstance() {
        return INSTANCE;
    }

    public ReadChange getLastChange() {
        return lastChange;
    }

    /** The reader reached chapterIndex of bookId. */
    public void notifyReadChange(String bookId, int chapterIndex) {
        lastChange = new ReadChange(bookId, chapterIndex);
        setChanged();
        notifyObservers(lastChange);
    }

    public static class ReadChange {
        public final String bookId;
        public final int chapterIndex;

        public ReadChange(String bookId, int chapterIndex) {
            this.bookId = bookId;
            this.chapterIndex = chapterIndex;
        }
    }
}
