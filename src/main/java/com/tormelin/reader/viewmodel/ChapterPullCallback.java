/*
 * Holds the state of one chapter-page request made by loadChapterPage. When the response arrives,
 * it picks the chapter at listIndex within that page and hands it to openChapter, along with a
 * ChapterLoadCallback that points back to this object so that object can reach the listener and
 * book data. A failed status, a missing response or a network error ends the load with onFinish
 * instead.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;

import com.tormelin.content.response.ContentResponse;
import com.tormelin.extend.HttpCallback;

class ChapterPullCallback extends HttpCallback<ContentResponse> {
    final BookShelfViewModel viewModel;
    /**
     * Position of the chapter inside the fetched page, worked out as chapterIndex % 100; for
     * chapter 250 it is 50.
     */
    final int listIndex;
    final String bookId;
    final int chapterIndex;
    final BookShelfViewModel.LoadListener listener;
    final boolean hasHistory;

    @Override
    public void onPulled(@Nullable ContentResponse ndData) {
        // Only status 10000 opens the chapter; any other status or a missing response finishes the listener.
        if (ndData != null && ndData.resultState == 10000) {
            // Indexes straight into the page's chapter list with listIndex.
            ContentResponse.PandaChapterInfoForBinary chapterInfoForBinary = ndData.pandanotes.get(listIndex);
            viewModel.openChapter(bookId, chapterInfoForBinary, chapterIndex, new ChapterLoadCallback(this), hasHistory);
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onError(int code, @Nullable Throwable error) {
        if (listener != null) {
            listener.onFinish();
        }
    }

    ChapterPullCallback(final BookShelfViewModel viewModel, final int listIndex, final String bookId, final int chapterIndex, final BookShelfViewModel.LoadListener listener, final boolean hasHistory) {
        this.viewModel = viewModel;
        this.listIndex = listIndex;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.listener = listener;
        this.hasHistory = hasHistory;
    }
}
