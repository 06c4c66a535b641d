/*
 * Releases one key's preloaded ads. It removes itself from the pending tasks first, so cache
 * memory is freed only after the last one.
 */
package com.tormelin.advertise.app;

import com.tormelin.commonlib.utils.CacheUtils;

public class AdTaskRunnable implements Runnable {

	public String taskKey;

	public AdTaskRunnable(String key) {
		this.taskKey = key;
	}

	public void run() {
		AdPreloadManager.removePendingTask(this);
		AdPreloadManager.releaseAds(taskKey);
		if (!AdPreloadManager.hasPendingTasks()) {
            CacheUtils.releaseMemory();
		}
	}
}
