/*
 * Translates between the server's numeric ad codes and the AdSdkType and AdType enums. Two code
 * schemes exist side by side. The combined unit type code, where each of 1 to 4 fixes both SDK and
 * format, is handled by getUnitTypeCode and parseUnitItems. Separate SDK and display codes are
 * handled by the FromCode and ToCode pairs, which are inverses of each other. joinUnitIds picks
 * the SDK to report from a stored setting.
 */
package com.tormelin.advertise.app;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.beandata.response.Response_20002_AdReadMode;
import com.tormelin.beandata.response.Response_20002_AdUnitItem;
import com.tormelin.commonlib.MmkvSpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for ad unit types and ids.
 */
public class AdUnitMapper {

    /**
     * Get the unit type code by ad sdk type and ad type.
     *
     * @param adSdkType the ad sdk type.
     * @param adType    the ad type.
     * @return the unit type code.
     */
    public static int getUnitTypeCode(AdSdkType adSdkType, AdType adType) {
        // Codes 1 to 4 are the combined unit types that parseUnitItems decodes. Both enums must
        // match, so ADMOB with NATIVE falls through to the formula.
        if (adSdkType == AdSdkType.ADMOB && adType == AdType.BANNER) {
            //谷歌banner
            return 3;
        } else if (adSdkType == AdSdkType.ADMOB && adType == AdType.REWARDED_VIDEO) {
            //谷歌激励广告
            return 1;
        } else if (adSdkType == AdSdkType.FACEBOOK && adType == AdType.NATIVE) {
            //Facebook广告
            return 2;
        } else if (adSdkType == AdSdkType.BAIDU && adType == AdType.BANNER) {
            //百度联盟广告
            return 4;
        }else {
            // Any other pair gets the SDK ordinal times 10000 plus the type ordinal: ordinals 2
            // and 5 give 20005. The result therefore depends on enum declaration order.
            return adSdkType.ordinal() * 10000 + adType.ordinal();
        }
    }

    /**
     * Parse unit item list from DTO.
     *
     * @param response the DTO data holder.
     * @return list of {@link AdvertiseManager.AdvertiseItem}
     */
    public static List<AdvertiseManager.AdvertiseItem> parseUnitItems(Response_20002_AdReadMode response) {
        // Null, not an empty list, signals that there are no units, so callers must check for
        // null.
        if (response == null || response.unitIds == null || response.unitIds.size() == 0) {
            return null;
        }

        List<AdvertiseManager.AdvertiseItem> advertiseItems = new ArrayList<>();
        for (Response_20002_AdUnitItem item : response.unitIds) {
            AdvertiseManager.AdvertiseItem advertiseItem = new AdvertiseManager.AdvertiseItem();

            // Reverses getUnitTypeCode for codes 1 to 4. Any other code leaves sdkType and adType
            // null but still adds the item.
            switch (item.adType) {
                case 1:
                    advertiseItem.sdkType = AdSdkType.ADMOB;
                    advertiseItem.adType = AdType.REWARDED_VIDEO;
                    break;
                case 2:
                    advertiseItem.sdkType = AdSdkType.FACEBOOK;
                    advertiseItem.adType = AdType.NATIVE;
                    break;
                case 3:
                    advertiseItem.sdkType = AdSdkType.ADMOB;
                    advertiseItem.adType = AdType.BANNER;
                    break;
                case 4:
                    advertiseItem.sdkType = AdSdkType.BAIDU;
                    advertiseItem.adType = AdType.BANNER;
                    break;
                default:
                    break;
            }

            // only the part before the first "|" is the unit id
            advertiseItem.gdsId = item.unitId.split("\\|")[0];

            advertiseItems.add(advertiseItem);
        }

        return advertiseItems;
    }

