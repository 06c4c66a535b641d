/*
 * Computes the milliseconds left in the freeze after an ad is watched, measured on the
 * elapsedRealtime clock.
 */
package com.tormelin.advertise.app;

import android.os.SystemClock;

import com.tormelin.common.ConfigManager;

public class AdFreezeTimer {
	public static long freezeBaseTime = 0;
	public static long watchAdTime = -1;
	public static long firstCallTime = -1;

	/**
	 * The first call only records firstCallTime and returns 0. Later, with a 30 s config and an ad
	 * watched 10 000 ms ago, it returns 20 000.
	 */
	public static long getRemainingFreezeTime() {
		if (firstCallTime < 0) {
			firstCallTime = SystemClock.elapsedRealtime();
			return 0;
		}
		if (watchAdTime < 0)
			return 0;
		long freezeTime = ConfigManager.getInstance().getConfig().getWatchAdFreezeTime() * 1000L;
		long elapsed = SystemClock.elapsedRealtime() - watchAdTime;
		if (elapsed > freezeTime) {
			return 0;
		}

		return freezeTime - elapsed;
	}

	public static void resetFreezeBase() {
		freezeBaseTime = 0;
	}
}
