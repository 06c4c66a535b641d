/*
 * Checks whether a fresh Response9085Data differs from the one stored on a chapter by comparing
 * their fastjson strings. Only when they differ does it schedule ChapterInfoUpdater through
 * MainThreadHelper.runWhenIdle, which applies the response through the weakly referenced activity.
 * Identical data leaves the chapter untouched and sends no notification.
 */
package com.tormelin.bookread.text;

import com.alibaba.fastjson.JSON;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.scorechapter.Response9085Data;
import com.tormelin.frame.MainThreadHelper;

import java.lang.ref.WeakReference;

class ScoreChapterUpdater implements Runnable {

    final TextViewerActivity outer;

    final Response9085Data responseData;

    final BookChapterInfo chapterInfo;

    final WeakReference activityRef;

    @Override
    public void run() {
        if (JSON.toJSONString(responseData).equals(JSON.toJSONString(chapterInfo.response9085Data)))
            return;
        MainThreadHelper.runWhenIdle(new ChapterInfoUpdater(this));
    }

    ScoreChapterUpdater(final TextViewerActivity outer, final Response9085Data responseData,
                        final BookChapterInfo chapterInfo, final WeakReference activityRef) {
        this.outer = outer;
        this.responseData = responseData;
        this.chapterInfo = chapterInfo;
        this.activityRef = activityRef;
    }
}
