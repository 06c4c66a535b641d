package com.tormelin.common;

import android.content.Context;

public class ConfigKeys {
    public static String getBroadcastAction(Context p0) { return null; }
    public static void log(Context p0, String p1) { }
    public static void printLog(Context p0, String p1) { }
    public static boolean DEBUG;
    public static String IntentKeys;
    public static String KEY_APP_ID;
    public static String KEY_APP_PRODUCT_ID;
    public static String KEY_CHANNEL;
    public static String KEY_CORE_VERSION;
    public static String KEY_DEBUG;
    public static String KEY_GUID;
    public static String KEY_LANG_ID;
    public static String KEY_PRODUCT_X;
    public static String KEY_SERVER_PROTOCOL_VERSION;
    public static String KEY_SID;
    public static String KEY_USER_HEAD_FRAME_URL;
    public static String KEY_USER_HEAD_URL;
    public static String KEY_USER_ID;
    public static String KEY_USER_NICKNAME;
    public static String KEY_XGUID;
    public static boolean configEnabled;
}
