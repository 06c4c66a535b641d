/*
 * Static helpers for the AdMob layer: a shared app context and placement id, a converter from a
 * paid-event value into a plain map, and a mapper from request error codes to names.
 */
package com.tormelin.advertise.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class AdmobUtils {
    public static Context appContext;
    /**
     * Empty until assigned elsewhere; AdmobSplashAd passes it as the ad unit argument of every
     * callback.
     */
    public static String placementId = "";

//价格事件信息
    public static Map<String, Object> toPaidEventMap(AdValue adValue, ResponseInfo responseInfo) {
        // A fresh map is built on each call; precisionType, currencyCode and valueMicros are
        // always present, with valueMicros in millionths of the currency unit.
        Map<String, Object> adUpdateInfo = new HashMap<>();

        adUpdateInfo.put("precisionType", adValue.getPrecisionType());
        adUpdateInfo.put("currencyCode", adValue.getCurrencyCode());
        adUpdateInfo.put("valueMicros", adValue.getValueMicros());
        // Any throwable while reading the adapter class name, a null responseInfo included, is
        // swallowed, so the map is still returned but without that key.
        try {
            adUpdateInfo.put("mediationAdapterClassName",
                    responseInfo.getMediationAdapterClassName());
        } catch (Throwable ignored) {

        }

        return adUpdateInfo;
    }
    /**
     * 错误码转为可读字符串
     */
    public static final String errorCodeToString(int errorCode) {

        // Only the four listed AdRequest codes get a name; any other code returns the fixed
        // fallback string exactly as spelled.
        switch (errorCode) {

            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "ERROR_CODE_INTERNAL_ERROR";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "ERROR_CODE_INVALID_REQUEST";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "ERROR_CODE_NETWORK_ERROR";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "ERROR_CODE_NO_FILL";
            default:
                return "UNKONWN";
        }
    }
}
