package com.tormelin.common;

/**
 * Loading of one chapter file: ChapterCallback is told the local path of the loaded chapter, or
 * that it could not be had.
 */
public class ChapterLoader {

    public abstract static class ChapterCallback {
        /** result: the local path of the chapter file; name: the chapter's name; index: its index. */
        public abstract void onLoadSuccess(String result, String name, int index);

        public abstract void onLoadFailed(String result, String name, int index);
    }
}
