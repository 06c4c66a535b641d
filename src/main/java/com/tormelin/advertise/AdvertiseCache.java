/*
 * Holds loaded reward ads in a linked list with the newest at the head, kept to
 * AdvertiseConfig.CACHE_LIMIT entries by trim. put adds at the head and then trims. take and
 * remove pull ads out by placement id, and clear empties the list. Any ad whose isReady() returns
 * true is disposed and discarded whenever put, take, remove or an over-limit trim reaches it. An
 * ad that leaves the cache is disposed, except the one take returns to its caller.
 */
package com.tormelin.advertise;

import com.tormelin.common.ConfigKeys;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.frame.MainThreadHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 广告缓存
 */
public class AdvertiseCache {
    public static final String TAG = "ADVERTISE_LOG";

    /**
     * Index 0 holds the most recently put ad because put uses push, and trim evicts from the tail.
     */
    public LinkedList<RewardAdvertise> items = new LinkedList<RewardAdvertise>();

    public void clear() {
        // Null entries are skipped for dispose but are still removed by the final items.clear().
        Iterator<RewardAdvertise> iterator = items.iterator();
        while (iterator.hasNext()) {
            RewardAdvertise item = iterator.next();
            if (item != null) {
                item.dispose();
            }
        }

        items.clear();
    }

    /**
     * Ids come in list order, newest first, and repeat when several cached ads share a placement
     * id.
     */
    public List<String> getIds() {
        int size = items.size();
        List<String> ids = new ArrayList<String>(size);
        for (RewardAdvertise item : items) {
            ids.add(item.placementId);
        }
        return ids;
    }

    /**
     * 尝试获取一个缓存广告，如果没有，那么返回空
     */
    public  RewardAdvertise take(String id) {
        // Scans from the head, so the newest matching ad wins, and items after the match are not
        // checked for isReady. Returns null when nothing matches. The returned ad is removed but
        // not disposed, so the caller owns it.
        Iterator<RewardAdvertise> iterator = items.iterator();
        while (iterator.hasNext()) {
            RewardAdvertise item = iterator.next();
            // 广告已失效时，直接移除
            if (item.isReady()) {
                item.dispose();
                iterator.remove();
                continue;
            }

            if (item.placementId.equals(id)) {
                iterator.remove();
                return item;
            }
        }

        return null;
    }

    public void put(RewardAdvertise advertise) {
        if (advertise == null) {
            return;
        }

        // 广告已失效，直接销毁
        if (advertise.isReady()) {
            advertise.dispose();
            return;
        }

        // push puts the ad at the head, so the tail eviction in trim drops the oldest ads first.
        items.push(advertise);

        trim();

        if (ConfigUtil.getInstance().isDebug()){
            String message = "激励广告加载成功 "+ "加入缓存：" + advertise.placementId+ ",缓存数量=:" + items.size();
            ToastHelper.enqueueLongText(message);
            ConfigKeys.log(MainThreadHelper.appContext,message);
        }
    }

    /**
     * The returned count includes ads dropped because isReady() was true, not only id matches. A
     * null or empty ids array returns 0 without scanning, so nothing is purged then.
     */
    public int remove(String... ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }

        int removeCount = 0;

        Iterator<RewardAdvertise> iterator = items.iterator();
        while (iterator.hasNext()) {
            RewardAdvertise item = iterator.next();
            if (item.isReady()) {
                removeCount++;
                item.dispose();
                iterator.remove();
                continue;
            }

            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];

                if (item.placementId.equals(id)) {
                    removeCount ++;
                    item.dispose();
                    iterator.remove();
                    if (ConfigUtil.getInstance().isDebug()){
                        StringBuilder stringBuilder = new StringBuilder()
                                .append("卸载激励广告id------------").append(":").append(id).append("adType:").append(item.adType.name());
                    }

                }
            }
        }

        if (ConfigUtil.getInstance().isDebug()){
            StringBuilder stringBuilder = new StringBuilder()
                    .append("激励广告缓存移除成功").append(" ").append("  缓存内剩余广告数量=:").append(items.size());
        }




        return removeCount;
    }

    /**
     * Only when over CACHE_LIMIT does it first discard ads whose isReady() is true. It then
     * removes from the tail until the size is back at the limit. Example: with a limit of 3 and
     * four ads, none of them ready, the one ad at the tail is disposed.
     */
    public void trim() {
        if (items.size() > AdvertiseConfig.CACHE_LIMIT) {
            Iterator<RewardAdvertise> iterator = items.iterator();
            while (iterator.hasNext()) {
                RewardAdvertise next = iterator.next();
                if (next.isReady()) {
                    next.dispose();
                    iterator.remove();
                }
            }
        }

        // Zero or negative when the list is within the limit, so the loop removes nothing.
        int limit = items.size() - AdvertiseConfig.CACHE_LIMIT;
        if (limit > 0) {
            // 如果缓存较多广告，那么清除掉末尾的广告
            for (int i = 0; i < limit; i++) {
                RewardAdvertise advertise = items.removeLast();
                advertise.dispose();
            }
        }
    }

    public int size() {
        return items.size();
    }


}
