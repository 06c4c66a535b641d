/*
 * Static init entry points, with or without a Context; both do nothing.
 */
package com.tormelin.commonlib;

import android.content.Context;

public class CommonLib {
    public static void init(Context context) { }
    public static void initNonGoogle() { }
}
