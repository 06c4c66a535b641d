/*
 * Gives MenuPrefs SharedPreferences backed by MMKV when its native library loads, and by the
 * platform's SharedPreferences otherwise. init installs the single instance and loads MMKV, first
 * directly and then through ReLinker after an UnsatisfiedLinkError. It records the outcome in
 * mmkvAvailable and any failure in initError, then imports legacy preference files once. Named
 * instances are cached weakly by name and the default one is created lazily; reportInitError later
 * sends a recorded failure to Analytics.
 */
package com.tormelin.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.analytics.Analytics;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.tormelin.bookread.lib.util.MenuPrefs;

public class MmkvSpFactory extends MenuPrefs {
    /**
     * Weak references let unused instances be collected, and a cleared entry is recreated on the
     * next lookup. Only the name is the key, so a cached instance is returned even when a
     * different mode is asked for.
     */
    private static HashMap<String, WeakReference<MMKV>> mmkvCache = new HashMap<>();

    private static Context appContext;
    private static MMKV defaultMmkv;

    private static final String TAG = "SpFactory";

    @Deprecated
    public static boolean mmkvAvailable = false;

    private static InitErrorInfo initError = null;

    /**
     * A null name selects the default instance, which is null while mmkvAvailable is false.
     */
    public static MMKV getMmkv(String name, int mode) {
        if (name == null) {
            return getOrCreateDefaultMmkv();
        }
        return getNamedMmkv(name, mode);
    }

    private static MMKV getOrCreateDefaultMmkv() {
        // This is an unlocked fast path; the lock and the second null check below keep racing
        // threads from calling defaultMMKV twice.
        if (defaultMmkv != null) {
            return defaultMmkv;
        }
        if (mmkvAvailable) {
            synchronized (MmkvSpFactory.class) {
                if (defaultMmkv == null) {
                    defaultMmkv = MMKV.defaultMMKV();
                }
            }
        }
        return defaultMmkv;
    }

    /**
     * Does not check mmkvAvailable itself; getSharedPreferencesWithMode and
     * migrateSharedPreferences check it before calling.
     */
    private static synchronized MMKV getNamedMmkv(String name, int mode) {
        WeakReference<MMKV> ref = mmkvCache.get(name);
        MMKV mmkv = ref != null ? ref.get() : null;
        if (mmkv != null) {
            return mmkv;
        }
        mmkv = MMKV.mmkvWithID(name, mode);
        ref = new WeakReference<>(mmkv);
        mmkvCache.put(name, ref);
        return mmkv;
    }

