package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


/**
 * Contract for each ad SDK module. AdvertiseFactory finds implementations through ServiceLoader
 * and wraps them in one group. The group stops at the first implementation that returns true or
 * non-null, so an implementation must return false or null for requests it does not serve.
 */
public interface AdvertiseApi {

    /**
     * 刷新广告
     *
     * @param sdkType
     * @param adType
     * @param adUnitId
     * @param callback
     */
    void requestAd(AdSdkType sdkType, AdType adType, String adUnitId, AdvertiseCallback callback);

    /**
     * 加载激励视频
     *
     * @param activity
     * @param adUnitId
     * @param preload
     * @return
     */
    RewardAd loadRewardAd(Context activity, String adUnitId, AdSdkType adSdkType, AdStateListener listener, boolean preload);

    /**
     * The factory leaves out any implementation that reports NONE here.
     */
    AdSdkType getSupportSdk();

    /**
     * 初始化
     *
     * @param context
     * @param sdkEventListener
     */
    void init(Context context, SdkEventListener sdkEventListener);

    /**
     * The group passes this call to every implementation, not only the first. Each one therefore
     * also sees containers that belong to the others.
     */
    void bindView(View container, int adSupportType, String action);

    /**
     * 注册WebView
     *
     * @param webView
     */
    void registerWebView(WebView webView);

    /**
     * 加载Facebook原生广告
     *
     * @param placementID
     */

    void loadFaceBookNativeAd(Context context, String placementID, ViewGroup container);

    /**
     * 判断是否支持相应广告类型
     *
     * @param sdkType
     * @param adType
     * @return
     */
    boolean isSupport(AdSdkType sdkType, AdType adType);

    /**
     * 获取广告View
     *
     * @param context
     * @param adSupportType
     * @param action
     * @param width
     * @return
     */
    View getAdView(Context context, int adSupportType, String action, int width);

    /**
     * 广告初始化配置
     *
     * @param container
     * @param sdkType
     * @param adType
     * @param callback
     * @param <T>
     * @return
     */
    public <T extends AdvertiseCallback> boolean configAdvertise(ViewGroup container, AdSdkType sdkType, AdType adType, String adUnitId, Bundle extras, T callback);

    /**
     * 请求广告
     *
     * @param activity
     * @param sdkType
     * @param adType
     * @param adUnitId
     * @param extras
     * @param callback
     * @return
     */
    public <T extends BaseAdvertise> boolean requestAdvertise(final Context activity, AdSdkType sdkType, AdType adType, String adUnitId, Bundle extras, AdvertiseCallback<T> callback);
}
