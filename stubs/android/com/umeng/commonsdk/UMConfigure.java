// Stand-in for the Umeng common SDK (com.umeng, not served by the registry): records the app key
// and channel it is initialised with.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static boolean preInited;
    static boolean inited;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInited = true;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static boolean isInit() {
        return inited;
    }
}
