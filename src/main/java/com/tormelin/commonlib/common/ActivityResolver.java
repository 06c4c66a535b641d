package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Context;

public class ActivityResolver {
    public static Activity getActivity(Context p0) { return null; }
}
