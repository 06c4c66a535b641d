package com.tormelin.resource.dynamic.langresource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Translations held in memory, by locale and string resource name.
 */
public class LanguageCache {
    private final Map<Locale, Map<String, CharSequence>> cache = new HashMap<>();

    public synchronized Map<String, CharSequence> get(Locale locale) {
        Map<String, CharSequence> strings = cache.get(locale);
        return strings == null ? new HashMap<>() : new HashMap<>(strings);
    }

    public synchronized void put(Locale locale, Map<String, ? extends CharSequence> strings) {
        Map<String, CharSequence> held = cache.get(locale);
        if (held == null) {
            held = new HashMap<>();
            cache.put(locale, held);
        }
        held.putAll(strings);
    }
}
