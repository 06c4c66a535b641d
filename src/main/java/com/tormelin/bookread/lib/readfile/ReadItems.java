package com.tormelin.bookread.lib.readfile;

/**
 * The items a chapter shows after its text (author's words, chapter links, pay panel, score,
 * advertisement, charge offer ...), in the order they appear.
 */
public class ReadItems {

    /** One item: its kind, a marker text and the data it shows. */
    public static class ReadItem {
        public final int type;
        public final String text;
        public final Object data;

        public ReadItem(int type, String text, Object data) {
            this.type = type;
            this.text = text;
            this.data = data;
        }
    }
}
