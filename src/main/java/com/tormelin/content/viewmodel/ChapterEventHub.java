/*
 * Lazily creates one shared SingleLiveEvent of chapter load results, so every caller of
 * getLiveEvent posts to and observes the same instance.
 */
package com.tormelin.content.viewmodel;

import com.tormelin.bookread.viewmodel.ReadChapterViewModel.ChapterLoadResult;
import com.tormelin.commonlib.viewmodel.SingleLiveEvent;

public class ChapterEventHub {

    private static SingleLiveEvent<ChapterLoadResult> liveEvent;
    public static SingleLiveEvent<ChapterLoadResult> getLiveEvent() {
        if (liveEvent == null) {
            liveEvent = new SingleLiveEvent<>();
        }
        return liveEvent;
    }
}
