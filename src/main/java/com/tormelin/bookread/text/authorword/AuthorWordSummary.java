package com.tormelin.bookread.text.authorword;

import com.tormelin.bookread.text.textpanel.TextPanelLayout;

/** The author's text, with the line height given as the number of lines times the ratio. */
public class AuthorWordSummary extends AuthorWordElement {
    public AuthorWordSummary(TextPanelLayout textLayout, String text, float lineHeight) {
        super(textLayout, text, textLayout.getParams().lineCount, 1.2f);
    }
}
