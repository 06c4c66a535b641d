package com.tormelin;

import android.app.Activity;
import com.tormelin.frame.inflate.AsyncViewStub;

public class ContextUtils {
    public static Activity getActivity(AsyncViewStub p0) { return null; }
}
