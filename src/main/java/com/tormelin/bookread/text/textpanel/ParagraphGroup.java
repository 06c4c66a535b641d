package com.tormelin.bookread.text.textpanel;

/**
 * Attributes set on all paragraphs of a page at once: the space between them and the indent of
 * their first line, in pixels.
 */
public class ParagraphGroup {
    public int paragraphSpacing;
    public int firstLineIndent;

    public ParagraphGroup(int paragraphSpacing, int firstLineIndent) {
        this.paragraphSpacing = paragraphSpacing;
        this.firstLineIndent = firstLineIndent;
    }
}
