package com.tormelin.bookread.text.textpanel;

/**
 * A view (or the holder kept in a view's tag) on the reading page that restyles itself when
 * the reader's theme (day/night, colours) changes.
 */
public interface StyleViewHolder {
    void refreshStyle();
}
