package com.tormelin.bookread.lib.readfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a chapter file (UTF-8 text, one paragraph per line) paragraph by paragraph. The position
 * is a byte offset in the file; after seek it is moved to the start of the paragraph holding it
 * when asked to.
 */
public class FileChapterReader {
    private final String filePath;
    private byte[] data;
    private long position;
    private List<ReadItems.ReadItem> pageItems = new ArrayList<>();

    public FileChapterReader(String filePath, long fileLength) {
        this.filePath = filePath;
    }

    /** Loads the file; called before reading (the reading calls open it when needed). */
    public void open() throws IOException {
        if (data != null) {
            return;
        }
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        data = bytes;
    }

    public void close() {
        data = null;
        position = 0;
    }

    private byte[] data() throws IOException {
        open();
        return data;
    }

    /** The items shown after the chapter's text. */
    public void setPageItems(List<ReadItems.ReadItem> items) {
        pageItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public List<ReadItems.ReadItem> getPageItems() {
        return pageItems;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() throws IOException {
        return data().length;
    }

    public long getLocation() {
        return position;
    }

    /**
     * Moves to offset, also inside a paragraph (the page composer finds the paragraph holding it); with
     * toParagraphStart an offset at a paragraph's line break moves on to the next paragraph.
     */
    public void seek(long offset, boolean toParagraphStart) throws IOException {
        byte[] d = data();
        long p = Math.max(0, Math.min(offset, d.length + pageItems.size()));
        if (toParagraphStart && p > 0 && p < d.length && d[(int) p - 1] != '\n' && (d[(int) p] == '\n' || d[(int) p] == '\r')) {
            // an offset at a paragraph's line break is where that paragraph ends (its end offset): the next one follows
            p = paragraphEnd(d, (int) p);
        }
        position = p;
    }

    private int paragraphEnd(byte[] d, int from) {
        int i = from;
        while (i < d.length && d[i] != '\n') {
            i++;
        }
        return i < d.length ? i + 1 : i;
    }

    /** Moves to the start of the next paragraph. */
    public void nextParagraph() throws IOException {
        byte[] d = data();
        if (position >= d.length) {
            position = Math.min(position + 1, d.length + pageItems.size());
            return;
        }
        position = paragraphEnd(d, (int) position);
    }

    /** Moves to the start of the previous paragraph (or stays at 0). */
    public void previousParagraph() throws IOException {
        byte[] d = data();
        if (position > d.length) {
            position--;
            return;
        }
        int p = (int) position;
        if (p > 0) {
            p--;
        }
        while (p > 0 && d[p - 1] != '\n') {
            p--;
        }
        position = p;
    }

    /**
     * The paragraph at the position (without its line break), moving past it; after the text the
     * chapter-end items follow, one position each; null at the end.
     */
    public ParagraphData readParagraphData() throws IOException {
        byte[] d = data();
        int start = (int) position;
        if (start >= d.length) {
            int index = start - d.length;
            if (index >= pageItems.size()) {
                return null;
            }
            position = start + 1;
            ReadItems.ReadItem item = pageItems.get(index);
            return ParagraphData.item(item.type, item.text, item.data, start);
        }
        int end = paragraphEnd(d, start);
        position = end;
        int textEnd = end;
        while (textEnd > start && (d[textEnd - 1] == '\n' || d[textEnd - 1] == '\r')) {
            textEnd--;
        }
        return new ParagraphData(filePath, d, start, textEnd, start);
    }

    /** The paragraph at the position as text (without its line break), moving past it; null at the end. */
    public String readLine() throws IOException {
        ParagraphData paragraph = readParagraphData();
        return paragraph == null ? null : paragraph.getText();
    }

    /** File offsets of every paragraph start. */
    public long[] getParagraphOffsets() throws IOException {
        byte[] d = data();
        ArrayList<Long> starts = new ArrayList<>();
        int p = 0;
        while (p < d.length) {
            starts.add((long) p);
            p = paragraphEnd(d, p);
        }
        long[] result = new long[starts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = starts.get(i);
        }
        return result;
    }
}
