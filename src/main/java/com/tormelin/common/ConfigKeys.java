/*
 * Static names for the app's broadcast and config entries, plus a log helper that writes only
 * while the DEBUG flag is on.
 */
package com.tormelin.common;

import android.content.Context;

import com.tormelin.commonlib.utils.LogUtils;

public class ConfigKeys {
    /** Action of the app's own broadcast that carries the ad ids (adjust id, idfa). */
    public static String getBroadcastAction(Context context) {
        // Putting the package name first ties the action to this app, for example package a.b
        // gives a.b.action.AD_IDS.
        return context.getPackageName() + ".action.AD_IDS";
    }

    /** Debug lines of the ad layer, only while DEBUG is on. */
    public static void log(Context context, String message) {
        // DEBUG starts false, so nothing is logged until a caller sets it. The context argument is
        // not used.
        if (DEBUG) {
            LogUtils.d("ConfigKeys", message);
        }
    }

    /**
     * This behaves the same as log and keeps the same DEBUG gate.
     */
    public static void printLog(Context context, String message) {
        log(context, message);
    }

    public static boolean DEBUG;

    /** Extras of the app's broadcasts. */
    public static class IntentKeys {
        public static final String EXTRA_IDFA = "KEY_IDFA";
    }
    /**
     * These are fixed key strings; callers read and write entries under these exact names, so
     * renaming one breaks the match.
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_APP_PRODUCT_ID = "appProductId";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CORE_VERSION = "coreVersion";
    public static final String KEY_DEBUG = "debug";
    public static final String KEY_GUID = "guid";
    public static final String KEY_LANG_ID = "langId";
    public static final String KEY_PRODUCT_X = "productX";
    public static final String KEY_SERVER_PROTOCOL_VERSION = "serverProtocolVersion";
    public static final String KEY_SID = "sid";
    public static final String KEY_USER_HEAD_FRAME_URL = "userHeadFrameUrl";
    public static final String KEY_USER_HEAD_URL = "userHeadUrl";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NICKNAME = "userNickname";
    public static final String KEY_XGUID = "xguid";
    public static boolean configEnabled;
}