    /**
     * Maps a server SDK code to its enum. Codes 1 to 8 and 103 are mapped; anything else, 0
     * included, returns null, and callers store that null as it is.
     */
    public static AdSdkType sdkTypeFromCode(int code) {
        AdSdkType type = null;
        switch (code) {
            case 1:
                type = AdSdkType.TENCENT;
                break;
            case 2:
                type = AdSdkType.BAIDU;
                break;
            case 3:
                type = AdSdkType.TOUTIAO;
                break;
            case 4:
                type = AdSdkType.SENSETIME;
                break;
            case 5:
                type = AdSdkType.IFLY;
                break;
            case 6:
                type = AdSdkType.SELF;
                break;
            case 7:
                type = AdSdkType.ADMOB;
                break;
            case 8:
                type = AdSdkType.TUIA;
                break;
            case 103:
                type = AdSdkType.TOP_ON;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Maps a display code from 1 to 7 to its AdType; unknown codes return null.
     */
    public static AdType adTypeFromCode(int code) {
        AdType adType = null;
        switch (code) {
            case 1:
                adType = AdType.BANNER;
                break;
            case 2:
                adType = AdType.NATIVE;
                break;
            case 3:
                adType = AdType.REWARDED_VIDEO;
                break;
            case 4:
                adType = AdType.SPLASH;
                break;
            case 5:
                adType = AdType.NATIVE_VIDEO;
                break;
            case 6:
                adType = AdType.INTERSTITIAL;
                break;
            case 7:
                adType = AdType.NORMAL_BANNER;
                break;
            default:
                break;
        }
        return adType;
    }

    /**
     * Comma-joins the ids of only those items whose SDK matches the stored ad_unit_type setting. A
     * value of 2 selects TOP_ON; anything else, including the default 1, selects ADMOB.
     */
    public static String joinUnitIds(List<AdvertiseManager.AdvertiseItem> units) {
        if (units == null || units.size() == 0) {
            return "";
        }
        StringBuilder ids = new StringBuilder();

        int len = units.size();
        // The setting is read on every call, so a change to the stored value takes effect on the
        // next join.
        boolean top = MmkvSpFactory.getDefaultMmkv().getInt("ad_unit_type", 1)
                == 2;

        AdSdkType adSdk = top ? AdSdkType.TOP_ON : AdSdkType.ADMOB;

        // appended puts a comma only between matches: [ADMOB a, TOP_ON b, ADMOB c] gives a,c under
        // ADMOB. With no match the result is empty.
        boolean appended = false;
        for (int i = 0; i < len; i++) {
            AdvertiseManager.AdvertiseItem item = units.get(i);
            if (item.sdkType == adSdk) {
                if (appended) {
                    ids.append(",");
                }
                ids.append(units.get(i).gdsId);
                appended = true;
            }
        }

        return ids.toString();
    }

    /**
     * Inverse of sdkTypeFromCode. Enum values outside the table give 0, and a null argument throws
     * NullPointerException at the switch.
     */
    public static int sdkTypeToCode(AdSdkType adSdkType) {
        int code;
        switch (adSdkType) {
            case TENCENT:
                code = 1;
                break;
            case BAIDU:
                code = 2;
                break;
            case TOUTIAO:
                code = 3;
                break;
            case SENSETIME:
                code = 4;
                break;
            case IFLY:
                code = 5;
                break;
            case SELF:
                code = 6;
                break;
            case ADMOB:
                code = 7;
                break;
            case TUIA:
                code = 8;
                break;
            case TOP_ON:
                code = 103;
                break;
            default:
                code = 0;
                break;
        }
        return code;
    }

    /**
     * Inverse of adTypeFromCode, with 0 for unlisted values; a null argument also throws at the
     * switch.
     */
    public static int adTypeToCode(AdType adType) {
        switch (adType) {
            case BANNER:
                return 1;
            case NATIVE:
                return 2;
            case REWARDED_VIDEO:
                return 3;
            case SPLASH:
                return 4;
            case NATIVE_VIDEO:
                return 5;
            case INTERSTITIAL:
                return 6;
            case NORMAL_BANNER:
                return 7;
            default:
                return 0;
        }
    }
}
