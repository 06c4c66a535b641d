/*
 * A single-line title element of the author's-words card, laid out at normal line spacing.
 */
package com.tormelin.bookread.text.authorword;

import com.tormelin.bookread.text.textpanel.TextPanelLayout;

/** The card's title line. */
public class AuthorWordHeader extends AuthorWordElement {
    public AuthorWordHeader(TextPanelLayout textLayout, String title, int lineCount) {
        super(textLayout, title, 1, 1f);
    }
}
