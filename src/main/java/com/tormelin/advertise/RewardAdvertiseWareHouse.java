/*
 * Loads reward ads one at a time from a queue of ad slots and keeps surplus results in an
 * AdvertiseCache. enqueue adds slots at the tail and pushFirst adds one at the head. Both feed
 * loadNext, which runs through a debounced 300 ms post, pops the head, and serves it from the
 * cache when it can. Otherwise loadNext asks AdvertiseFactory for the ad while a timeout runs on
 * the main-looper handler. The loading flag and pendingAdvertise mark the one request in flight.
 * notifyLoaded and notifyLoadError reset both, then pass results to listeners, or to the cache
 * when none are registered.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.common.ConfigKeys;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.frame.MainThreadHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RewardAdvertiseWareHouse {
    /**
     * Single shared instance created at class load and returned by getInstance, so the queue,
     * cache and listener list are shared by every caller.
     */
    static RewardAdvertiseWareHouse INSTANCE = new RewardAdvertiseWareHouse();

    // 待加载列表
    LinkedList<RewardAdvertiseHelper.PendingAdvertise> queue = new LinkedList<RewardAdvertiseHelper.PendingAdvertise>();

    //是否正在请求广告
    boolean loading = false;

    // 广告缓存
    AdvertiseCache cache = new AdvertiseCache();

    /**
     * Callbacks told of every load result and event. addListener skips duplicates, and
     * notifications iterate over a copy so a callback may add or remove listeners meanwhile.
     */
    List<AdvertiseCallback<RewardAdvertise>> listeners = new ArrayList<AdvertiseCallback<RewardAdvertise>>();

    /**
     * Context used for requests. When it is null, loadNext falls back to the application context
     * and starts AdvertiseRewardLoadActivity.
     */
    public Activity activity;

    private Handler handler;

    private RewardAdvertiseWareHouse() {
        // The handler is bound to the main looper, so timeout checks and error notifications run
        // on the main thread whichever thread triggers them.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Slot of the request currently in flight. It is set in loadNext and cleared by notifyLoaded
     * or notifyLoadError, and the load callback compares it with its own slot to spot late
     * results.
     */
    AdvertiseManager.AdvertiseItem pendingAdvertise;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onRequestTimeout();
        }
    };

    /**
     * Does nothing once a result or error has cleared pendingAdvertise, so an uncancelled timeout
     * from an earlier request has no effect. The error goes out through postError, which also
     * clears loading, so the retry scheduled here can proceed.
     */
    private void onRequestTimeout() {
        // 请求超时，尝试新请求
        if (pendingAdvertise != null) {
            postError(timeoutError(pendingAdvertise));
            scheduleLoad();
        }
    }

    /**
     * Runs notifyLoadError on a later main-loop pass rather than inline, so loading and
     * pendingAdvertise are reset on the main thread.
     */
    private void postError(final AdvertiseError error) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyLoadError(error);
                }
            });
        }
    }

    /**
     * 清除特定广告坑位
     */
    public void removeQueued(String gdsId) {
        // Expects each queued entry to carry a non-null advertise and gdsId. Removes every entry
        // with that id, not only the first.
        Iterator<RewardAdvertiseHelper.PendingAdvertise> iterator = queue.iterator();
        while (iterator.hasNext()) {
            RewardAdvertiseHelper.PendingAdvertise pendingAdvertise = iterator.next();
            if (pendingAdvertise.advertise.gdsId.equals(gdsId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps only queued entries whose gdsId appears in idList, and also drops entries with no
     * advertise or an empty gdsId. A null list leaves the queue untouched. Example: queue [a, b,
     * c] with idList [b] becomes [b].
     */
    public void removeQueuedExcept(List<String> idList) {
        if (idList == null) {
            return;
        }

        Iterator<RewardAdvertiseHelper.PendingAdvertise> iterator = queue.iterator();
        while (iterator.hasNext()) {
            RewardAdvertiseHelper.PendingAdvertise pendingAdvertise = iterator.next();
            if (pendingAdvertise.advertise == null || StringUtil.isEmpty(pendingAdvertise.advertise.gdsId) || !idList.contains(pendingAdvertise.advertise.gdsId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Cancels any pending loadTask before posting a new one, so several calls within 300 ms lead
     * to a single loadNext run.
     */
    public void scheduleLoad() {
        MainThreadHelper.removeCallbacks(loadTask);
        MainThreadHelper.postDelayed(loadTask, 300);
    }

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            loadNext();
        }
    };

    public void loadNext() {
        // Returns at once while a request is in flight, so at most one request runs at a time.
        if (loading) {
            return;
        }

        // Any earlier request is finished by now, so its timeout must not fire against the next
        // one.
        handler.removeCallbacks(timeoutTask);

        RewardAdvertiseHelper.PendingAdvertise pendingAdvertise = null;
        if (queue.size() > 0) {
            // pop takes the head, so entries added by pushFirst are served before those appended
            // by enqueue.
            pendingAdvertise = queue.pop();
        }

        if (pendingAdvertise == null) {
            loading = false;
            return;
        }
        final AdvertiseManager.AdvertiseItem advertise = pendingAdvertise.advertise;

        // 处理预加载广告
        RewardAdvertise cache = this.cache.take(advertise.gdsId);
        // A cached ad for this slot is taken out of the cache and delivered without a request.
        // loading is never set on this path.
        if (cache != null) {
            notifyLoaded(cache);
            return;
        }

        // Both fields are set before the request starts so the callback and timeout can tell which
        // slot is current.
        loading = true;
        this.pendingAdvertise = advertise;

        // 视为请求超时
        handler.postDelayed(timeoutTask, AdvertiseConfig.requestTimeout * 1000L);

        // Start time that onAdError uses to drop errors arriving after the timeout was already
        // reported.
        final long callStartTime = System.currentTimeMillis();

        AdvertiseCallback<RewardAdvertise> advertiseListener = new AdvertiseCallback<RewardAdvertise>() {
            @Override
            public void onAdLoad(RewardAdvertise loadedAdvertise) {
                // A result arriving after a newer request has started must not reset its state.
                if (RewardAdvertiseWareHouse.this.pendingAdvertise != null && RewardAdvertiseWareHouse.this.pendingAdvertise != advertise) {
                    // A newer slot is in flight, so this ad goes to the cache, which also
                    // schedules another load.
                    cacheLoaded(loadedAdvertise);
                    return;
                }
                // When pendingAdvertise is null, for example after a timeout, the ad is still
                // delivered as a normal result.
                notifyLoaded(loadedAdvertise);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                // 忽略超时后的回调
                if (System.currentTimeMillis() - callStartTime >= AdvertiseConfig.requestTimeout * 1000) {
                    new StringBuilder()
                            .append("starting preload  call back over time   ，")
                            .append("ignore：").append(advertise.gdsId);
                    return;
                }
                // 如果请求失败，则等待后再尝试请求
                postError(error);
                scheduleLoad();
            }

            @Override
            public void onEvent(String eventName, Bundle param) {
                // Copies the listener list before forwarding the event so listeners may unregister
                // while being notified.
                List<AdvertiseCallback<RewardAdvertise>> listeners = new ArrayList<AdvertiseCallback<RewardAdvertise>>(RewardAdvertiseWareHouse.this.listeners);
                for (AdvertiseCallback<RewardAdvertise> listener : listeners) {
                    if (listener != null) {
                        listener.onEvent(eventName, param);
                    }
                }
            }

            @Override
            public void onAdLoad(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {
                AdListenerHelper.notifyAdLoad(this, sdkType, adType, adAppId, adUnitId);
            }
        };

        Context context = activity;
        // Without an activity, the request uses the application context and starts
        // AdvertiseRewardLoadActivity with it.
        if (context == null) {
            context = MainThreadHelper.appContext;
            AdvertiseRewardLoadActivity.start(context);
        }
        // A false return is treated as unsupported, so the error and the next load are raised
        // here. The timeout posted above is removed by the next loadNext, or does nothing once
        // pendingAdvertise is cleared.
        if (!AdvertiseFactory.getInstance().requestAdvertise(context, advertise.sdkType, advertise.adType, advertise.gdsId, pendingAdvertise.bundle, advertiseListener)) {
            postError(notSupportedError(advertise));
            scheduleLoad();
        }
    }

    /**
     * Appends each supported slot, with the shared bundle, to the tail of the queue. Null or empty
     * input is ignored and triggers no load. Slots are not deduplicated, so the same gdsId can be
     * queued twice.
     */
    public void enqueue(List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle) {
        if (advertises == null || advertises.size() == 0) {
            return;
        }

        for (AdvertiseManager.AdvertiseItem advertise : advertises) {
            // 类型不支持，忽略
            if (!advertise.isSupported()) {
                continue;
            }

            for (RewardAdvertiseHelper.PendingAdvertise pending : queue) {
                if (pending.advertise != null && !StringUtil.isEmpty(pending.advertise.gdsId)) {
                    pending.advertise.gdsId.equals(advertise.gdsId);
                }
            }

            RewardAdvertiseHelper.PendingAdvertise pendingAdvertise = new RewardAdvertiseHelper.PendingAdvertise();
            pendingAdvertise.advertise = advertise;
            pendingAdvertise.bundle = bundle;
            queue.addLast(pendingAdvertise);
        }

        // Runs even when every slot was unsupported, and loadNext then works on whatever is
        // already queued.
        scheduleLoadNow();
    }

    /**
     * 加入缓存
     */
    public void cacheLoaded(RewardAdvertise loadedAdvertise) {
        // The cache may discard this ad or evict older ones beyond CACHE_LIMIT. The scheduled load
        // then continues with the queue.
        cache.put(loadedAdvertise);

        scheduleLoad();
    }

    /**
     * Clears the in-flight state before notifying, so a listener that enqueues from onAdError can
     * start a new request.
     */
    private void notifyLoadError(AdvertiseError error) {
        if (ConfigUtil.getInstance().isDebug()){
            String message = "激励广告加载失败：  " + error.toString();
            ToastHelper.enqueueLongText(message);
            ConfigKeys.log(MainThreadHelper.appContext,message);
        }
        loading = false;

        pendingAdvertise = null;

        List<AdvertiseCallback<RewardAdvertise>>  listeners = new ArrayList<>(this.listeners);
        if (listeners.size() > 0) {
            for (AdvertiseCallback<RewardAdvertise> listener : listeners) {
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        }
    }

    private void notifyLoaded(RewardAdvertise loadedAdvertise) {
        if (ConfigUtil.getInstance().isDebug()){
            String message = "激励广告加载成功  " + loadedAdvertise.placementId;
            ConfigKeys.log(MainThreadHelper.appContext,message);
            ToastHelper.enqueueLongText(message);
        }

        // Reset before listeners run, for the same reason as in notifyLoadError.
        loading = false;

        pendingAdvertise = null;


        // With listeners registered, no further load is scheduled here. With none, the ad is kept
        // in the cache and cacheLoaded schedules the next load.
        if (listeners.size() > 0) {
            List<AdvertiseCallback<RewardAdvertise>> list = new ArrayList<AdvertiseCallback<RewardAdvertise>>(listeners);
            for (AdvertiseCallback<RewardAdvertise> listener : list) {
                if (listener != null) {
                    listener.onAdLoad(loadedAdvertise);
                }
            }
        } else {
            cacheLoaded(loadedAdvertise);
        }
    }

    public void scheduleLoadNow() {
        // Same 300 ms debounce as scheduleLoad.
        MainThreadHelper.removeCallbacks(loadTask);
        MainThreadHelper.postDelayed(loadTask, 300);
    }

    public static RewardAdvertiseWareHouse getInstance() {
        return INSTANCE;
    }


    public void clearCache() {
        // Disposes and drops every cached ad. The queue and any request in flight are untouched.
        cache.clear();
    }

    /**
     * 获取所有被缓存的广告位ID
     */
    public List<String> getCachedIds() {
        return cache.getIds();
    }

    public boolean isPending(String gdsId) {
        // True only for the slot of the request in flight; queued slots are not checked.
        return pendingAdvertise != null && pendingAdvertise.gdsId.equals(gdsId);
    }

    public RewardAdvertise getCached(String gdsId) {
        // Removes the ad from the cache as it returns it, so a second call with the same id gets
        // another cached ad or null.
        return cache.take(gdsId);
    }

    public void pushFirst(RewardAdvertiseHelper.PendingAdvertise advertise) {
        // Invalid input changes nothing. Otherwise it removes queued entries with the same gdsId,
        // plus entries with no advertise or an empty gdsId, then puts this one at the head for the
        // next loadNext. Example: queue [a, b] with b pushed becomes [b, a].
        if (advertise == null || advertise.advertise == null || StringUtil.isEmpty(advertise.advertise.gdsId)) {
            return;
        }

        Iterator<RewardAdvertiseHelper.PendingAdvertise> iterator = queue.iterator();
        while (iterator.hasNext()) {
            RewardAdvertiseHelper.PendingAdvertise item = iterator.next();
            if (item.advertise == null) {
                iterator.remove();
                continue;
            }

            if (StringUtil.isEmpty(item.advertise.gdsId)) {
                iterator.remove();
                continue;
            }

            if (item.advertise.gdsId.equals(advertise.advertise.gdsId)) {
                iterator.remove();
            }
        }

        queue.push(advertise);
    }

    public void addListener(AdvertiseCallback<RewardAdvertise> listener) {
        // A listener that equals one already registered is ignored.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(AdvertiseCallback<RewardAdvertise> listener) {
        listeners.remove(listener);
    }

    /**
     * Drops queued entries whose gdsId matches any given id, then removes matching ads from the
     * cache. The returned count comes only from the cache, and a request already in flight is not
     * cancelled.
     */
    public int removeCached(String[] placementIds) {
        Iterator<RewardAdvertiseHelper.PendingAdvertise> iterator = queue.iterator();
        while (iterator.hasNext()) {
            RewardAdvertiseHelper.PendingAdvertise item = iterator.next();
            boolean needRemove = false;

            if (item != null && item.advertise != null) {
                String gdsId = item.advertise.gdsId;

                for (String id : placementIds) {
                    if (id != null && id.equals(gdsId)) {
                        needRemove = true;
                        break;
                    }
                }
            }

            if (needRemove) {
                iterator.remove();
            }
        }
        return cache.remove(placementIds);
    }

    public AdvertiseError timeoutError(AdvertiseManager.AdvertiseItem advertise) {
        // The app id is left empty. Example: a requestTimeout of 30 gives the message "request
        // time out exceed 30s".
        return new AdvertiseError(advertise.sdkType, advertise.adType, "", advertise.gdsId, AdvertiseError.REQUEST_TIMEOUT, "request time out exceed " + AdvertiseConfig.requestTimeout + "s");
    }

    public AdvertiseError notSupportedError(AdvertiseManager.AdvertiseItem advertise) {
        // Error reported when AdvertiseFactory declines the request, with code NOT_SUPPORTED.
        return new AdvertiseError(advertise.sdkType, advertise.adType, "", advertise.gdsId, AdvertiseError.NOT_SUPPORTED, "not support");
    }
}
