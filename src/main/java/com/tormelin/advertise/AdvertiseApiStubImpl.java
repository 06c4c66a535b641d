package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Implementation that serves nothing. Every query returns false or null, so the group always falls
 * through to the other implementations. Only getSupportSdk, registerWebView and requestAdvertise
 * delegate to AdvertiseStubs.
 */
public class AdvertiseApiStubImpl implements AdvertiseApi {

	/**
	 * 刷新广告
	 * 
	 * @param sdkType
	 * @param adType
	 * @param adUnitId
	 * @param callback
	 */
	@Override
	public void requestAd(AdSdkType sdkType, AdType adType, String adUnitId,
			AdvertiseCallback callback) {
	}

	/**
	 * 隐藏广告
	 */
	public void hideAd() {
	}

	@Override
	public AdSdkType getSupportSdk() {
		// The factory drops this class if the helper reports NONE for it.
		return AdvertiseStubs.getSdkType(this);
	}

	@Override
	public void init(Context context, SdkEventListener sdkEventListener) {

	}

	@Override
	public void bindView(View container, int adSupportType, String action) {
	}

	@Override
	public void registerWebView(WebView webView) {
		AdvertiseStubs.attachWebView(this, webView);
	}

	@Override
	public <T extends AdvertiseCallback> boolean configAdvertise(
			ViewGroup container, AdSdkType sdkType, AdType adType,
			String adUnitId, Bundle extras, T advertiseCallback) {
		// False means not configured, so the group keeps looking.
		return false;
	}

	/**
	 * Facebook专用
	 * 
	 * @param placementID
	 */
	@Override
	public void loadFaceBookNativeAd(Context context, String placementID,
			ViewGroup container) {
	}

	/**
	 * 加载视频广告
	 *
	 * @param activity
	 * @param adUnitId
	 * @param preload
	 * @return
	 */
	@Override
	public RewardAd loadRewardAd(Context activity, String adUnitId,
			AdSdkType adSdkType, AdStateListener adStateListener,
			boolean preload) {
		return null;
	}

	@Override
	public View getAdView(Context context, int adSupportType, String action,
			int width) {
		return null;
	}

	@Override
	public boolean isSupport(AdSdkType sdkType, AdType adType) {
		// Never claims support, so the group's isSupport result depends only on the other
		// implementations.
		return false;
	}

	@Override
	public <T extends BaseAdvertise> boolean requestAdvertise(
			Context activity, AdSdkType sdkType, AdType adType,
			String adUnitId, Bundle extras, AdvertiseCallback<T> callback) {
		return AdvertiseStubs.requestAd(this, activity, sdkType,
				adType, adUnitId, extras, callback);
	}

}
