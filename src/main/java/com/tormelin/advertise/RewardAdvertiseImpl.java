/*
 * Implements AdvertiseService by delegating to a RewardAdvertiseHelper that it creates with itself
 * as the event sink, so helper events reach AnalyticsManager. requestAdvertise wraps the caller's
 * listener. An ad of a supported type is launched through AdvertiseAttachActivity when the
 * requesting context resolves to a resumed, non-finishing activity and no reward ad is showing.
 * Otherwise the ad goes back to the warehouse cache. Cache queries and trimming go straight to the
 * RewardAdvertiseWareHouse singleton.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.frame.MainThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.tormelin.commonlib.common.ActivityUtils;

public class RewardAdvertiseImpl implements AdvertiseService, EventCallback {
    RewardAdvertiseHelper helper;

    public RewardAdvertiseImpl(Context context) {
        helper = new RewardAdvertiseHelper(this);
    }

    @Override
    public void prepareAdvertise(List<AdvertiseManager.AdvertiseItem> advertises, Bundle extras) {
        if (helper != null) {
            helper.prepareAdvertise(advertises, extras);
        }
    }

    @Override
    public void clear() {
        if (helper != null) {
            helper.clear();
        }
    }

    @Override
    public void requestAdvertise(Context context, List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        if (helper == null) {
            return;
        }
        // Held weakly so the callback does not keep the page's context reachable; a collected
        // context leaves activity null.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        RewardVideoAdvertiseAdapter callback = new RewardVideoAdvertiseAdapter(listener) {
            @Override
            public void onAdLoad(RewardAdvertise rewardAdvertise) {
                // Reports the load event first, even for an ad type that is then ignored.
                super.onAdLoad(rewardAdvertise.sdkType, rewardAdvertise.adType, rewardAdvertise.unitId, rewardAdvertise.placementId);
                // An ad of an unsupported type is neither shown nor cached.
                if (!AdvertiseManager.AdvertiseItem.isSupportedType(rewardAdvertise.sdkType, rewardAdvertise.adType)) {
                    return;
                }

                Activity activity = null;
                Context context_ = weakReference.get();
                if (null != context_) {
                    activity = ActivityUtils.getActivity(context_);
                }

                boolean canShow = !ActivityUtils.isFinishing(activity) && ActivityState.isResumed(activity);
                // isRewardAdShow is static, so an ad showing from any page blocks the launch, and
                // the ad is cached instead.
                if (canShow && !helper.isRewardAdShow) {
                    AdvertiseAttachActivity.launch(activity, rewardAdvertise, bundle, listener);
                } else {
                    //这里得缓存起来
                    helper.pushCache(rewardAdvertise);
                }
            }
            
        };

        helper.requestAdvertise(context, advertises, bundle, callback);
    }
    
    @Override
    public void onPause() {
        if (helper != null) {
            helper.onPause();
        }
    }

    @Override
    public void onResume() {
        if (helper != null) {
            helper.onResume();
        }
    }

    @Override
    public void clearAdvertiseCache() {
        // Acts on the shared warehouse, so it affects every page's helper, not just this one.
        RewardAdvertiseWareHouse.getInstance().clearCache();
    }

    @Override
    public List<String> getCachedAdIds() {
        return RewardAdvertiseWareHouse.getInstance().getCachedIds();
    }

    @Override
    public int removeCachedAds(String[] adIds) {
        return RewardAdvertiseWareHouse.getInstance().removeCached(adIds);
    }

    @Override
    public void cacheAdIds(ArrayList<String> placementIds) {
        RewardAdvertiseWareHouse.getInstance().removeQueuedExcept(placementIds);
    }
    
    @Override
    public void onEvent(String event, Bundle extras) {
        // Helper events end here and are sent with the application context rather than any page's
        // context.
        AnalyticsManager.getInstance().onEvent(MainThreadHelper.appContext, event, extras);
    }
}
