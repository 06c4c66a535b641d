package com.tormelin.commonlib.common;

import android.app.Activity;

public class ActionExecutor {
    public static void execute(Activity p0, String p1) { }
}
