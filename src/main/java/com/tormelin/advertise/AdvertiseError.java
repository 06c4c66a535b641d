/*
 * Describes a failed ad operation: which SDK and ad type, the app and unit ids, a numeric code
 * with message, and an optional cause. The six-argument constructor delegates with a null cause,
 * and getDetail picks the fullest text available for logging.
 */
package com.tormelin.advertise;

import android.util.Log;

public class AdvertiseError {

    public AdSdkType sdkType;
    public AdType adType;

    public String appId;
    public String unitId;
    public int errorCode;
    public String errorMessage;
    /**
     * Any object. getDetail prints a stack trace when it is a Throwable and uses its toString
     * otherwise.
     */
    public Object cause;
    /**
     * 请求超时错误
     */
    public static final int REQUEST_TIMEOUT = 9998;

    /**
     * Code RewardAdvertiseWareHouse uses when the factory declines a request.
     */
    public static final int NOT_SUPPORTED = 9999;
    public static final int CODE_9997 = 9997;
    public static final int CODE_9996 = 9996;

    public AdvertiseError(AdSdkType sdkType, AdType adType, String appId, String unitId, int errorCode, String errorMessage) {
        this(sdkType, adType, appId, unitId, errorCode, errorMessage, null);
    }

    public AdvertiseError(AdSdkType sdkType, AdType adType, String appId, String unitId, int errorCode, String errorMessage, Object cause) {
        this.sdkType = sdkType;
        this.adType = adType;
        this.appId = appId;
        this.unitId = unitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    /**
     * Leaves every field at its default: a zero code and null references.
     */
    public AdvertiseError() {
    }

    /**
     * Falls back to toString, which omits the cause, when cause is null.
     */
    public String getDetail() {
        if (cause == null) {
           return toString();
        }

        if (cause instanceof Throwable) {
            return Log.getStackTraceString((Throwable) cause);
        }

        return cause.toString();
    }

    @Override
    public String toString() {
        return "AdvertiseError{" +
                "adSdkType=" + sdkType +
                ", adType=" + adType +
                ", adAppId='" + appId + '\'' +
                ", adUnitId='" + unitId + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
