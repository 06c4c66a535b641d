/*
 * When the reward popup reports a purchase, records the bought chapter's file path as the first
 * chapter on the observer's view model and reloads that book's details; without a view model it
 * does nothing.
 */
package com.tormelin.reader.activity;

import com.tormelin.bookread.text.BuyManager;

class BatchChapterCallback implements BuyManager.BuyCallback {
    final BatchChapterObserver observer;

    @Override
    public void onBought(BuyManager.BuyInfo buyInfo, String filePath) {
        if (observer.viewModel != null) {
            observer.viewModel.setFirstChapterFilePath(filePath);
            observer.viewModel.loadBookDetail(observer.owner.getBookId());
        }
    }

    BatchChapterCallback(final BatchChapterObserver observer) {
        this.observer = observer;
    }
}
