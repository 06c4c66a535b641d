package com.tormelin.bookread.lib.readfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Checks FileChapterReader over small UTF-8 temp files. The tests cover paragraph splitting on \n
 * and \r\n, byte offsets of paragraph text, stepping back a paragraph from a saved offset, and
 * page items that follow the text.
 */
public class FileChapterReaderTest {

    /**
     * Writes text as UTF-8 to a temp file deleted when the JVM exits, and opens a reader at offset
     * 0.
     */
    private static FileChapterReader chapter(String text) throws Exception {
        File file = File.createTempFile("chapter", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        FileChapterReader reader = new FileChapterReader(file.getPath(), 0L);
        reader.open();
        return reader;
    }

    @Test
    public void readsTheChapterParagraphByParagraph() throws Exception {
        FileChapterReader reader = chapter("第一章\n　　他走进了城。\r\nThe end.");

        assertEquals("第一章", reader.readParagraphData().getText());
        ParagraphData second = reader.readParagraphData();
        assertEquals("　　他走进了城。", second.getText());
        // Offsets are in bytes: 第一章 takes nine UTF-8 bytes and its \n the tenth, so the paragraph
        // starts at 10, and its first character, a three-byte ideographic space, puts the second
        // at 13.
        assertEquals(10, second.getLocation(0));
        assertEquals(13, second.getLocation(1));
        assertEquals("The end.", reader.readParagraphData().getText());
        // The last line has no newline yet is still returned; after it the reader returns null.
        assertNull(reader.readParagraphData());
    }

    @Test
    public void savedOffsetStaysInsideItsParagraphWhoseStartIsOneStepBack() throws Exception {
        FileChapterReader reader = chapter("one\ntwo two\nthree\n");

        // the page composer finds the paragraph holding a saved offset itself, from the offset
        reader.seek(6, true);
        // Paragraph offsets: one at 0, two two at 4 to 10, three at 12; seeking to 6 keeps 6
        // rather than moving to 4.
        assertEquals(6, reader.getLocation());
        reader.previousParagraph();
        // One step back lands on 4, the start of the paragraph that holds 6.
        assertEquals(4, reader.getLocation());
        assertEquals("two two", reader.readParagraphData().getText());

        reader.previousParagraph();
        reader.previousParagraph();
        // From 4 one step goes to 0, and a further step stays at 0.
        assertEquals(0, reader.getLocation());
        // The trailing newline adds no empty fourth paragraph.
        assertEquals(3, reader.getParagraphOffsets().length);
    }

    @Test
    public void chapterEndItemsFollowTheText() throws Exception {
        FileChapterReader reader = chapter("one\ntwo\n");
        // The first argument of each ReadItem is read back below as the paragraph type.
        reader.setPageItems(java.util.Arrays.asList(
                new ReadItems.ReadItem(4, "--PAY--", null),
                new ReadItems.ReadItem(10, "--CHAPTER_END--", null)));

        assertEquals("one", reader.readParagraphData().getText());
        assertEquals("two", reader.readParagraphData().getText());
        // The items come after both text paragraphs, in list order.
        ParagraphData pay = reader.readParagraphData();
        assertEquals(4, pay.type);
        assertEquals(true, pay.isItem());
        assertEquals(10, reader.readParagraphData().type);
        assertNull(reader.readParagraphData());

        // From the end, one step back returns the last item, of type 10.
        reader.previousParagraph();
        assertEquals(10, reader.readParagraphData().type);
    }
}
