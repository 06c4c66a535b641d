/*
 * Fans ad callbacks from one shared source out to any number of listeners registered under string
 * keys. A process-wide instance is created lazily under a class lock. getListener hands out a
 * single aggregate callback whose error, close and four-argument load calls are relayed to every
 * registered listener, while addListener, removeListener and clearListeners change who receives
 * them. Registration and dispatch share one plain HashMap, with no further locking around it.
 */
package com.tormelin.bookread.text.advertise;

import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdListenerHelper;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.NormalAdListenerHelper;
import com.tormelin.advertise.NormalAdvertiseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告监听集合类
 */
public class AdvertiseListenerManager {

    /**
     * Filled on the first getInstance call; the second null check inside the lock stops a thread
     * that waited on the lock from creating another instance.
     */
    public static AdvertiseListenerManager instance;

    /**
     * Keyed by the caller's hashcode string; adding again under the same key replaces the earlier
     * listener, so each key holds at most one.
     */
    private Map<String, NormalAdvertiseListener> listeners = new HashMap<>();

    /**
     * Created on the first getListener call and kept afterwards, so every caller gets the same
     * object and clearing the listeners does not replace it.
     */
    private NormalAdvertiseListener aggregateListener;

    public static AdvertiseListenerManager getInstance() {
        if (instance == null) {
            synchronized (AdvertiseListenerManager.class) {
                if (instance == null) {
                    instance = new AdvertiseListenerManager();
                }
            }
        }
        return instance;
    }

    // 添加监听
    public void addListener(String hashcode, NormalAdvertiseListener callBack) {
        // Empty keys and null callbacks are ignored without error, so nothing is stored for them.
        if (!TextUtils.isEmpty(hashcode) && callBack != null) {
            listeners.put(hashcode, callBack);
        }
    }

    /**
     * Creates one aggregate listener on the first call and returns it on every call after that.
     * Only onAdError, onAdClose and the four-argument onAdLoad are passed on to the registered
     * listeners. The other loads, events and pay events go to the helpers with this aggregate as the
     * target. Clicks and exposures are dropped.
     */
    public AdvertiseCallback getListener() {
        if (aggregateListener == null) {
            aggregateListener = new NormalAdvertiseListener() {
                @Override
                public void onADClicked(AdSdkType sdkType, AdType adEnum, String mAppId, String mAdPlaceId) {

                }

                @Override
                public void onAdLoad(BaseAdvertise baseAdvertise) {
                    NormalAdListenerHelper.notifyNormalAdReady(this, baseAdvertise);
                }

                @Override
                public void onAdError(AdvertiseError adError) {
                    // Listeners are called in HashMap iteration order, which is not the order in
                    // which they were registered.
                    if (listeners.size() > 0) {
                        for (Map.Entry<String, NormalAdvertiseListener> entry : listeners.entrySet()) {
                            if (entry.getValue() != null) {
                                entry.getValue().onAdError(adError);
                            }
                        }
                    }
                }

                @Override
                public void onEvent(String event, Bundle b) {
                    AdListenerHelper.notifyAdEvent(this, event, b);
                }

                @Override
                public void onAdClose(AdSdkType sdkType, AdType adEnum, String mAppId, String mAdPlaceId) {
                    // With no listeners registered the loop does nothing, so the close goes
                    // nowhere.
                    for (Map.Entry<String, NormalAdvertiseListener> entry : listeners.entrySet()) {
                        if (entry.getValue() != null) {
                            entry.getValue().onAdClose(sdkType, adEnum, mAppId, mAdPlaceId);
                        }
                    }
                }

                @Override
                public void onAdExposure(AdSdkType sdkType, AdType adEnum, String mAppId, String mAdPlaceId) {

                }

                @Override
                public void onPayEvent(AdSdkType sdkType, AdType adEnum, String mAppId, String mAdPlaceId, Map content) {
                    NormalAdListenerHelper.notifyNormalAdEvent(this, sdkType, adEnum, mAppId, mAdPlaceId, content);
                }

                @Override
                public void onAdLoad(AdSdkType adSdkType, AdType adType, String mAppId, String mAdPlaceId) {
                    if (listeners.size() > 0) {
                        for (Map.Entry<String, NormalAdvertiseListener> entry : listeners.entrySet()) {
                            if (entry.getValue() != null) {
                                entry.getValue().onAdLoad(adSdkType, adType, mAppId, mAdPlaceId);
                            }
                        }
                    }
                }
            };
        }
        return aggregateListener;
    }

    // 移除监听
    public void removeListener(String hashcode) {
        // Unknown or empty keys leave the map unchanged.
        if (!TextUtils.isEmpty(hashcode) && listeners.containsKey(hashcode)) {
            listeners.remove(hashcode);
        }
    }

    /**
     * Only the registrations are removed; the aggregate stays cached, and later events reach
     * nobody until listeners are added again.
     */
    public void clearListeners() {
        listeners.clear();
    }
}
