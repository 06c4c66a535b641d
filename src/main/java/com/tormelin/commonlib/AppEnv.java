/*
 * Keeps process-wide static state: the application context, a main-Looper Handler, the package
 * name, storage path strings, the channel and two IDs read from resources. init must run before
 * the ID getters, because they read appContext directly. init sets the context, shares it and the
 * Handler with MainThreadHelper, and derives rootPath; it then reads the IDs and sets up storage,
 * the channel, the Umeng SDK, locale and AnalyticsManager, in that order. getAppContext is the
 * fallback when code needs a context before init. The other getters and setters only store and
 * return strings, which are null until set, except rootPath, which starts as "/".
 */
package com.tormelin.commonlib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.resource.dynamic.DynamicResourceManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class AppEnv {
    public static boolean initDone = false;
    public static Context appContext;
    private static String packageName;
    private static String memoryRootPath;

    /**
     * Stays "/" until init replaces it; a root_path string of "books" makes it "/books", since
     * Android's separator is "/".
     */
    private static String rootPath = "/";

    private static String relativePathHead;

    private static String startupBroadcastAction;
    public static Handler mainHandler;
    public static boolean initFlag;

    public static String clientProId;

    public static int payAppId;

    public static String channel;

    public static boolean googleChannel;

    /**
     * Used when init has not run yet. It reads the Application through reflection on
     * ActivityThread and prefers the wrapped context, falling back to the raw Application when
     * wrapping returns null. On any failure it logs and returns null.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null, (Object[]) null);
                Application app = (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread, (Object[]) null);
                if (app != null) {
                    Context context = DynamicResourceManager.wrapContextSafely(app);
                    if (context != null) {
                        appContext = context;
                    } else {
                        appContext = app;
                    }
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }

        return appContext;
    }

    /**
     * A "client_proid_new" string resource wins when it exists (id > 0); otherwise the integer
     * client_proid is used. Reads appContext directly, so init must have set it.
     */
    public static String getClientProId() {
        int resId = ResourceUtils.getResId("client_proid_new", "string");
        if (resId > 0)
            return ResourceUtils.getString(resId);

        return String.valueOf(appContext.getResources().getInteger(R.integer.client_proid));
    }

    /**
     * Uses the same lookup order as getClientProId: an integer resource named PAY_APP_ID_NEW wins
     * when its id is above 0, otherwise R.integer.PAY_APP_ID is used; appContext must already be
     * set.
     */
    public static int getPayAppId() {
        int result = ResourceUtils.getResId("PAY_APP_ID_NEW", "integer");
        if (result > 0)
            return ResourceUtils.getInteger(result);

        return appContext.getResources().getInteger(R.integer.PAY_APP_ID);
    }

    public static void init(Context appContext) {
        // Passing the same Context again returns at once, so repeated calls do not re-run SDK
        // setup; a different Context object runs all of init again.
        if (AppEnv.appContext == appContext) {
            return;
        }
        AppEnv.appContext = appContext;
        MainThreadHelper.appContext = appContext;
        // One Handler on the main Looper is shared by AppEnv.mainHandler and
        // MainThreadHelper.mainHandler.
        MainThreadHelper.mainHandler = mainHandler = new Handler(Looper.getMainLooper());
        rootPath = File.separator + AppEnv.appContext.getResources().getString(R.string.root_path);
        AppEnv.setPackageName(AppEnv.appContext.getPackageName());
        // Must come after appContext is assigned, because both ID getters dereference it.
        refreshIds();

        StorageUtil.init();

        // The channel is read before preInit and initUmeng because both pass it to UMConfigure.
        channel = AppCommonUtils.getChannelId(AppEnv.appContext);
        UMConfigure.preInit(AppEnv.appContext, AppConfig.umengAppKey, channel);
        // Full SDK init runs only when the use_google boolean resource is true; otherwise only
        // preInit has happened.
        if (AppEnv.appContext.getResources().getBoolean(R.bool.use_google))
            initUmeng();
        UMConfigure.setLogEnabled(false);

        LocaleUtils.init(AppEnv.appContext);
        // A failure here is logged and swallowed, so init still returns normally.
        try {
            AnalyticsManager.getInstance().init(appContext);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    public static void refreshIds() {
        payAppId = getPayAppId();
        clientProId = getClientProId();
    }

    public static void initUmeng() {
        // Catching Throwable keeps anything the SDK throws, Errors included, from leaving this
        // method; it is only logged.
        try {
            // When called from init, use_google is true, so an empty secret is passed.
            String messageSecret = !appContext.getResources().getBoolean(R.bool.use_google) ? appContext.getResources().getString(R.string.umeng_message_secret) : "";
            UMConfigure.setLogEnabled(false);
            // Remote config with auto update is set on the singleton before UMConfigure.init runs.
            RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                    .setAutoUpdateModeEnabled(true)
                    .build();
            UMRemoteConfig remoteConfig = UMRemoteConfig.getInstance();
            remoteConfig.setConfigSettings(configSettings);
            UMConfigure.init(appContext, AppConfig.umengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }
    }

    public static String getStartupBroadcastAction() {
        return startupBroadcastAction;
    }

    public static String getMemoryRootPath() {
        return memoryRootPath;
    }

    /**
     * Reads from the UMRemoteConfig singleton that initUmeng configures.
     */
    public static String getUmengConfigValue(String key) {
        UMRemoteConfig config = UMRemoteConfig.getInstance();
        return config.getConfigValue(key);
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        return packageName;
    }

    public static String getRelativePathHead() {
        return relativePathHead;
    }

    public static String getRootPath() {
        return rootPath;
    }

    public static void setStartupBroadcastAction(String startupBroadcastAction) {
        AppEnv.startupBroadcastAction = startupBroadcastAction;
    }

    public static void setMemoryRootPath(String memoryRootPath) {
        AppEnv.memoryRootPath = memoryRootPath;
    }

    public static void setPackageName(String packageName) {
        AppEnv.packageName = packageName;
    }

    public static void setRelativePathHead(String relativePathHead) {
        AppEnv.relativePathHead = relativePathHead;
    }

    public static void setRootPath(String rootPath) {
        AppEnv.rootPath = rootPath;
    }
}
