/*
 * Applies a changed score-chapter response once a ScoreChapterUpdater finds it differs: if the
 * activity is still alive, it stores the response on the chapter, flags it as new, and notifies
 * the activity.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

class ChapterInfoUpdater implements Runnable {

    final ScoreChapterUpdater updater;

    @Override
    public void run() {
        TextViewerActivity activity = (TextViewerActivity) updater.activityRef.get();
        if (activity == null)
            return;
        updater.chapterInfo.response9085Data = updater.responseData;
        updater.chapterInfo.newResponseUpdate = true;
        activity.notifyWarehouseChapter(updater.chapterInfo);
    }

    ChapterInfoUpdater(final ScoreChapterUpdater updater) {
        this.updater = updater;
    }
}
