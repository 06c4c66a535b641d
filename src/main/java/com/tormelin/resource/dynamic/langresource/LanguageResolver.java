/*
 * Restring loader that reads a locale's strings from LanguageCache on each call, so it reads the
 * file every time. A locale with nothing cached gives an empty map.
 */
package com.tormelin.resource.dynamic.langresource;

import android.content.Context;

import dev.b3nedikt.restring.StringsLoader;

import java.util.Locale;
import java.util.Map;

/**
 * Gives Restring the translations of a locale from the language cache.
 */
public class LanguageResolver implements StringsLoader {
    private final LanguageCache cache;
    private final Context context;

    public LanguageResolver(LanguageCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public Map<String, ? extends CharSequence> getStrings(Locale locale) {
        return cache.get(locale);
    }
}
