/*
 * A Resources subclass built on the same assets, metrics and configuration as the given system
 * Resources. Text lookups go to that instance and return an empty string or an empty array instead
 * of throwing when they fail. getDrawable asks the DynamicDrawableProvider first and falls back to
 * the system Resources; density lookups use the superclass. Each drawable returned is handed to
 * DrawableAutoSizer when it is a layer, gradient or paint drawable. Dimension pixel lookups answer
 * 0 for ids that are not found.
 */
package com.tormelin.resource.dynamic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.resource.dynamic.auto_size.DrawableAutoSizer;

public class DynamicResources extends Resources {
    /**
     * This wrapped instance answers text lookups and the getDrawable fallbacks directly.
     * getDimension and the density drawables go through the superclass built from its assets.
     */
    private Resources systemResources;
    private DynamicDrawableProvider drawableProvider;

    public DynamicResources(Resources systemResources, DynamicDrawableProvider drawableProvider) {
        super(systemResources.getAssets(), systemResources.getDisplayMetrics(), systemResources.getConfiguration());
        this.systemResources = systemResources;
        this.drawableProvider = drawableProvider;
    }

    /**
     * 对可缩放的 drawable 按自动尺寸比例进行缩放
     */
    private void applyAutoSize(int id, Drawable drawable) {
        if (DrawableAutoSizer.isScalable(drawable)) {
            DrawableAutoSizer.applyTo(id, drawable);
            return;
        }
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        // Any Throwable, including NotFoundException, is printed and replaced by an empty string,
        // so callers never see the declared exception.
        try {
            return systemResources.getQuantityString(id, quantity);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        try {
            return systemResources.getQuantityText(id, quantity);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    @Override
    public String getString(int id) throws NotFoundException {
        try {
            return systemResources.getString(id);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        try {
            // On failure this returns an empty array.
            return systemResources.getStringArray(id);
        } catch (Throwable e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            return systemResources.getText(id);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        try {
            return systemResources.getTextArray(id);
        } catch (Throwable e) {
            e.printStackTrace();
            return new CharSequence[0];
        }
    }

    @Nullable
    @Override
    public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
        // Density lookups bypass the provider, then get the same scaling as getDrawable.
        Drawable drawable = super.getDrawableForDensity(id, density);
        applyAutoSize(id, drawable);
        return drawable;
    }

    @NonNull
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        try {
            return systemResources.getString(id, formatArgs);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        // Unlike the other text getters, this one returns "" without printing the failure.
        try {
            return systemResources.getQuantityString(id, quantity, formatArgs);
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        // On success this returns the system value, which may be def; on failure it returns ""
        // rather than def.
        try {
            return systemResources.getText(id, def);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Drawable getDrawable(@DrawableRes int id) throws NotFoundException {
        // The provider is asked first, with a null theme. If it returns null for an id, the system
        // drawable for that id is used instead and then scaled.
        Drawable drawable = drawableProvider.provide(id, null);
        if (drawable == null) {
            drawable = systemResources.getDrawable(id);
        }
        applyAutoSize(id, drawable);
        return drawable;
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        return super.getDimension(id);
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        // An id that is not found yields 0 pixels instead of an exception; other failures still
        // propagate.
        try {
            return super.getDimensionPixelOffset(id);
        } catch (NotFoundException e) {
            return 0;
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        try {
            return super.getDimensionPixelSize(id);
        } catch (NotFoundException e) {
            return 0;
        }
    }

    @Override
    public Drawable getDrawable(@DrawableRes int id, @Nullable Theme theme) throws NotFoundException {
        // Works like the one-argument getDrawable, but passes the theme to both the provider and
        // the system lookup.
        Drawable drawable = drawableProvider.provide(id, theme);
        if (drawable == null) {
            drawable = systemResources.getDrawable(id, theme);
        }
        applyAutoSize(id, drawable);
        return drawable;
    }

    @Nullable
    @Override
    public Drawable getDrawableForDensity(int id, int density, @Nullable Theme theme) {
        Drawable drawable = super.getDrawableForDensity(id, density, theme);
        applyAutoSize(id, drawable);
        return drawable;
    }
}
