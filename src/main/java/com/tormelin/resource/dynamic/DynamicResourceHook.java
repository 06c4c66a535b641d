package com.tormelin.resource.dynamic;

import android.content.Context;
import android.content.res.Resources;

public class DynamicResourceHook {
    public void clearCache() { }
    public String hookContext(Context p0) { return null; }
    public String hookResources(Resources p0) { return null; }
}
