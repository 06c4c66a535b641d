/*
 * Common fields for an ad, extended by RewardAdvertise and ViewAdvertise. By default the ad
 * reports not ready and dispose does nothing.
 */
package com.tormelin.advertise;

public class BaseAdvertise {
	public AdSdkType sdkType;
	public AdType adType;
	public String unitId;
	public String placementId;

	public boolean isReady() {
		return false;
	}

	public void dispose() {
	}
}
