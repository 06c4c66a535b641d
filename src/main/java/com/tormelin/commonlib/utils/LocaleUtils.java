package com.tormelin.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the user picked for the app (stored as a language tag; the system language when
 * none), applied to contexts and resources.
 */
public class LocaleUtils {

    /** Key under which the chosen language's id is stored. */
    public static final String KEY_LANGUAGE_ID = "key_language_id";
    public static final String LANGUAGE_ID_KEY = KEY_LANGUAGE_ID;

    private static final String PREFS = "locale_prefs";
    private static final String KEY_LOCALE = "app_locale";

    private static Locale appLocale;

    public static void init(Context context) {
        initLocale(context);
    }

    /** Reads the stored language and applies it to the app's resources. */
    public static void initLocale(Context context) {
        if (context == null) {
            return;
        }
        appLocale = null;
        apply(context.getResources(), getLocale(context));
    }

    /** Stores the language the user picked. */
    public static void setLocale(Context context, Locale locale) {
        appLocale = locale;
        prefs(context).edit().putString(KEY_LOCALE, locale == null ? null : locale.toLanguageTag()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // While the Application attaches its base context there is no application context yet.
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Locale getLocale(Context context) {
        if (appLocale != null) {
            return appLocale;
        }
        String tag = context == null ? null : prefs(context).getString(KEY_LOCALE, null);
        appLocale = TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
        return appLocale;
    }

    /** The device's language, e.g. "en". */
    public static String getSystemLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    public static void updateLocale(Activity activity) {
        if (activity != null) {
            apply(activity.getResources(), getLocale(activity));
        }
    }

    /** A context whose resources use the app's language. */
    public static Context wrapContext(Context base) {
        if (base == null) {
            return null;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocales(new LocaleList(getLocale(base)));
        return base.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
