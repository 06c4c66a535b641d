/*
 * Offers a name-based string lookup that returns null for every input.
 */
package com.tormelin.commonlib.common;

import android.content.Context;

public class MResource {
    public static String getString(Context context, String name) { return null; }
}
