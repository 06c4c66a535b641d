/*
 * Turns the several ad DTO shapes from different endpoints into lists of
 * AdvertiseManager.AdvertiseItem, the one form the ad code uses. Every converter builds fresh
 * items and maps numeric SDK and display codes to enums through AdUnitMapper, so a code the mapper
 * doesn't know leaves that field null. Single-DTO converters wrap their one item in a list, and
 * list converters keep input order. The last four helpers only forward to AdUnitMapper, so callers
 * can convert codes without using it directly.
 */
package com.tormelin.advertise.app;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseManager.AdvertiseItem;
import com.tormelin.beandata.credit.AdmobInfo;
import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.beandata.response.Response_20002_Admob;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO conversion: converts various ad-related data transfer objects
 * to the generic List<AdvertiseItem> format.
 */
public class AdDtoConverter {

    /**
     * Returns a one-item list, and a null dto throws NullPointerException. adType holds the SDK
     * code and adShowType the display code: for example adType 7 with adShowType 3 gives ADMOB and
     * REWARDED_VIDEO.
     */
    public static List<AdvertiseItem> fromAdmobDto20018(AdmobAdDto20018 dto) {
        List<AdvertiseItem> list = new ArrayList<>();
        AdvertiseItem item = new AdvertiseItem();
        item.gdsId = dto.unitID;
        item.sdkType = AdUnitMapper.sdkTypeFromCode(dto.adType);
        item.adType = AdUnitMapper.adTypeFromCode(dto.adShowType);
        list.add(item);
        return list;
    }

    public static List<AdvertiseItem> fromAdmobDto(com.tormelin.content.response.AdmobAdDto dto) {
        List<AdvertiseItem> list = new ArrayList<>();
        AdvertiseItem item = new AdvertiseItem();
        item.gdsId = dto.unitID;
        item.sdkType = AdUnitMapper.sdkTypeFromCode(dto.adType);
        item.adType = AdUnitMapper.adTypeFromCode(dto.adShowType);
        list.add(item);
        return list;
    }

    /**
     * A null list gives an empty list. Unlike the single-DTO forms, this copies ratio; the SDK
     * code comes from adsdkType and the display code from adType.
     */
    public static List<AdvertiseItem> fromAdvertiseUnits(List<Response_20002_Admob.AdvertiseUnit> units) {
        List<AdvertiseItem> list = new ArrayList<>();
        if (units != null) {
            for (Response_20002_Admob.AdvertiseUnit u : units) {
                AdvertiseItem item = new AdvertiseItem();
                item.sdkType = AdUnitMapper.sdkTypeFromCode(u.adsdkType);
                item.adType = AdUnitMapper.adTypeFromCode(u.adType);
                item.gdsId = u.AdId;
                item.ratio = u.ratio;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A null list gives an empty list; besides the type codes and id, this copies both ratio and
     * the scene id.
     */
    public static List<AdvertiseItem> fromAdmobInfos(List<AdmobInfo> infos) {
        List<AdvertiseItem> list = new ArrayList<>();
        if (infos != null) {
            for (AdmobInfo info : infos) {
                AdvertiseItem item = new AdvertiseItem();
                item.sdkType = AdUnitMapper.sdkTypeFromCode(info.adSdkType);
                item.adType = AdUnitMapper.adTypeFromCode(info.adType);
                item.gdsId = info.adId;
                item.ratio = info.ratio;
                item.sceneId = info.toponsceneid;
                list.add(item);
            }
        }
        return list;
    }

    public static List<AdvertiseItem> fromShelfAdmobDtos(List<com.tormelin.beandata.shelf.AdmobAdDto> dtos) {
        List<AdvertiseItem> list = new ArrayList<>();
        if (dtos != null) {
            for (com.tormelin.beandata.shelf.AdmobAdDto dto : dtos) {
                AdvertiseItem item = new AdvertiseItem();
                item.sdkType = AdUnitMapper.sdkTypeFromCode(dto.adType);
                item.adType = AdUnitMapper.adTypeFromCode(dto.adShowType);
                item.gdsId = dto.unitID;
                item.sceneId = dto.toponsceneid;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Callers must pass a non-null list, because iteration starts without a null check and null
     * throws NullPointerException. The scene id is copied but ratio is not.
     */
    public static List<AdvertiseItem> fromAdmobDtos(List<com.tormelin.content.response.AdmobAdDto> dtos) {
        List<AdvertiseItem> list = new ArrayList<>();
        for (com.tormelin.content.response.AdmobAdDto dto : dtos) {
            AdvertiseItem item = new AdvertiseItem();
            item.gdsId = dto.unitID;
            item.sdkType = AdUnitMapper.sdkTypeFromCode(dto.adType);
            item.adType = AdUnitMapper.adTypeFromCode(dto.adShowType);
            item.sceneId = dto.toponsceneid;
            list.add(item);
        }
        return list;
    }

    /**
     * Inverse of toSdkType: ADMOB gives 7, and 7 gives ADMOB back. An SDK type outside
     * AdUnitMapper's table gives 0.
     */
    public static int toSdkTypeCode(AdSdkType sdkType) {
        return AdUnitMapper.sdkTypeToCode(sdkType);
    }

    public static AdSdkType toSdkType(int code) {
        return AdUnitMapper.sdkTypeFromCode(code);
    }

    public static int toAdTypeCode(AdType adType) {
        return AdUnitMapper.adTypeToCode(adType);
    }

    public static AdType toAdType(int code) {
        return AdUnitMapper.adTypeFromCode(code);
    }
}
