/*
 * Static scheduler for ad preloading by group. setGroupConfig installs three tables: the ad ids of
 * each group, each group's delay in seconds, and the group of each ad id. switchGroup selects the
 * current group and cancels queued work. preloadAll preloads the current group's ids at once, then
 * posts a delayed task for each loaded id outside that group, using its group's delay or 5
 * seconds. pendingTasks tracks those tasks so they can be cancelled, queried or removed one by
 * one.
 */
package com.tormelin.advertise.app;

import android.os.Handler;

import com.tormelin.advertise.AdvertiseConfig;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.RewardAdvertiseHelper;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.CacheUtils;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.frame.MainThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdPreloadManager {
    public static Map<String, Integer> adIdToGroup = new HashMap();
    private static HashMap<Integer, ArrayList<String>> groupAdIds = new HashMap();
    private static HashMap<Integer, Integer> groupDelays = new HashMap();
    private static boolean debugLog = true;
    /**
     * Group 0 stays current until switchGroup is called.
     */
    private static int currentGroupId = 0;
    private static String cacheKey = "ad_cache";

    private static void cancelPendingTasks() {
        for(AdTaskRunnable task : pendingTasks) {
            Handler handler = AppEnv.mainHandler;
            if (handler != null) {
                handler.removeCallbacks(task);
            }
        }

        // The list is emptied even when no handler was available to remove the tasks from.
        pendingTasks.clear();
    }

    public static void preloadAll() {
        // An id with no configured group yields null, which is passed to preloadAds as is.
        ArrayList<String> firstGroup = groupAdIds.get(currentGroupId);
        AdvertiseManager.preloadAds(firstGroup);
        List<String> loadedIds = AdvertiseManager.getLoadedAdIds();
        if(loadedIds == null) {
            return;
        }else {
            Iterator<String> iterator = loadedIds.iterator();

            while(true) {
                String id;
                // This inner loop skips ids already in the current group, since preloadAds was
                // just called for them; with no current group every loaded id falls through.
                while(true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    id = iterator.next();
                    if (firstGroup == null) {
                        break;
                    }

                    if (!firstGroup.contains(id)) {
                        break;
                    }
                }

                Integer groupId = adIdToGroup.get(id);
                Integer delayTime = groupId == null ? null : groupDelays.get(groupId);
                // A missing group, a missing delay or a non-positive delay all fall back to 5
                // seconds. Example: an id in group 2 with delay 0 waits 5 s, with delay 8 it waits
                // 8 s.
                if (delayTime == null || delayTime <= 0) {
                    delayTime = 5;
                }

                schedulePreload(id, delayTime);
            }
        }
    }

    /**
     * Clears groups, delays and tasks but keeps adIdToGroup and currentGroupId.
     */
    public static void reset() {
        cancelPendingTasks();
        AdvertiseManager.destroyAds();
        groupAdIds.clear();
        groupDelays.clear();
        pendingTasks.clear();
    }

    /**
     * Only selects the group; nothing is preloaded until preloadAll runs.
     */
    public static void switchGroup(int groupId) {
        cancelPendingTasks();
        currentGroupId = groupId;
        if (debugLog) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("预加载广告位置.--------------------id=").append(groupId);
        }

    }

    /**
     * The map entries are copied, but the ArrayList values stay the caller's own instances.
     */
    public static void setGroupConfig(HashMap<Integer, ArrayList<String>> adIds, HashMap<Integer, Integer> delays, HashMap<String, Integer> groupMapping) {
        groupAdIds.clear();
        groupAdIds.putAll(adIds);
        adIdToGroup.clear();
        adIdToGroup.putAll(groupMapping);
        groupDelays.clear();
        groupDelays.putAll(delays);
    }

    /**
     * Without MainThreadHelper.mainHandler nothing is posted or tracked; multiplying by 1000L
     * keeps the millisecond delay in long range.
     */
    private static void schedulePreload(String adId, int delaySeconds) {
        if (MainThreadHelper.mainHandler != null) {
            AdTaskRunnable task = new AdTaskRunnable(adId);
            pendingTasks.add(task);
            MainThreadHelper.mainHandler.postDelayed(task, delaySeconds * 1000L);
        }

    }

    public static void releaseAds(String... adId) {
        // Every cache is cleared only when queryAdStatus reports a positive value; the toast
        // appears only in debug mode.
        if (AdvertiseManager.queryAdStatus(adId) > 0) {
            cleanCache();
        }

        if (ConfigUtil.getInstance().isDebugMode()) {
            ToastHelper.enqueueShortText("卸载激励广告结束.--------------------" + StringUtils.joinWithComma(adId));
        }

    }

    public static void cleanCache() {
        CacheUtils.clearAll();
    }

    public static boolean hasPendingTasks() {
        return !pendingTasks.isEmpty();
    }

    /**
     * Allowed only while no ad click has been recorded and no reward ad is on screen; the
     * rewarded-video adapter sets these flags on click, exposure and close.
     */
    public static boolean canShowRewardAd() {
        return !AdvertiseConfig.adClicked && !RewardAdvertiseHelper.isRewardAdShow;
    }

    public static void init() {
    }

    /**
     * Entries leave this list only through removePendingTask, cancelPendingTasks or reset.
     */
    private static ArrayList<AdTaskRunnable> pendingTasks = new ArrayList<>();

    public static void removePendingTask(AdTaskRunnable task) {
        pendingTasks.remove(task);
    }

}
