package com.tormelin.commonlib.common;

import android.content.Context;
import android.content.Intent;
import com.tormelin.net.poxy.ResultCallback;

public class FragmentForResult {
    public static void startForResult(Context p0, Intent p1, int p2, ResultCallback p3) { }
}
