/*
 * Fetches the ad placement config (response 40037) on a worker thread and caches it with its load
 * time. It checks memory and storage before ad video is preloaded, and delivers the result on the
 * main thread. startPreload and prepareAd both lead into loadAndNotify, which switches the preload
 * group and runs a PrepareTask. That task fills cachedResponse, sets preloadDone, then posts a
 * PrepareNotifier that calls the callback's onResponse. prepareAd waits for preloadDone through
 * retryPrepare, and findShowPlace reads the same cached response.
 */
package com.tormelin.advertise.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.math.MathUtils;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.shelf.Ad;
import com.tormelin.beandata.shelf.PositionAd;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.common.ConfigManager;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.net.utils.ThreadPools;

import java.io.File;
import java.util.List;

public class AdPrepareHelper {

    private static final String TAG = "AdvertisePrepareHelper";

    /**
     * Holds the last successful 40037 response. It is written on a worker thread and read on the
     * main thread, hence volatile, and stays null until a fetch returns status 10000.
     */
    public static volatile Response_40037 cachedResponse;

    /**
     * Set false by startPreload and set true by PrepareTask after every fetch attempt, successful
     * or not; retryPrepare waits on it.
     */
    static volatile boolean preloadDone;
    /**
     * Starts at class-load time, so isToday holds at first. The first fetch still runs because
     * cachedResponse is null.
     */
    public static volatile long lastLoadTime = System.currentTimeMillis();

    // region 预加载内存与存储阈值

    /**
     * 广告视频预加载内存限制的下限 (MB)
     */
    private static int minClamp = 100;
    /**
     * 广告视频预加载 — 堆内存可用阈值 (MB)，可用堆不足此值时禁止预加载，不足此 2 倍时上报
     */
    private static int lowHeapThresholdMb = 50;
    /**
     * 广告视频预加载 — 存储空间阈值 (MB)，两个存储均不足此值时禁止预加载
     */
    private static int lowStorageThresholdMb = 100;
    /**
     * 广告视频预加载内存限制的上限 (MB)
     */
    private static int maxClamp = 400;
    // endregion

    //region 预加载触发与重试

    private static Runnable pendingRetry;

    private static void cancelPendingRetry() {
        if (pendingRetry != null) {
            MainThreadHelper.removeCallbacks(pendingRetry);
            pendingRetry = null;
        }
    }

