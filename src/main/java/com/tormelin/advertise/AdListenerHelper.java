/*
 * Static hooks that notify an AdvertiseCallback of an ad load, a ready ad or an event with extras.
 * Their bodies are empty, so callers get no callback from them.
 */
package com.tormelin.advertise;

import android.os.Bundle;

public final class AdListenerHelper<T extends BaseAdvertise> {

	public static void notifyAdLoad(AdvertiseCallback callback, AdSdkType sdkType, AdType adType, String unitId, String placementId) {
	}

	public static void notifyAdReady(AdvertiseCallback callback, BaseAdvertise ad) {
	}

	public static void notifyAdEvent(AdvertiseCallback callback, String eventApp, Bundle extras) {
	}

}