    public static void init(Context context) {
        appContext = context;

        // Installed before MMKV loads, so MenuPrefs uses this factory even when loading fails; the
        // factory then falls back to platform preferences.
        MenuPrefs.instance = new MmkvSpFactory();

        try {
            MMKV.initialize(appContext, MMKVLogLevel.LevelInfo);
            mmkvAvailable = true;
        } catch (UnsatisfiedLinkError linkError) {
            // 直接加载失败时改用 ReLinker 加载 so 库
            try {
                MMKV.initialize(appContext, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        try {
                            // In the ReLinker path, mmkvAvailable is set only after initialize
                            // returns or by the catch blocks.
                            ReLinker.loadLibrary(context, libName);
                        } catch (Throwable ue) {
                            // The loader records the ReLinker error but does not rethrow it; if
                            // MMKV.initialize still returns normally, the statement after it sets
                            // mmkvAvailable to true while initError keeps this record.
                            mmkvAvailable = false;
                            initError = new InitErrorInfo("mmkv_init", "mmkv_error_with_linker", ue.getMessage(), "", null);
                        }
                    }
                }, MMKVLogLevel.LevelInfo);
                mmkvAvailable = true;
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                mmkvAvailable = false;
                initError = new InitErrorInfo("mmkv_init", "mmkv_error", unsatisfiedLinkError.getMessage(), "", null);
            } catch (Throwable ute) {
                mmkvAvailable = false;
                initError = new InitErrorInfo("mmkv_init", "mmkv_error", ute.getMessage(), "", null);
            }
        } catch (Throwable te) {
            mmkvAvailable = false;
            initError = new InitErrorInfo("mmkv_init", "mmkv_error", te.getMessage(), "", null);
        }

        migrateSharedPreferences();
    }

    private static final String MIGRATED_MASK_KEY = "_sp_migrated_mask_";
    private static final String[] LEGACY_SP_NAMES = new String[]{
            "setting",
            "AnalyticsSa",
            "config",
            "setting_dialog",
            "changdu_setting",
            "common_config",
            "deeplink",
            "pay_preference",
            "read",
            "menu_bottom_wizard",
            "font",
            "indentMode",
            "paragraphDistance",
            "action",
            "margin",
            "rollstyle",
            "rollSpeedPixelMode",
            "rollSpeedLineMode",
            "rollSpeedPageUnDownMode",
            "rollSpeedPageLeftRightMode",
            "back_page_color",
            "pandareader_init",
            "theme",
            "comment_sp",
            "sms",
            "backgroundChoose",
            "myPowerSetParams",
            "menu_top_wizard",
            "menu_data",
            "USERDATA",
            "KEY_NEED_INIT_APPSFLYER",
    };

    private static void migrateSharedPreferences() {
        if (!mmkvAvailable) {
            return;
        }
        // A missing mask reads as true, so the first start with MMKV imports every legacy file.
        // The flag is written false only after the loop, so an import cut off part way is repeated
        // on the next start.
        boolean needMigrate = getDefaultMmkv().getBoolean(MIGRATED_MASK_KEY, true);
        if (needMigrate) {
            long stamp = System.currentTimeMillis();
            int len = LEGACY_SP_NAMES.length;
            for (int i = 0; i < len; i++) {
                String name = LEGACY_SP_NAMES[i];
                SharedPreferences sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                // Each legacy file goes into the MMKV instance of the same name, so a later
                // getSharedPreferences(name) finds the imported data.
                MMKV mmkv = getNamedMmkv(name, Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(sp);
            }
            getDefaultMmkv().putBoolean(MIGRATED_MASK_KEY, false);
        }
    }

    public static void reportInitError() {
        // Reads and clears the field, so each recorded error is reported at most once; later calls
        // do nothing until init records another.
        InitErrorInfo errorInfo = initError;
        initError = null;

        if (errorInfo != null) {
            // Fields map in order: bizMsg is "mmkv_init", bizContent is the error kind and
            // bizRefer is the exception message.
            Analytics.reportEvent(
                    "InitInfo",
                    errorInfo.bizMsg,
                    errorInfo.bizContent,
                    errorInfo.bizRefer,
                    errorInfo.bizInPageOperation,
                    errorInfo.customBizParamMap
            );
        }
    }

    private MmkvSpFactory() {
    }

    @Override
    public SharedPreferences getSharedPreferences(String name) {
        return getSharedPreferencesWithMode(name, 0);
    }

    @Override
    public SharedPreferences getSharedPreferencesWithMode(String name, int mode) {
        // The flag is read on every call, so the backend always follows its current value.
        if (mmkvAvailable) {
            return getNamedMmkv(name, mode);
        } else {
            return appContext.getSharedPreferences(name, mode);
        }
    }

    public static MMKV getDefaultMmkv() {
        return getOrCreateDefaultMmkv();
    }

    private static class InitErrorInfo {
        String bizMsg;
        String bizContent;
        String bizRefer;
        String bizInPageOperation;
        HashMap<String, Object> customBizParamMap;

        InitErrorInfo(String bizMsg, String bizContent, String bizRefer, String bizInPageOperation, HashMap<String, Object> customBizParamMap) {
            this.bizMsg = bizMsg;
            this.bizContent = bizContent;
            this.bizRefer = bizRefer;
            this.bizInPageOperation = bizInPageOperation;
            this.customBizParamMap = customBizParamMap;
        }
    }
}
