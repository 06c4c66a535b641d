package dev.b3nedikt.restring;

import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Restring's strings loader (dev.b3nedikt.restring, not served by Maven Central):
 * gives the translated strings, by resource entry name, of one locale.
 */
public interface StringsLoader {
    Map<String, ? extends CharSequence> getStrings(Locale locale);
}
