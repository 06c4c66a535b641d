package com.tormelin.bookread.text.authorword;

import com.tormelin.bookread.text.readfile.AuthorWordParagraph;
import com.tormelin.bookread.text.textpanel.TextPanelLayout;

/** The author's name beside the head picture at headUrl. */
public class AuthorWordName extends AuthorWordElement {
    private final String headUrl;
    private AuthorWordParagraph paragraph;

    public AuthorWordName(TextPanelLayout textLayout, String name, String headUrl, int lineCount) {
        super(textLayout, name, 1, 1f);
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /** The paragraph redrawn when the head picture arrives. */
    public void setParagraph(AuthorWordParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public AuthorWordParagraph getParagraph() {
        return paragraph;
    }
}
