/*
 * Requests ads from an ordered list. It tries each item the factory supports until one request
 * starts, and moves to a later item when a started request fails. requestAd scans from index 0.
 * Each started request gets a listener from createListener that remembers its index. That
 * listener's onAdError goes through dispatchRequest to handleAdFailure, which reports the failure
 * and resumes tryRequest at index + 1. The same data Bundle and caller callback pass through every
 * step, and the caller gets onAdError only once no later item can start.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.frame.MainThreadHelper;

import java.util.List;
import java.util.Map;

public class AdvertiseViewRequestHelper {
    public static final String TAG = "ViewRequestHelper";

    /**
     * 依次请求广告队列中的广告, 全部无法请求时回调错误
     *
     * @param sourceContext       请求广告关联的源context
     * @param adList              广告队列
     * @param data                请求附带数据
     * @param pAdvertiseListener  广告回调
     */
    public void requestAd(Context sourceContext, List<AdvertiseManager.AdvertiseItem> adList, Bundle data, AdvertiseCallback<BaseAdvertise> pAdvertiseListener) {
        // False means no item could start at once, for example with an empty list or with every
        // item unsupported or refused, so a made-up error with code 9999 and the list as JSON is
        // sent. When a started request fails later, this path is not used.
        if (!tryRequest(sourceContext, adList, 0, data, pAdvertiseListener)) {
            if (null != pAdvertiseListener) {
                AdvertiseError adError = new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(adList), 9999, "no ad.");
                pAdvertiseListener.onAdError(adError);
            }
        }
    }

    /**
     * Runs for the item at index that failed. A Throwable from reporting is caught, so moving on
     * to the next item still happens. If a later item starts, the caller never hears of this
     * failure; otherwise it gets this last real error, not the 9999 one.
     */
    private void handleAdFailure(AdvertiseError adError, Context sourceContext, List<AdvertiseManager.AdvertiseItem> adList, int index, Bundle data, AdvertiseCallback<BaseAdvertise> pAdvertiseListener) {
        try {
            String position = data != null ? data.getString("position", "") : "";
            Analytics.reportAdError(adError.errorCode, adError.errorMessage, adError.adType.ordinal(), adError.unitId, adError.sdkType.ordinal(), position);
        } catch (Throwable e) {
            e.getLocalizedMessage();
        }
        if (tryRequest(sourceContext, adList, index + 1, data, pAdvertiseListener)) {
            return;
        }

        // 给广告上层通知
        if (null != pAdvertiseListener) {
            pAdvertiseListener.onAdError(adError);
        }
    }

    private void dispatchRequest(AdvertiseError adError, Context sourceContext, List<AdvertiseManager.AdvertiseItem> adList, int index, Bundle data, AdvertiseCallback<BaseAdvertise> pAdvertiseListener) {
        // With no context the chain ends here: no later item is tried and no error reaches the
        // caller.
        if (sourceContext == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                handleAdFailure(adError, sourceContext, adList, index, data, pAdvertiseListener);
            }
        };
        // Runs inline on the main looper and otherwise posts to the main handler, so the retries
        // and the caller's onAdError happen on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThreadHelper.mainHandler.post(runnable);
        }
    }

    /**
     * A false return from requestAdvertise moves on to the next item. Example: items [A
     * unsupported, B returns false, C returns true] from index 0 start C and return true; C's
     * listener holds index 2, so a later failure of C resumes at 3.
     */
    private boolean tryRequest(Context sourceContext, List<AdvertiseManager.AdvertiseItem> adList, int index, Bundle data, AdvertiseCallback<BaseAdvertise> pAdvertiseListener) {
        int count = adList.size();
        if (index >= count) return false;
        boolean isSuccess = false;
        AdvertiseApi instance = AdvertiseFactory.getInstance();
        for (int i = index; i < count; i++) {
            AdvertiseManager.AdvertiseItem item = adList.get(i);
            if (instance.isSupport(item.sdkType, item.adType)) {
                // 往 data 中初始化 sceneId
                if (!TextUtils.isEmpty(item.sceneId)) {
                    // The new Bundle is captured by the listener, so later retries reuse it.
                    if (data == null) {
                        data = new Bundle();
                    }
                    // The first scene id written stays: if B with "s1" is tried and C with "s2"
                    // comes next, C is still requested with "s1". A value the caller already put
                    // there is kept the same way.
                    if (!data.containsKey("KEY_SCENE_ID")) {
                        data.putString("KEY_SCENE_ID", item.sceneId);
                    }
                }
                NormalAdvertiseListener normalAdvertiseListener = createListener(sourceContext, adList, i, data, pAdvertiseListener);
                isSuccess = instance.requestAdvertise(sourceContext, item.sdkType, item.adType, item.gdsId, data, normalAdvertiseListener);
            }
            if (isSuccess) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listener bound to one list index: loads and other events pass to the caller, while errors
     * restart the scan instead of being forwarded.
     */
    @NonNull
    private NormalAdvertiseListener createListener(Context sourceContext, List<AdvertiseManager.AdvertiseItem> adList, int index, Bundle data, AdvertiseCallback<BaseAdvertise> pAdvertiseListener) {
        return new NormalAdvertiseListener<ViewAdvertise>() {
            @Override
            public void onAdLoad(AdSdkType type, AdType adType, String adUnitId, String sceneId) {
                AdListenerHelper.notifyAdLoad(this, type, adType, adUnitId, sceneId);
            }

            @Override
            public void onAdLoad(ViewAdvertise pAdvertise) {
                // With no caller callback the loaded ad is disposed, since nothing else receives
                // it.
                if (null != pAdvertiseListener) {
                    pAdvertiseListener.onAdLoad(pAdvertise);
                    return;
                }
                pAdvertise.dispose();
            }

            @Override
            public void onAdExposure(AdSdkType type, AdType adType, String adUnitId, String sceneId) {
                // Exposure, click and close are forwarded only when the caller's callback is also
                // a NormalAdvertiseListener.
                if (pAdvertiseListener instanceof NormalAdvertiseListener) {
                    ((NormalAdvertiseListener<?>) (pAdvertiseListener)).onAdExposure(type, adType, adUnitId, sceneId);
                }
            }

            @Override
            public void onADClicked(AdSdkType sdkType, AdType adType, String unitId, String posId) {
                // The global flag is set on every click, whether or not the click is forwarded.
                AdvertiseConfig.adClicked = true;
                if (pAdvertiseListener instanceof NormalAdvertiseListener) {
                    ((NormalAdvertiseListener<?>) (pAdvertiseListener)).onADClicked(sdkType, adType, unitId, posId);
                }
            }

            @Override
            public void onAdError(AdvertiseError adError) {
                dispatchRequest(adError, sourceContext, adList, index, data, pAdvertiseListener);
            }

            @Override
            public void onAdClose(AdSdkType type, AdType adType, String adUnitId, String sceneId) {
                if (pAdvertiseListener instanceof NormalAdvertiseListener) {
                    ((NormalAdvertiseListener<?>) (pAdvertiseListener)).onAdClose(type, adType, adUnitId, sceneId);
                }
            }

            @Override
            public void onEvent(String name, Bundle data) {
                // Uses the application context, not the requesting one.
                AnalyticsManager.getInstance().onEvent(MainThreadHelper.appContext, name, data);
            }

            @Override
            public void onPayEvent(AdSdkType type, AdType adType, String posid, String adUnitId, Map<String, Object> map) {
                AdvertiseManager.reportPainEvent(adUnitId, map);
            }
        };
    }

}
