/*
 * Receives ad results: a load notice with SDK, type, gdsId and placement id, the loaded ad object,
 * events with a Bundle, and errors. AdvertiseManager wraps it in a proxy.
 */
package com.tormelin.advertise;

import android.os.Bundle;


public interface AdvertiseCallback<T extends BaseAdvertise> extends EventCallback {
    void onAdLoad(AdSdkType adSdkType, AdType adType, String gdsId, String placementId);

    /**
     * 广告加载成功
     */
    void onAdLoad(T ad);

    /**
     * 广告数据上报
     */
    @Override
    void onEvent(String action, Bundle extras);

    /**
     * 广告错误
     */
    void onAdError(AdvertiseError error);
}
