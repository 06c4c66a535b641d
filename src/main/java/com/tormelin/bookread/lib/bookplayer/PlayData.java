package com.tormelin.bookread.lib.bookplayer;

/**
 * The text handed to read-aloud: the sentences gathered from the shown pages, with the
 * paragraph and character where the gathering stopped so the next call goes on from there.
 */
public class PlayData {
    private final StringBuilder text = new StringBuilder();
    private long start = -1;
    private int offset = -1;

    /** Adds sentence, taken from characters from..to of the paragraph starting at paraStart. */
    public void append(long paraStart, String sentence, int from, int to) {
        if (sentence == null) {
            return;
        }
        text.append(sentence);
        start = paraStart;
        offset = to;
    }

    public boolean isFilled() {
        return text.length() > 0;
    }

    public String getText() {
        return text.toString();
    }

    /** Paragraph start of the last sentence added (-1 before any). */
    public long getStart() {
        return start;
    }

    /** Character after the last sentence added in its paragraph. */
    public int getOffset() {
        return offset;
    }

    /** Empties the text; the position stays, so the next gathering goes on from it. */
    public void clear() {
        text.setLength(0);
    }
}
