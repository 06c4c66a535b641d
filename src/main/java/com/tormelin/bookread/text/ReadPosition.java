/*
 * Plain holder for a reading position: an int index and two long offsets, offset and actualOffset,
 * each with a getter and setter. No value is checked, so negatives are kept as given; toString
 * prints all three.
 */
package com.tormelin.bookread.text;

/**
 * 阅读位置信息
 * <p>
 * 记录用户在书籍中的阅读位置
 */
public class ReadPosition {
    private int index;
    private long offset;
    private long actualOffset;

    @Override
    public String toString() {
        return ("index: " + index + ", offset: " + offset + ", actualOffset: " + actualOffset);
    }

    public long getActualOffset() {
        return this.actualOffset;
    }

    public int getIndex() {
        return this.index;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setActualOffset(long actualOffset) {
        this.actualOffset = actualOffset;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
