/*
 * Pool task that passes the chapter and status held by its ChapterStatusCallback to
 * TextViewerActivity.updateChapterStatusFile.
 */
package com.tormelin.bookread.text;

class ChapterStatusRunnable implements Runnable {

    final ChapterStatusCallback callback;

    @Override
    public void run() {
        TextViewerActivity.updateChapterStatusFile(callback.chapterInfo, callback.status);
    }

    ChapterStatusRunnable(final ChapterStatusCallback callback) {
        this.callback = callback;
    }
}
