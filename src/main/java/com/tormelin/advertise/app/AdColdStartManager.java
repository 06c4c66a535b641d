/*
 * Keeps a per-key history of ad cool-down records on a stack and persists it as JSON in MMKV under
 * cacheKey. Construction loads the saved stack on a pool thread, merges it on the main handler and
 * schedules the top record. pushColdInfo adds a record whose type and length come from either the
 * global freeze time or a randomly picked CoolConfig, trims the history and saves it. The
 * remaining time of the top record drives a single pending main-thread runnable that notifies
 * ColdInfoCallback on scheduling and on expiry. Static CoolingListener notification and
 * updateTimestamp act across the two shared instances.
 */
package com.tormelin.advertise.app;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.CoolConfig;
import com.tormelin.beandata.CoolingRule;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.net.utils.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class AdColdStartManager {
    public static final int TYPE_FREEZE_TIME = 0;
    public static final int TYPE_WATCH_AD = 1;
    public static final String READ_TASK_POP_TYPE = "READ_TASK_POP_AD";
    public static final String BOOK_SHELF_TYPE = "BOOK_SHELF_AD";
    private CoolConfig coolConfig;
    private CoolingRule coolingRule;
    /**
     * Newest record on top; it is changed on the main thread and read under its own lock by the
     * background writers.
     */
    public Stack<AdColdStartManager.ColdInfo> coldStack = new Stack<>();
    /**
     * Scratch list reused by trimStack and emptied before and after each use.
     */
    List<AdColdStartManager.ColdInfo> toRemove = new ArrayList<>();
    List<AdColdStartManager.ColdInfoCallback> callbacks = new ArrayList<>();
    /**
     * At most one delayed runnable is tracked; a new schedule cancels the previous one first.
     */
    private Runnable pendingRunnable = null;
    private String cacheKey;
    public static AdColdStartManager readTaskPopInstance;
    public static AdColdStartManager bookShelfInstance;
    static List<AdColdStartManager.CoolingListener> listeners = new ArrayList<>();

    /**
     * Zero means no timestamp has been seen yet, so the first updateTimestamp call only records
     * it.
     */
    static long lastTimestamp = 0L;

    public AdColdStartManager(String cacheKey) {
        this.cacheKey = cacheKey;
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // Disk read and parse run off the main thread; only the merge into coldStack is
                // posted back to the main handler.
                final List<AdColdStartManager.ColdInfo> rawStack = loadStack();
                AppEnv.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result leaves the stack untouched and schedules nothing.
                        if (rawStack != null) {
                            // addAll appends at the Vector's end, so loaded records land above any
                            // pushed before loading finished and become the top.
                            coldStack.addAll(rawStack);
                            scheduleTopColdInfo();
                        }
                    }
                });
            }
        });
    }

    private void persist() {
        // The write below serialises the stack as it is when the pool thread runs, which after
        // this clear is empty unless records were pushed in between.
        coldStack.clear();
        // 持久化至磁盘
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (MmkvSpFactory.mmkvAvailable) {
                    // Vector methods synchronize on the stack itself, so holding this lock keeps
                    // push, clear and removeAll out while JSON reads it.
                    synchronized (coldStack) {
                        MmkvSpFactory.getDefaultMmkv().putString(cacheKey, JSON.toJSONString(coldStack));
                    }
                }
            }
        });
    }

    /**
     * Scans from the top down, counting records, and stops at the first watch-ad record or once
     * the count exceeds 10, then drops everything below that index. Example: 15 freeze records
     * stop at index 4 with count 11, so indices 0 to 3 go and 11 remain; a watch-ad record on top
     * leaves only itself.
     */
    private void trimStack() {
        toRemove.clear();
        int i = 0;
        int j = coldStack.size() - 1;
        while (j >= 0) {
            i ++;
            if (coldStack.get(j).type == TYPE_WATCH_AD || i > 10) {
                if (j > 0)
                    toRemove.addAll(coldStack.subList(0, j));
                break;
            }
            j --;
        }
        if (toRemove.size() > 0) {
            // ColdInfo does not override equals, so removeAll matches by identity and drops
            // exactly the collected entries.
            coldStack.removeAll(toRemove);
        }
        toRemove.clear();
    }


    /**
     * Creates the two shared instances, each loading its own key; calling this again replaces both
     * and starts new loads.
     */
    public static void initInstances(){
       readTaskPopInstance = new AdColdStartManager(READ_TASK_POP_TYPE);
       bookShelfInstance = new AdColdStartManager(BOOK_SHELF_TYPE);
    }

    /**
     * Notifies every registered listener in registration order; the reward path of the
     * rewarded-video adapter calls this.
     */
    public static void notifyCoolingReset() {
        for (AdColdStartManager.CoolingListener listener : AdColdStartManager.listeners) {
            listener.onCoolingReset();
        }
    }

    //时间戳变化时清空冷却记录并持久化
    public static void updateTimestamp(long ts){
        // Example: 0 then 100 only stores 100; 100 then 100 does nothing; 100 then 200 clears and
        // rewrites both instances' stacks, then stores 200.
        if (lastTimestamp != 0 && ts != lastTimestamp){

            if (null != readTaskPopInstance){
                readTaskPopInstance.persist();
            }

            if (null != bookShelfInstance){
                bookShelfInstance.persist();
            }
        }
        lastTimestamp = ts;
    }

    //随机取一个组合
    private void pickCoolConfig(boolean ignoreExsits){
        // Needs a rule with cooling on and a non-empty cfgList; otherwise coolConfig becomes null
        // and every push makes a freeze-time record.
        if (null != coolingRule && coolingRule.isOpenCooling
                && null != coolingRule.cfgList && coolingRule.cfgList.size() != 0){
            // With ignoreExsits false an existing choice is kept; the index is drawn uniformly
            // from cfgList.
            if (ignoreExsits || null == coolConfig){
                coolConfig = coolingRule.cfgList.get(new Random().nextInt(coolingRule.cfgList.size()));
            }
        }else {
            coolConfig = null;
        }
    }

    public void cancelPending() {
        if (pendingRunnable != null) {
            AppEnv.mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    public long getRemainingTime() {
        return computeRemaining(peekColdInfo());
    }

    /**
     * Based on elapsedRealtime, which restarts at boot; a negative delta, as from a persisted
     * start time before a reboot, counts as expired. Example: coldTime 30000 started 12000 ms ago
     * leaves 18000; at 30000 ms or more it returns 0.
     */
    public long computeRemaining(ColdInfo info) {
        if (info == null)
            return 0;
        long current = SystemClock.elapsedRealtime();
        long delta = current - info.startTime;
        if (delta < 0 || delta >= info.coldTime)
            return 0;
        return info.coldTime - delta;
    }

    public ColdInfo peekColdInfo() {
        if (coldStack.empty()) {
            return null;
        }
        return coldStack.peek();
    }

    /**
     * Only the top record is scheduled, and a top record that has already expired gets neither
     * onScheduled nor onExpired.
     */
    public void scheduleTopColdInfo() {
        ColdInfo coldInfo = peekColdInfo();
        if (coldInfo == null) {
            return;
        }
        long remaining = computeRemaining(coldInfo);
        if (remaining > 0) {
            scheduleCallback(coldInfo, remaining);
        }
    }

    /**
     * onScheduled fires synchronously before the old runnable is cancelled; delay is in
     * milliseconds, and the callback list is read again when the runnable fires.
     */
    public void scheduleCallback(ColdInfo coldInfo, long delay) {
        if (coldInfo == null) {
            return;
        }
        for (AdColdStartManager.ColdInfoCallback callback : callbacks) {
            callback.onScheduled(coldInfo);
        }
        cancelPending();
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                for (AdColdStartManager.ColdInfoCallback callback : callbacks) {
                    callback.onExpired(coldInfo);
                }
            }
        };

        AppEnv.mainHandler.postDelayed(pendingRunnable, delay);
    }

    /**
     * A watch-ad record is pushed only when a CoolConfig is chosen and the top watchNum - 1
     * records all exist and are freeze-time records. Example: watchNum 3 over a stack ending in
     * two freeze records gives a watch-ad record; with watchNum 1 the loop never runs, so every
     * push is watch-ad.
     */
    public void pushColdInfo() {
        int type = TYPE_FREEZE_TIME;
        int count = coldStack.size();
        boolean isOpenCooling = false;
        if (coolConfig != null) {
            isOpenCooling = true;

            for (int i = 0; i < coolConfig.watchNum - 1; i++) {
                int index = count - 1 - i;
                if (index < 0 || coldStack.get(index).type == TYPE_WATCH_AD) {
                    isOpenCooling = false;
                    break;
                }
            }
        }
        if (isOpenCooling) {
            type = TYPE_WATCH_AD;
        }
        ColdInfo info = new ColdInfo();
        if (type == TYPE_FREEZE_TIME){
            // The configured freeze time is in seconds and is converted to milliseconds.
            info.coldTime = ConfigManager.getInstance().getConfig().watchAdFreezeTime * 1000L;
        }else {
            // The interval is in seconds: 60 becomes 60000 ms.
            long coldTime = coolConfig.interval * 1000L;
            info.coldTime = coldTime;
        }
        // Same clock as computeRemaining, so the remaining-time math stays consistent.
        info.startTime = SystemClock.elapsedRealtime();
        info.type = type;
        coldStack.push(info);
        // 只保留最近一次观看广告记录（或最近11条记录）及其之后的记录
        trimStack();
        if (isOpenCooling) {
            // Once a watch-ad record uses the current config, a new random one is drawn for the
            // next cycle.
            pickCoolConfig(true);
        }
        // This method does not schedule the new record; scheduleTopColdInfo does that.
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (MmkvSpFactory.mmkvAvailable) {
                    // The stack's own lock keeps the main thread from changing it mid-write.
                    synchronized (coldStack) {
                        MmkvSpFactory.getDefaultMmkv().putString(cacheKey, JSON.toJSONString(coldStack));
                    }
                }
            }
        });
    }

    /**
     * Returns whatever fastjson parses from the stored string; when MMKV is unavailable the
     * default is parsed instead.
     */
    List<ColdInfo> loadStack() {
        String infos = "";
        if (MmkvSpFactory.mmkvAvailable) {
            infos = MmkvSpFactory.getDefaultMmkv().getString(cacheKey, "");
        }
        return JSON.parseArray(infos, ColdInfo.class);
    }

    /**
     * An already chosen config is kept even if the new rule lists others; only a disabled or empty
     * rule clears it.
     */
    public void setCoolingRule(CoolingRule coolingRule) {
        this.coolingRule = coolingRule;
        pickCoolConfig(false);
    }

    public interface ColdInfoCallback {
        void onScheduled(ColdInfo info);

        void onExpired(ColdInfo info);
    }

    public interface CoolingListener {
        void onCoolingReset();
    }

    /**
     * Plain record serialised through its public fields; toString labels startTime as rewardTime.
     */
    public static class ColdInfo {
        @Override
        public String toString() {
            return "ColdInfo{" +
                    "type=" + type +
                    ", coldTime=" + coldTime +
                    ", rewardTime=" + startTime +
                    '}';

        }

        /**
         * Either TYPE_FREEZE_TIME or TYPE_WATCH_AD.
         */
        public int type;
        /**
         * 冷却时间
         */
        public long coldTime;
        /**
         * 计算剩余时间基点
         */
        public long startTime;
    }

    /**
     * No duplicate check, so a callback added twice is notified twice.
     */
    public void addCallback(ColdInfoCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ColdInfoCallback callback) {
        if (callback != null)
            callbacks.remove(callback);
    }

    /**
     * Static list shared by both instances and by notifyCoolingReset.
     */
    public static void addListener(AdColdStartManager.CoolingListener callback) {
        listeners.add(callback);
    }

    public static void removeListener(AdColdStartManager.CoolingListener callback) {
        listeners.remove(callback);
    }
}
