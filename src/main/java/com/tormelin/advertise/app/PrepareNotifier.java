/*
 * Runs on the main thread after PrepareTask. With keepCache false it releases the ad cache;
 * otherwise it passes a non-null response to a non-null callback's onResponse.
 */
package com.tormelin.advertise.app;

import com.tormelin.beandata.shelf.Response_40037;

class PrepareNotifier implements Runnable {
    final PrepareTask task;
    final boolean keepCache;
    final Response_40037 response;

    @Override
    public void run() {
        if (!keepCache) {
            AdPrepareHelper.releaseAdCache();
            return;
        }

        if (response != null && task.callback != null) {
            task.callback.onResponse(task.showPlace, response);
        }
    }

    PrepareNotifier(PrepareTask task, boolean memoryLow, Response_40037 response) {
        this.task = task;
        // Receives the result of isMemoryLow, which is true when resources suffice.
        this.keepCache = memoryLow;
        this.response = response;
    }
}
