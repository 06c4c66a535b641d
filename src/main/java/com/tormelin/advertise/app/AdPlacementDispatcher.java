/*
 * Splits a Response_40037 for one showPlace. It records every position's ad ids, release seconds
 * and id-to-place mapping as AdPreloadManager's group config and starts preloading all of them.
 * Only the matching position's ads and content URL go to the callback's onPrepared.
 */
package com.tormelin.advertise.app;

import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.beandata.shelf.Ad;
import com.tormelin.beandata.shelf.PositionAd;
import com.tormelin.beandata.shelf.Response_40037;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdPlacementDispatcher {
    public static void dispatchPlacement(AdPrepareHelper.PrepareCallback callback, int showPlace, Response_40037 response) {
        List<PositionAd> positionAds = response.positionAds;
        // With no positions the method returns here, so neither the preload config nor onPrepared
        // is reached.
        if (positionAds == null || positionAds.size() <= 0) return;

        List<AdvertiseManager.AdvertiseItem> adList = new ArrayList<>();
        HashMap<Integer, ArrayList<String>> ads = new HashMap<>();
        HashMap<Integer, Integer> releaseSeconds = new HashMap<>();
        HashMap<String, Integer> showPlaceMap = new HashMap<>();
        String contentUrl = "";
        for (PositionAd pos : response.positionAds) {
            ArrayList<String> adIds = new ArrayList<>();
            // The maps are keyed by showPlace, so a later position with the same place replaces
            // earlier entries. An ad id listed under two places maps to the last one.
            ads.put(pos.showPlace, adIds);
            releaseSeconds.put(pos.showPlace, pos.releaseSeconds);
            if (pos.ads != null) for (Ad ad : pos.ads) {
                adIds.add(ad.id);
                showPlaceMap.put(ad.id, pos.showPlace);
            }
            // Only a matching position adds items, and each match appends to the list. If no
            // position matches, onPrepared still gets an empty list and an empty contentUrl.
            if (showPlace != pos.showPlace) continue;

            if (pos.ads != null && !pos.ads.isEmpty()) {
                for (Ad a : pos.ads) {
                    AdvertiseManager.AdvertiseItem item = new AdvertiseManager.AdvertiseItem();
                    item.sdkType = AdUnitMapper.sdkTypeFromCode(a.adSdkType);
                    item.adType = AdUnitMapper.adTypeFromCode(a.adType);
                    item.gdsId = a.id;
                    adList.add(item);
                }
            }
            contentUrl = pos.contentUrl;
        }
        AdPreloadManager.setGroupConfig(ads, releaseSeconds, showPlaceMap);
        AdPreloadManager.preloadAll();
        AdPrepareHelper.PrepareResult prepareResult = new AdPrepareHelper.PrepareResult();
        prepareResult.adList = adList;
        prepareResult.showPlace = showPlace;
        prepareResult.contentUrl = contentUrl;
        callback.onPrepared(prepareResult);
    }
}
