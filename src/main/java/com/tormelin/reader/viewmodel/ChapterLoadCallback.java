/*
 * Receives the result of a chapter download started from ChapterPullCallback and ends the load:
 * both outcomes call the listener's onFinish, and success then opens the downloaded file through
 * the view model using the saved book id and history flag.
 */
package com.tormelin.reader.viewmodel;

import com.tormelin.common.ChapterLoader;

class ChapterLoadCallback extends ChapterLoader.ChapterCallback {
    final ChapterPullCallback parent;

    @Override
    public void onLoadFailed(String result, String name, int index) {
        if (parent.listener != null) {
            parent.listener.onFinish();
        }
    }

    @Override
    public void onLoadSuccess(String result, String name, int index) {
        if (parent.listener != null) {
            parent.listener.onFinish();
        }
        // The book opens only after onFinish, at offset 0.
        parent.viewModel.openBook(result, name, index, parent.bookId, parent.hasHistory);
    }

    ChapterLoadCallback(final ChapterPullCallback parent) {
        this.parent = parent;
    }
}
