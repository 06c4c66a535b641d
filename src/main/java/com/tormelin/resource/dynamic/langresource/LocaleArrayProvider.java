/*
 * Restring locale provider built from the constructor's locales, in order, with nulls skipped. A
 * null array, or one holding only nulls, falls back to the default locale at construction time.
 */
package com.tormelin.resource.dynamic.langresource;

import dev.b3nedikt.restring.LocaleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The locales the app was started with; none means the device default.
 */
public class LocaleArrayProvider implements LocaleProvider {
    private final List<Locale> locales = new ArrayList<>();

    public LocaleArrayProvider(Locale... locales) {
        if (locales != null) {
            for (Locale locale : locales) {
                if (locale != null) {
                    this.locales.add(locale);
                }
            }
        }
        // The fallback is read once here; later default changes are not seen.
        if (this.locales.isEmpty()) {
            this.locales.add(Locale.getDefault());
        }
    }

    @Override
    public List<Locale> getLocales() {
        // Returns the internal list itself, not a copy.
        return locales;
    }
}
