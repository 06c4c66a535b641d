package com.tormelin.resource.dynamic;

import android.content.Context;
import android.content.res.Resources;

/**
 * A step DynamicResourceManager runs on every wrapped context and resources, in registration order.
 */
public interface DynamicResourceHook {
    void clearCache();

    Context hookContext(Context context);

    Resources hookResources(Resources resources);
}
