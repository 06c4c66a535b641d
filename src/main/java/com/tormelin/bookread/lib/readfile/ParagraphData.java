package com.tormelin.bookread.lib.readfile;

import java.nio.charset.StandardCharsets;

/**
 * One paragraph of a chapter file: its text and where each of its characters starts in the file,
 * so positions on the page map back to file offsets (and a read position to a character).
 */
public class ParagraphData {
    /** Plain text. Kinds 3, 11, 12 and 13 are special paragraphs (pictures, links, author's words). */
    public int type;
    /** Key of the paragraph's cached draw buffers: file and start offset. */
    public String cacheKey;

    private String text;
    /** File offset of each character, and one past the last. */
    private long[] locations;

    /** What a chapter-end item shows (author's words, pay info, ad ...); null for text. */
    public Object extra;

    /** A chapter-end item of kind type placed at location, one past the chapter's text. */
    public static ParagraphData item(int type, String text, Object extra, long location) {
        ParagraphData data = new ParagraphData();
        data.type = type;
        data.text = text;
        data.extra = extra;
        data.locations = new long[text == null ? 1 : text.length() + 1];
        java.util.Arrays.fill(data.locations, location);
        data.locations[data.locations.length - 1] = location + 1;
        data.cacheKey = "item@" + location;
        data.item = true;
        return data;
    }

    private boolean item;

    /** A chapter-end item rather than a paragraph of the text. */
    public boolean isItem() {
        return item;
    }

    public ParagraphData() {
        text = null;
        locations = new long[]{0};
    }

    /** Decodes the UTF-8 bytes of one paragraph that starts at file offset start. */
    public ParagraphData(String filePath, byte[] data, int from, int to, long start) {
        text = new String(data, from, to - from, StandardCharsets.UTF_8);
        locations = new long[text.length() + 1];
        long offset = start;
        int i = 0;
        while (i < text.length()) {
            locations[i] = offset;
            int cp = text.codePointAt(i);
            int bytes = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (Character.charCount(cp) == 2) {
                locations[i + 1] = offset;
                i += 2;
            } else {
                i++;
            }
            offset += bytes;
        }
        locations[text.length()] = start + (to - from);
        cacheKey = filePath + "@" + start;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Number of characters. */
    public int getLength() {
        return text == null ? 0 : text.length();
    }

    public int size() {
        return getLength();
    }

    /** File offset of character index (index == length gives the paragraph's end). */
    public long getLocation(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index >= locations.length) {
            index = locations.length - 1;
        }
        return locations[index];
    }

    public long getOffset(int index) {
        return getLocation(index);
    }

    /** The author's words shown after a chapter. */
    public static class AuthorWord {
        public String title;
        public String authorName;
        public String headUrl;
        public String mainText;
        public String subText;
        public String linkText;
        public String linkAction;

        @Override
        public String toString() {
            return (title == null ? "" : title) + "\n" + (mainText == null ? "" : mainText);
        }
    }

    /** A link to another chapter or page shown with the author's words. */
    public static class ChapterLink {
        public String title;
        public String href;
    }
}
