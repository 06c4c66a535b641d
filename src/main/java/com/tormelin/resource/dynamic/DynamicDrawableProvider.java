package com.tormelin.resource.dynamic;

import android.graphics.drawable.Drawable;
import android.content.res.Resources;
import android.content.res.Resources.Theme;

public class DynamicDrawableProvider {
    public Drawable provide(int p0, Object p1) { return null; }
    public Drawable provide(int p0, Resources.Theme p1) { return null; }
}
