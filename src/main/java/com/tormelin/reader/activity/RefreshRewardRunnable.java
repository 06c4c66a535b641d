/*
 * Re-fetches the reward data for the activity's book through its view model; RewardRequestCallback
 * posts it with a delay after a reward succeeds.
 */
package com.tormelin.reader.activity;

class RefreshRewardRunnable implements Runnable {
    final RewardRequestCallback requestCallback;

    RefreshRewardRunnable(RewardRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void run() {
        requestCallback.activity.viewModel.fetchRewards(requestCallback.activity.getBookId());
    }
}
