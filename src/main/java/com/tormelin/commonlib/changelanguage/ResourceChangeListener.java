/*
 * Callback for a language change; the default implementation does nothing.
 */
package com.tormelin.commonlib.changelanguage;

public interface ResourceChangeListener {
    default void onLanguageChange() { }
}
