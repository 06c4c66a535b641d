package com.tormelin.resource.dynamic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Supplies a replacement drawable for a resource id, or null to keep the app's own.
 */
public interface DynamicDrawableProvider {
    Drawable provide(int id, Resources.Theme theme);
}
