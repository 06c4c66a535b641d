package com.tormelin.commonlib.utils;

import android.content.Context;

public class AppVersionUtils {
    public static String getVersionName(Context p0) { return null; }
}
