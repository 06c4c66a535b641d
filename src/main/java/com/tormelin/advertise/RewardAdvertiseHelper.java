/*
 * Resolves reward-ad requests for a page by first looking for a cached ad among the supported
 * items, then walking the item list one index at a time. Items outside the warehouse's scope are
 * requested from the SDK adapter directly. Other items subscribe this helper to the shared
 * RewardAdvertiseWareHouse and push the item to the front of its load queue. While a warehouse
 * load is pending, currentRequest holds the item list and a wrapping callback, and
 * findExistingRequest lets the first matching result claim it. Results nobody waits for go to the
 * cache, and errors advance to the next index until the list ends or the timeout passes.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.List;


public class RewardAdvertiseHelper implements AdvertiseCallback<RewardAdvertise> {
    public static final String TAG = "ADVERTISE_LOG";
    /**
     * The process-wide warehouse from getInstance, which holds queued loads, cached ads and the
     * listener set this helper joins.
     */
    RewardAdvertiseWareHouse rewardAdvertiseWareHouse;
    private EventCallback eventListener;
    /**
     * Millisecond wall-clock stamp of the current chain's start, compared against
     * AdvertiseConfig.requestTimeout * 1000 in handleOnAdError and in the warehouse load callback.
     */
    private long lastRequestTime = 0;

    public RewardAdvertiseHelper(EventCallback eventListener) {
        this.eventListener = eventListener;
        rewardAdvertiseWareHouse = RewardAdvertiseWareHouse.getInstance();
    }

    /**
     * Static, so one flag is shared by every helper instance; RewardAdvertiseImpl reads it to
     * choose between launching a loaded ad and caching it.
     */
    public static boolean isRewardAdShow = false;

    /**
     * Returns an ad the caller could not show to the warehouse cache, so a later requestAdvertise
     * can hand it out without loading again.
     */
    public void pushCache(RewardAdvertise rewardAdvertise) {
        if (rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.cacheLoaded(rewardAdvertise);
        }
    }

    /**
     * Starts the sequential chain at index 0, which also resets lastRequestTime.
     */
    public void request(Context context, List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        request(context, advertises, bundle, listener, 0);
    }

    /**
     * Unlike requestAdvertise, this skips the cache and the warehouse and asks the adapter
     * directly; the listener gets this error only when no item's request was accepted
     * synchronously.
     */
    public void requestAdvertiseNoResult(Context context, List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        boolean hasAd = requestAdvertiseRecurseNoResult(context, advertises, 0, bundle, listener);
        if (!hasAd) {
            if (null != listener) {
                listener.onAdError(new AdvertiseError(AdSdkType.NONE,
                        AdType.NONE,
                        "",
                        JSON.toJSONString(advertises),
                        9999,
                        "no ad."));
            }
        }
    }

    /**
     * 先查找缓存中支持的广告, 没有则发起请求并返回结果.
     */
    public void requestAdvertise(Context context, List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        AdvertiseApi adapter = AdvertiseFactory.getInstance();
        // Cleared before the cache lookup, so a cache hit or a cache-only miss leaves no stale
        // request for onAdLoad or onAdError to match.
        currentRequest = null;

        // A null bundle turns cache-only off; an absent key makes getBoolean return false too.
        boolean cacheOnly = bundle == null ? false : bundle.getBoolean("KEY_USE_ADVERTISE_CACHE_ONLY");
        //先检查是否已有缓存
        for (AdvertiseManager.AdvertiseItem advertise : advertises) {
            // Only items the adapter supports and the warehouse caches are looked up, and the
            // first hit in list order wins, so earlier items take priority.
            if (adapter.isSupport(advertise.sdkType, advertise.adType) && advertise.isSupported()) {
                RewardAdvertise found = rewardAdvertiseWareHouse.getCached(advertise.gdsId);
                if (null != found) {//有缓存，直接返回
                    listener.onAdLoad(found);
                    return;
                }
            }
        }

        //没有找到缓存
        if (cacheOnly) {
            // With cache-only set, a cache miss fails at once and nothing is loaded.
            listener.onAdError(new AdvertiseError(AdSdkType.NONE,
                    AdType.NONE,
                    "",
                    JSON.toJSONString(advertises),
                    9996,
                    "no available ad in cache"));
            return;
        }

        // handleOnAdError and the load timeout both measure from this stamp. request() resets it
        // only when it starts from the first item.
        lastRequestTime = System.currentTimeMillis();

        request(context, advertises, bundle, listener);
    }

    /**
     * Queue entry that pairs an item with its request bundle; request builds one to push to the
     * head of the warehouse queue.
     */
    public static class PendingAdvertise {
        AdvertiseManager.AdvertiseItem advertise;
        Bundle bundle;
    }

    // 当前进行中的请求
    public static class RequestingInfo {
        // 请求的广告列表
        public List<AdvertiseManager.AdvertiseItem> advertises;
        // 广告参数
        public Bundle bundle;
        // 回调
        public AdvertiseCallback listener;

        public RequestingInfo(List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle, AdvertiseCallback listener) {
            this.advertises = advertises;
            this.bundle = bundle;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return "RequestingInfo{" +
                    "advertises=" + advertises +
                    ", bundle=" + bundle +
                    ", listener=" + listener +
                    '}';
        }
    }

    // 当前正在进行的广告请求
    RequestingInfo currentRequest;

    /**
     * Returns currentRequest only if one of its items has a gdsId equal to placeId, and clears it
     * in that case, so at most one callback claims a request. Example: with items A and B, placeId
     * B returns the request, and a second call with B returns null.
     */
    public RequestingInfo findExistingRequest(String placeId) {
        if (currentRequest == null) {
            return null;
        }
        RequestingInfo request = null;

        for (AdvertiseManager.AdvertiseItem advertise : currentRequest.advertises) {
            if (advertise.gdsId.equals(placeId)) {
                request = currentRequest;
                currentRequest = null;
                break;
            }
        }

        return request;
    }

    @Override
    public void onAdLoad(RewardAdvertise ad) {
        if (ad == null) {
            return;
        }
        boolean handled = false;
        // The warehouse reports loads through this helper, and an ad whose placementId matches the
        // pending request goes to that request's wrapping callback.
        RequestingInfo info = findExistingRequest(ad.placementId);
        if (info != null && info.listener != null) {
            handled = true;
            info.listener.onAdLoad(ad);
        }
        // 未被接收，执行默认处理(缓存)
        if (!handled) {
            // An ad nobody is waiting for is cached; without a warehouse it is disposed rather
            // than kept.
            if (rewardAdvertiseWareHouse != null) {
                rewardAdvertiseWareHouse.cacheLoaded(ad);
            } else {
                ad.dispose();
            }
        }
    }

    @Override
    public void onAdError(AdvertiseError error) {
        if (error == null) {
            return;
        }
        // Errors are matched by unitId, while loads match by placementId; an error with no match
        // is not passed on.
        RequestingInfo info = findExistingRequest(error.unitId);
        if (info != null && info.listener != null) {
            info.listener.onAdError(error);
        }
    }

    @Override
    public void onAdLoad(AdSdkType sdkType, AdType adType, String unitId, String placementId) {
        AdListenerHelper.notifyAdLoad(this, sdkType, adType, unitId, placementId);
    }

    @Override
    public void onEvent(String event, Bundle params) {
        if (eventListener != null) {
            eventListener.onEvent(event, params);
        }
    }

    /**
     * Queues the items so the warehouse can load them into its cache ahead of any request.
     */
    public void prepareAdvertise(List<AdvertiseManager.AdvertiseItem> advertises, Bundle extras) {
        if (rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.enqueue(advertises, extras);
        }
    }

    public void clear() {

    }

    /**
     * Tries the item at start, and any start outside 0..size-1, including index 0 of an empty
     * list, reports an error at once. Unsupported items go straight to the adapter; the others
     * wait on the warehouse.
     */
    public void request(Context context, List<AdvertiseManager.AdvertiseItem> originalAdvertises, Bundle originalBundle, RewardVediolAdvertiseListener originalListener, int start) {
        if (rewardAdvertiseWareHouse == null) {
            return;
        }
        // Only the first hop resets the stamp, so the timeout covers the whole chain rather than
        // each item. Example: with a 10 s timeout, a failure of item 1 arriving 12 s after item 0
        // started ends the chain instead of trying item 2.
        if (start == 0) {
            lastRequestTime = System.currentTimeMillis();
        }

        final int count = originalAdvertises.size();
        if (start > -1 && start < count) {
            AdvertiseManager.AdvertiseItem advertise = originalAdvertises.get(start);
            // The callbacks reach the helper only through this weak reference; once the helper is
            // collected, errors are ignored and a late load is cached.
            WeakReference<RewardAdvertiseHelper> weakReference = new WeakReference<>(this);
            // 不在缓存范围内的广告重新请求
            if (!advertise.isSupported()) {
                // Only onAdError is overridden here, and it turns each failure into a step to the
                // next index.
                RewardVideoAdvertiseAdapter wrappedListener = new RewardVideoAdvertiseAdapter(originalListener) {

                    @Override
                    public void onAdError(AdvertiseError adError) {
                        RewardAdvertiseHelper helper = weakReference.get();
                        if (helper == null) {
                            return;
                        }
                        helper.handleOnAdError(adError, start, count, originalListener, context, originalAdvertises, originalBundle);
                    }
                };

                AdvertiseApi api = AdvertiseFactory.getInstance();
                boolean success = api.requestAdvertise(context, advertise.sdkType, advertise.adType, advertise.gdsId, originalBundle, wrappedListener);
                // A false return means the adapter did not take the request, which is handled like
                // a load error and moves on to the next item.
                if (!success) {
                    handleOnAdError(rewardAdvertiseWareHouse.notSupportedError(advertise), start, count, originalListener, context, originalAdvertises, originalBundle);
                }
                return;
            }

            //创建向wareHouse订阅时的listener
            AdvertiseCallback<RewardAdvertise> listener = new AdvertiseCallback<RewardAdvertise>() {

                @Override
                public void onAdError(AdvertiseError adError) {
                    RewardAdvertiseHelper helper = weakReference.get();
                    if (helper == null) {
                        return;
                    }
                    // Drops the warehouse subscription once this item's outcome is known; the next
                    // hop subscribes again.
                    helper.unRegister();

                    helper.handleOnAdError(adError, start, count, originalListener, context, originalAdvertises, originalBundle);
                }

                @Override
                public void onAdLoad(AdSdkType sdkType, AdType adType, String pid, String apid) {
                    AdListenerHelper.notifyAdLoad(this,sdkType, adType, pid, apid);
                }

                @Override
                public void onAdLoad(RewardAdvertise ad) {
                    RewardAdvertiseHelper helper = weakReference.get();
                    if (helper == null) {
                        // With the helper gone, the ad is kept in the cache instead of being
                        // delivered.
                        rewardAdvertiseWareHouse.cacheLoaded(ad);
                        return;
                    }
                    helper.unRegister();
                    long offset = System.currentTimeMillis() - lastRequestTime;
                    // A load that arrives after the chain's timeout is not delivered to the
                    // caller; it is cached for a later request.
                    if (offset > AdvertiseConfig.requestTimeout * 1000L) {//超时时间后，广告回调，则认为是非法广告
                        new StringBuilder()
                                .append("time out for request advertise, abort!!!!")
                                .append(ad.placementId);
                        new Exception("????");
                        rewardAdvertiseWareHouse.cacheLoaded(ad);
                        return;
                    }
                    originalListener.onAdLoad(ad);
                }

                @Override
                public void onEvent(String event, Bundle bundle) {
                    originalListener.onEvent(event, bundle);
                }
            };
            //订阅缓存回调
            rewardAdvertiseWareHouse.addListener(this);
            //设置当前请求
            currentRequest = new RequestingInfo(originalAdvertises, originalBundle, listener);

            //如果不在队列中或者未开始下载，则入队头并马上下载
            if (!rewardAdvertiseWareHouse.isPending(advertise.gdsId)) {
                // An item that is already pending is not queued twice; the subscription above
                // picks up its result.
                PendingAdvertise pendingAdvertise = new PendingAdvertise();
                pendingAdvertise.advertise = advertise;
                pendingAdvertise.bundle = originalBundle;
                if (rewardAdvertiseWareHouse != null) {
                    rewardAdvertiseWareHouse.pushFirst(pendingAdvertise);
                    // Puts the item at the head of the queue and asks the warehouse to start
                    // loading immediately.
                    rewardAdvertiseWareHouse.scheduleLoadNow();
                }
            }

            return;
        }

        // Reached only for a start outside the list, such as index 0 of an empty list.
        originalListener.onAdError(new AdvertiseError(AdSdkType.NONE,
                AdType.NONE,
                "",
                JSON.toJSONString(originalAdvertises),
                9999,
                "no ad."));
    }

    /**
     * 尝试一个一个的请求广告，直到命中广告, 或者一个广告都没有命中.
     */
    private boolean requestAdvertiseRecurseNoResult(
            Context context,
            final List<AdvertiseManager.AdvertiseItem> advertises,
            int position,
            Bundle bundle,
            @NonNull RewardVediolAdvertiseListener listener) {
        
        int count = advertises.size();
        if (position >= count) {
            return false;
        }
        
        // The loop stops at the first item whose request the adapter accepts; later items are
        // tried only from that request's onAdError.
        boolean accepted = false;
        for (int i = position; i < count; i++) {
            if (accepted) {
                break;
            }
            AdvertiseManager.AdvertiseItem item = advertises.get(i);
            AdvertiseApi api = AdvertiseFactory.getInstance();
            if (api.isSupport(item.sdkType, item.adType)) {
                // The context is held weakly; if it is collected before an error arrives, the
                // chain stops without notifying the listener.
                WeakReference<Context> weakReference = new WeakReference<>(context);
                int finalI = i;
                accepted = api.requestAdvertise(context, item.sdkType, item.adType, item.gdsId, bundle,
                        new RewardVideoAdvertiseAdapter(listener) {
                            @Override
                            public void onAdError(AdvertiseError adError) {
                                Context context_ = weakReference.get();
                                if (null == context_) {
                                    return;
                                }
                                // Resumes at the item after the failed one, and if nothing further
                                // is accepted the error is passed to the listener. Example: with
                                // items A, B and C, when A is accepted and then fails, the chain
                                // resumes at B.
                                boolean handle = requestAdvertiseRecurseNoResult(context_, advertises, finalI + 1, bundle, listener);
                                if (!handle && null != listener) {
                                    listener.onAdError(adError);
                                }
                            }
                        });
            }
        }

        // True only when some item from position onward was accepted.
        return accepted;
    }

    private void unRegister() {
        if (rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.removeListener(this);
        }
    }

    /**
     * Moves on to index + 1 while still within the timeout and while items remain; otherwise the
     * last item's error goes to originalListener. Example: with count 3, index 2 failing in time
     * gives nextIndex 3, which is not below 3, so the listener gets this error.
     */
    private void handleOnAdError(AdvertiseError adError, int index, final int count, RewardVediolAdvertiseListener originalListener, Context context, List<AdvertiseManager.AdvertiseItem> originalAdvertises, Bundle originalBundle) {
        //如果仍在超时时间之内， 则继续尝试请求
        boolean canStopTrying = System.currentTimeMillis() - lastRequestTime > AdvertiseConfig.requestTimeout * 1000L;
        if (!canStopTrying) {
            int nextIndex = index + 1;
            if (nextIndex < count) {
                request(context, originalAdvertises, originalBundle, originalListener, nextIndex);
                return;
            }
        }
        if (canStopTrying) {
            new StringBuilder()
                    .append("time out for request advertise, abort!!!!")
                    .append(adError.unitId);
        }
        if (originalListener != null) {
            originalListener.onAdError(adError);
        }
    }
    //    ////////下面是activity/fragment的生命周期///////////////

    public void onPause() {
        // Drops only the subscription; currentRequest is kept so onResume can subscribe again.
        unRegister();
    }

    public void onResume() {
        // A request still pending (e.g. the page paused while AdvertiseRewardLoadActivity lent the
        // warehouse an activity) subscribes again, so its ad is delivered rather than cached.
        if (currentRequest != null && rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.addListener(this);
        }
    }

}
