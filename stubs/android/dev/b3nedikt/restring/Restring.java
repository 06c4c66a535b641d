/*
 * Translates only getText and the two getString calls through the static per-locale store, leaving
 * quantity strings and string arrays to the app's resources, unlike Restring, which translates
 * those too. The persist flag is never read, so nothing survives a restart and each init starts
 * from the loader alone, whereas Restring with persist on saves the strings and reloads them.
 */
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Restring (dev.b3nedikt.restring, not served by Maven Central): keeps translated
 * strings per locale and wraps contexts so that their resources answer getString/getText with the
 * translation of the current locale where one is held, else with the app's own string. Each init
 * starts a new store, filled from the strings loader it is given (the app keeps the strings to load).
 */
public final class Restring {
    private static final Map<Locale, Map<String, CharSequence>> strings = new HashMap<>();
    private static Locale locale = Locale.getDefault();
    private static RestringConfig config;

    private Restring() {
    }

    public static void init(Context context, RestringConfig restringConfig) {
        config = restringConfig;
        strings.clear();
        if (config != null && config.stringsLoader != null && config.localeProvider != null) {
            for (Locale l : config.localeProvider.getLocales()) {
                Map<String, ? extends CharSequence> loaded = config.stringsLoader.getStrings(l);
                if (loaded != null) {
                    putStrings(l, loaded);
                }
            }
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static synchronized void putStrings(Locale l, Map<String, ? extends CharSequence> values) {
        Map<String, CharSequence> held = strings.get(l);
        if (held == null) {
            held = new HashMap<>();
            strings.put(l, held);
        }
        held.putAll(values);
    }

    static synchronized CharSequence getString(String key) {
        Map<String, CharSequence> held = strings.get(locale);
        return held == null ? null : held.get(key);
    }

    public static Context wrapContext(Context base) {
        return new RestringContextWrapper(base);
    }

    static final class RestringContextWrapper extends ContextWrapper {
        private Resources resources;

        RestringContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = new RestringResources(getBaseContext().getResources());
            }
            return resources;
        }
    }

    static final class RestringResources extends Resources {
        private final Resources base;

        RestringResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            this.base = base;
        }

        private CharSequence translated(int id) {
            try {
                return Restring.getString(base.getResourceEntryName(id));
            } catch (NotFoundException e) {
                return null;
            }
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            CharSequence value = translated(id);
            return value != null ? value : base.getText(id);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            CharSequence value = translated(id);
            return value != null ? value.toString() : base.getString(id);
        }

        @Override
        public String getString(int id, Object... formatArgs) throws NotFoundException {
            CharSequence value = translated(id);
            return value != null ? String.format(value.toString(), formatArgs) : base.getString(id, formatArgs);
        }
    }
}
