package com.tormelin.bookread.book;

/**
 * A note the reader made on a stretch of chapter text: the chapter offsets it starts and ends
 * at, its color, and the book it belongs to.
 */
public class NoteBean {
    private long id;
    private String bookKey;
    private long startPosition;
    private long endPosition;
    private int color = 0xFFFFB400;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookKey() {
        return bookKey;
    }

    public void setBookKey(String bookKey) {
        this.bookKey = bookKey;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    /** Chapter offset of the first noted character. */
    public long getStartOffset() {
        return startPosition;
    }

    public long getStartLocation() {
        return startPosition;
    }

    public long getBegin() {
        return startPosition;
    }

    /** Chapter offset just past the last noted character. */
    public long getEndOffset() {
        return endPosition;
    }

    public long getEndLocation() {
        return endPosition;
    }

    public long getEnd() {
        return endPosition;
    }

    /** Start offset and noted length. */
    public long getPosition() {
        return startPosition;
    }

    public long getLength() {
        return endPosition - startPosition;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
