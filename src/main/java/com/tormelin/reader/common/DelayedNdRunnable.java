/*
 * Runs NdPullCallback's deferred handling of a 1202 response once the server's OpenSeconds wait
 * has passed. It uses the shared AppLinkHelper flags as they stand when it runs, not as they were
 * when it was posted.
 */
package com.tormelin.reader.common;

import android.text.TextUtils;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.beandata.Response_1202;
import com.tormelin.beandata.base.BaseData;

class DelayedNdRunnable implements Runnable {

    final NdPullCallback owner;
    final BaseData ndData;
    final String bookId;

    DelayedNdRunnable(final NdPullCallback owner, final BaseData ndData, final String bookId) {
        this.owner = owner;
        this.ndData = ndData;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        // Cleared first so the pending slot no longer refers to this task.
        AppLinkHelper.pendingNdTask = null;
        // Whole seconds since the request was sent; 5400 ms gives 5.
        long deeplinkDuration = (System.currentTimeMillis() - owner.startTime) / 1000;
        // If another source opened a link during the wait, only statistics are reported, with
        // handled set to false.
        if (AppLinkHelper.ndActionHandled) {
            if (!TextUtils.isEmpty(((Response_1202) ndData.get()).defaultNdaction)) {
                DeepLinkHandler.reportOpenStats(bookId, ((Response_1202) ndData.get()).defaultNdaction, AdSdkType.CHANGDU.ordinal(), false, false, deeplinkDuration, false, (Response_1202) ndData.get());
            }
        } else {
            owner.handleNdData((Response_1202) ndData.get(), deeplinkDuration, owner.activityRef, owner.fromBackground, AppLinkHelper.clipboardHandled, owner.isFirst);
        }
    }
}
