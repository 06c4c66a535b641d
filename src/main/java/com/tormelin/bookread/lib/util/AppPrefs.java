/*
 * Reads and writes a handful of app-wide settings in one private preferences file: the
 * first-installed version string, a loading counter, a network-enable value and two network flags.
 * Each getter opens the file through getPrefs and returns a default when the key is absent. Each
 * setter opens an editor and commits at once. The initial version is also cached in the static
 * version field, which getVersionLevel and isCurrentVersion read.
 */
package com.tormelin.bookread.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormelin.commonlib.AppEnv;


public class AppPrefs {
    public static final boolean ENABLED = true;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = MODE_NONE + 1;
    public static final int MODE_TWO = MODE_NONE + 2;

    public static final int MAX_LOADING_TIMES = 5;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = STATUS_NONE + 1;
    public static final int STATUS_TWO = STATUS_NONE + 2;
    /**
     * Holds the stored initial version once getInitialVersion has loaded it. setInitialVersion
     * writes only to storage and leaves this field as it is.
     */
    public static String version;

    /**
     * Reads the version field directly, so it gives a real level only after getInitialVersion has
     * filled it. A null or empty value gives STATUS_ONE (1). Otherwise the single character after
     * an optional leading v or V is parsed as the major number: "v4.2" gives 4 and level 2, and
     * "5.1" gives level 0. A non-digit in that place throws NumberFormatException.
     */
    public static int getVersionLevel() {
        int version_level = 0;
        if (TextUtils.isEmpty(version)) {
            return STATUS_ONE;
        }
        int offset = 0;
        if (version.substring(0, 1).equalsIgnoreCase("v")) {
            offset = 1;
        }
        int majorVersion = Integer.parseInt(version.subSequence(offset,
                offset + 1).toString());
        if (majorVersion >= 5) {
            version_level = 0;
        } else {
            version_level = 2;
        }
        return version_level;
    }

    /**
     * Storage is read only while the cache is null, so when no version was ever saved, every call
     * reads preferences again and returns null.
     */
    public static String getInitialVersion() {
        if (version == null) {
            SharedPreferences prefs = getPrefs(AppEnv.appContext);
            version = prefs.getString(INITIAL_VERSION_KEY, null);
        }
        return version;
    }

    private static final String INITIAL_VERSION_KEY = "pandareader_initial";

    public static int getLoadingTimes(Context context) {
        SharedPreferences prefs = getPrefs(context);

        return prefs.getInt("loadingtimes", 0);
    }

    private static final String NETWORK_ENABLE_KEY = "network_enable";

    public static int getNetworkEnable(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(NETWORK_ENABLE_KEY, 0);
    }

    private static final String SHOW_NETWORK_STATUS_KEY = "show_network_status";

    private static final String NETWORK_LISTENING_KEY = "enable_network_listening";

    public static boolean isNetworkListening(Context context) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean(NETWORK_LISTENING_KEY, false);
    }

    /**
     * Returns false for a null or blank argument, and also when no initial version is stored,
     * since equals(null) is false.
     */
    public static boolean isCurrentVersion(String ver) {
        return !StringUtils.isBlank(ver) ? ver.equals(getInitialVersion())
                : false;
    }

    public static boolean isShowNetworkStatus(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(SHOW_NETWORK_STATUS_KEY, false);
    }

    public static void setNetworkListening(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(NETWORK_LISTENING_KEY, enabled);
        // commit writes synchronously on the calling thread, as do the other setters here.
        editor.commit();
    }

    public static void setInitialVersion(Context context, String ver) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(INITIAL_VERSION_KEY, ver);
        editor.commit();
    }

    public static void setLoadingTimes(Context context, int times) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("loadingtimes", times);
        editor.commit();
    }

    public static void setNetworkEnable(Context context, int networkEnable) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(NETWORK_ENABLE_KEY, networkEnable);
        editor.commit();
    }

    public static void setShowNetworkStatus(Context context,
                                            boolean showNetworkStatus) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(SHOW_NETWORK_STATUS_KEY, showNetworkStatus);
        editor.commit();
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * Every key in this class lives in the private file "pandareader_init", opened through
     * MenuPrefs.instance; the context argument plays no part.
     */
    private static SharedPreferences getPrefs(Context context) {
        return MenuPrefs.instance.getSharedPreferences("pandareader_init", Context.MODE_PRIVATE);
    }

}