    /**
     * 检查内存与存储是否足以预加载广告视频，不足时上报当前状态。
     *
     * @return 内存与存储充足（或检查失败）时返回 true
     */
    public static synchronized boolean isMemoryLow() {
        boolean lowMemory = false;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) MainThreadHelper.appContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);

            // The configured limit is forced into the range 100 to 400 MB: for example, 50 becomes
            // 100 and 500 becomes 400.
            int limit = MathUtils.clamp(ConfigManager.getInstance().getPreloadVideoMemoryLimit(), minClamp, maxClamp);

            // 广告视频预加载检查
            File rootDir = Environment.getRootDirectory();
            StatFs rootSize = new StatFs(rootDir.getPath());
            long rTotalSize = rootSize.getTotalBytes();
            // Multiplying by 100 before the integer division keeps two decimals: 157 286 400 bytes
            // gives 15 000, which becomes 150.00 MB.
            float rAvailableSize = (rootSize.getAvailableBytes() * 100L / 1048576L) / 100.0f;

            File sdCard = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdCard.getPath());
            long totalSize = stat.getTotalBytes();
            float availableSize = (stat.getAvailableBytes() * 100L / 1048576L) / 100.0f;
            float memoryAvailable = (mi.availMem * 100L / 1048576L) / 100.0f;
            Runtime runtime = Runtime.getRuntime();
            long freeMem = runtime.freeMemory() / (1024 * 1024);
            long totalMem = runtime.totalMemory() / (1024 * 1024);
            long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
            long maxHeapSizeInMb = runtime.maxMemory() / (1024 * 1024);
            // Heap headroom is the maximum heap minus what the heap currently uses, not just the
            // free part of the heap allocated so far.
            long availHeapSizeInMB = maxHeapSizeInMb - usedMemInMB;

            // Below 100 MB of headroom (twice the threshold) the state is reported, even when
            // preloading is still allowed.
            boolean heapNearLimit = availHeapSizeInMB < lowHeapThresholdMb * 2;

            // Preloading is refused when system free memory is under the clamped limit, when heap
            // headroom is under 50 MB, or when both storage volumes have under 100 MB.
            lowMemory = memoryAvailable < limit || availHeapSizeInMB < lowHeapThresholdMb
                    || (rAvailableSize < lowStorageThresholdMb && availableSize < lowStorageThresholdMb);

            if (lowMemory || heapNearLimit) {
                try {
                    JSONObject memoryInfo = ObjectPoolCenter.getInstance(JSONObject.class).create();

                    JSONObject appMemory = ObjectPoolCenter.getInstance(JSONObject.class).create();
                    appMemory.put("availableMemory", String.format("%.2f MB", memoryAvailable));
                    appMemory.put("lowMemory", mi.lowMemory);
                    appMemory.put("totalMem", String.format("%.2f MB", mi.totalMem * 100L / 1048576L / 100.0f));
                    appMemory.put("loadMemoryThreshold", String.format("%.2f MB", mi.threshold * 100L / 1048576L / 100.0f));
                    appMemory.put("preloadVideoMemoryLimit", limit + "MB");
                    // Each nested object is turned into a JSON string before it goes back to the
                    // pool, so the report keeps the text rather than the pooled object.
                    memoryInfo.put("appMemory", appMemory.toJSONString());
                    ObjectPoolCenter.getInstance(JSONObject.class).release(appMemory);

                    JSONObject storage = ObjectPoolCenter.getInstance(JSONObject.class).create();
                    storage.put("systemStorageSize", String.format("%.2f GB", rTotalSize * 100L / 1048576L / 1024L / 100.0f));
                    storage.put("systemStorageAvailableSize", String.format("%.2f MB", rAvailableSize));
                    storage.put("sdStorageSize", String.format("%.2f GB", totalSize * 100L / 1048576L / 1024L / 100.0f));
                    storage.put("sdStorageAvailableSize", String.format("%.2f MB", availableSize));
                    memoryInfo.put("storage", storage.toJSONString());
                    ObjectPoolCenter.getInstance(JSONObject.class).release(storage);

                    JSONObject heapMemory = ObjectPoolCenter.getInstance(JSONObject.class).create();
                    heapMemory.put("usedMemInMB", usedMemInMB);
                    heapMemory.put("maxHeapSizeInMB", maxHeapSizeInMb);
                    heapMemory.put("availHeapSizeInMB", availHeapSizeInMB);
                    heapMemory.put("freeMemoryInMb", freeMem);
                    heapMemory.put("totalMemoryInMb", totalMem);
                    memoryInfo.put("heapMemory", heapMemory.toJSONString());
                    ObjectPoolCenter.getInstance(JSONObject.class).release(heapMemory);
                    Analytics.logEvent("PreloadVideoCheck", memoryInfo);
                    ObjectPoolCenter.getInstance(JSONObject.class).release(memoryInfo);
                } catch (Throwable e) {
                    //no op
                }
            }
        } catch (Throwable e) {
            //no op
        }
        return !lowMemory;
    }

    /**
     * 预加载完成后准备广告；未完成时每秒重试，最多 3 次。
     */
    public static void retryPrepare(final int showPlace, final PrepareCallback callback, final int attempt) {
        // This runs first, so a new call replaces any retry scheduled by an earlier call. Only the
        // latest caller's callback can still fire through this path.
        cancelPendingRetry();
        // attempt counts checks. prepareAd starts at 0, so preloadDone is checked at about 0, 1
        // and 2 seconds; a call with 3 stops without ever notifying the callback.
        if (attempt >= 3) {
            return;
        }

        if (!preloadDone) {
            pendingRetry = new Runnable() {
                @Override
                public void run() {
                    retryPrepare(showPlace, callback, attempt + 1);
                }
            };
            MainThreadHelper.postDelayed(pendingRetry, 1000);
        } else {
            loadAndNotify(showPlace, callback, true);
        }
    }
    //endregion

    /**
     * 根据广告 ID 查找对应的投放位（showPlace）。
     * <p>
     * 在 {@link #cachedResponse} 中逐层匹配：
     * showPlace → ads 列表中的广告 ID。
     *
     * @param adIds 要匹配的广告 ID 列表
     * @return 匹配到的 showPlace 值；未匹配到或发生异常时返回 0
     */
    public static int findShowPlace(List<String> adIds) {
        // Returns the first position, in list order, that has a matching id. A position with null
        // ads is skipped; a null list causes an exception and returns 0.
        try {
            if (cachedResponse != null) {
                List<PositionAd> positionAds = cachedResponse.positionAds;
                for (PositionAd pos : cachedResponse.positionAds) {
                    if (pos.ads != null) for (Ad ad : pos.ads) {
                        if (adIds.contains(ad.id)) {
                            return pos.showPlace;
                        }
                    }
                }

            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return 0;
    }

    /**
     * Swallows any Throwable from AdPreloadManager so that the main-thread notifier calling
     * releaseAdCache cannot crash.
     */
    private static void releaseAdCacheSafely() {
        try {
            AdPreloadManager.preloadAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * region 广告预加载
     */
    public static void startPreload() {
        if (!AppCommonUtils.isAdCompatibleDevice()) {
            return;
        }
        // Reset here so that prepareAd calls made before this fetch finishes wait for it.
        // Showplace 0, no callback and no cache reuse force a fresh request.
        preloadDone = false;
        loadAndNotify(0, null, false);
    }

    /**
     * switchGroup runs on the calling thread before the task is queued. whetherToCache true lets
     * PrepareTask reuse today's cached response instead of fetching again.
     */
    public static void loadAndNotify(int showPlace, PrepareCallback callback, boolean whetherToCache) {
        AdPreloadManager.switchGroup(showPlace);
        ThreadPools.getPool().execute(new PrepareTask(whetherToCache, callback, showPlace));
    }

    static void releaseAdCache() {
        releaseAdCacheSafely();
    }

    public static void prepareAd(int showPlace, PrepareCallback callback) {
        AdPrepareHelper.retryPrepare(showPlace, callback, 0);
    }

    /**
     * Filled by AdPlacementDispatcher with the ads for showPlace, in response order, plus that
     * position's content URL.
     */
    public static class PrepareResult {
        public List<AdvertiseManager.AdvertiseItem> adList;
        public String contentUrl;
        public int showPlace;
    }

    /**
     * onPrepared receives the per-place result, while onResponse receives the whole response on
     * the main thread from PrepareNotifier.
     */
    public interface PrepareCallback {
        void onPrepared(PrepareResult result);

        /**
         * By default the response goes through the dispatcher, which calls onPrepared with this
         * place's ads, as every caller that overrides it does.
         */
        default void onResponse(int showPlace, Response_40037 response) {
            AdPlacementDispatcher.dispatchPlacement(this, showPlace, response);
        }
    }

}
