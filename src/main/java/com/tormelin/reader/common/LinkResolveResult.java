package com.tormelin.reader.common;

/**
 * What became of an opened link: whether it was handled (an action ran, or a book was opened or
 * added), and the book it named.
 */
public class LinkResolveResult {
    public boolean handled;
    public String bookId;
}
