/*
 * Reacts to each batch-chapter response by replacing the activity's RewardPopup. Any old popup is
 * dismissed, and a new one is built for the current book and owner.lastChapterId. If the activity
 * is still alive, BatchChapterCallback is attached, then the popup is shown and given the
 * response. Only the popup construction is timed, and that duration is reported even when the
 * popup is not shown. Null responses are ignored.
 */
package com.tormelin.reader.activity;

import androidx.lifecycle.Observer;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.batchchapter.Response_10112;
import com.tormelin.reader.pop.RewardPopup;
import com.tormelin.reader.viewmodel.BookDetailViewModel;

class BatchChapterObserver implements Observer<Response_10112> {
    final BookDetail2Activity owner;
    final BookDetailViewModel viewModel;

    @Override
    public void onChanged(Response_10112 response10112) {
        if (response10112 == null) {
            return;
        }

        if (owner.rewardPopup != null) {
            owner.rewardPopup.dismiss();
        }

        long mills = System.currentTimeMillis();
        owner.rewardPopup = new RewardPopup(owner, owner.getBookId(), owner.lastChapterId);
        long cost = System.currentTimeMillis() - mills;

        // The new popup is stored even for a finishing or destroyed activity, but it is neither
        // wired nor shown then.
        if (!(owner.isFinishing() || owner.isDestroyed())) {

            owner.rewardPopup.setBuyCallback(new BatchChapterCallback(this));
            owner.rewardPopup.showPopup();
            owner.rewardPopup.setData(response10112);
        }
        Analytics.trackDuration(60000015L, 7, cost);
    }

    BatchChapterObserver(final BookDetail2Activity owner, final BookDetailViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }
}
