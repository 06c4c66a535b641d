/*
 * An empty class: it declares no fields or methods.
 */
package com.tormelin.commonlib;

public class PreferenceHelper {
}
