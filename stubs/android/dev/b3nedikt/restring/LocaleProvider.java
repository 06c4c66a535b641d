package dev.b3nedikt.restring;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Restring's locale provider (dev.b3nedikt.restring, not served by Maven Central):
 * the locales whose strings are loaded at init.
 */
public interface LocaleProvider {
    List<Locale> getLocales();
}
