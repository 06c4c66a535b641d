/*
 * Contract for the ad loader. prepareAdvertise queues slots with extra data, and requestAdvertise
 * shows them and reports through a reward listener. The remaining methods list or remove cached
 * ads by placement id, clear queued slots or everything, and pass on resume and pause.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位加载接口
 */
public interface AdvertiseService {
    /**
     * 将广告坑位列表加入等待加载中
     *
     * @param advertises 广告位
     * @param extra      额外数据
     */
    void prepareAdvertise(List<AdvertiseManager.AdvertiseItem> advertises, Bundle extra);

    /**
     * 广告位真正展示
     */
    void requestAdvertise(Context activity, List<AdvertiseManager.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener);

    /**
     * 清空所有未请求的广告坑位
     */
    void clear();

    /**
     * 移除缓存广告
     */
    int removeCachedAds(String[] placementIds);

    /**
     * 移除缓存广告
     */
    void cacheAdIds(ArrayList<String> fileStatus);

    /**
     * 获取所有被缓存的广告位ID
     */
    List<String> getCachedAdIds();

    void onResume();

    void onPause();

    /**
     * 清空所有广告信息，包括已经缓存的广告和正在请求的广告坑位
     */
    void clearAdvertiseCache();

}
