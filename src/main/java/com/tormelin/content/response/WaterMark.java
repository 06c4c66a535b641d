package com.tormelin.content.response;

/**
 * The text watermark laid over a chapter's pages.
 */
public class WaterMark {
    public WordWaterMark wordWaterMark;

    public static class WordWaterMark {
        /** The watermark text; blank means none. */
        public String words;
        /** Where it is drawn: 1 in the middle of the page. */
        public int pos;
    }
}
