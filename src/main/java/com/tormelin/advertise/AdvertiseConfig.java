package com.tormelin.advertise;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 广告配置
 */
public class AdvertiseConfig {
    /**
     * 广告缓存最大容量
     */
    public  static final int CACHE_LIMIT = 3;

    //广告日志TAG 统一过滤 ADVERTISE_LOG
    public static final String TAG = "ADVERTISE_LOG";



    /**
     * These non-final fields are read at use time. requestTimeout is read both when the timeout is
     * posted and when a late error is checked, so changing it mid-request makes the two disagree.
     */
    public static boolean testMode = false;

    /**
     * 最大广告展示时间
     */
    public static int showTimeout = 30;

    /**
     * 最大广告请求时间
     */
    public static int requestTimeout = 30;

    /**
     * 是否预加载广告
     */
    public static boolean preload;

    /**
     * 开发模式
     */
    public static boolean debug = false;

    public static String positionKey = "pos_key";

    public static final String USE_CACHE_ONLY_KEY = "KEY_USE_ADVERTISE_CACHE_ONLY";

    /**
     * 广告位置（预加载时随请求带给服务）
     */
    public static final String KEY_AD_POSITION = "KEY_AD_POSITION";

    /**
     * 用户点击过广告. Set on any ad click, cleared when the app comes back to the foreground.
     */
    public static boolean adClicked = false;

    /**
     * Development mode follows the app's debuggable flag.
     */
    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
