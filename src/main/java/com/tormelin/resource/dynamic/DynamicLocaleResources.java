/*
 * Wraps a Resources in DynamicResources whose provider looks up a suffixed drawable for each
 * requested id. hookResources keeps one wrapper for the last base Resources it saw and rebuilds it
 * when the base changes; clearCache drops it. hookContext returns a ContextWrapper that passes
 * each getResources call through hookResources, so repeated calls reuse the cached wrapper.
 */
package com.tormelin.resource.dynamic;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Serves, for a drawable id, the drawable of the same type named "{name}_{suffix}" when the app has
 * one (e.g. icon_ar for icon with suffix "ar"), through DynamicResources.
 */
public class DynamicLocaleResources implements DynamicResourceHook {
    private final Resources appResources;
    private final String suffix;
    /**
     * The wrapper and the base it was built on; both are read and written under this object's
     * lock.
     */
    private Resources wrapped;
    private Resources wrappedBase;

    public DynamicLocaleResources(Resources appResources, String suffix) {
        this.appResources = appResources;
        this.suffix = suffix;
    }

    @Override
    public synchronized void clearCache() {
        wrapped = null;
        wrappedBase = null;
    }

    @Override
    public Context hookContext(Context context) {
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return hookResources(super.getResources());
            }
        };
    }

    @Override
    public synchronized Resources hookResources(Resources resources) {
        // Resources that are already dynamic are returned unchanged, so they are never wrapped
        // twice.
        if (resources instanceof DynamicResources) {
            return resources;
        }
        // Only the last base is remembered, so alternating between two bases rebuilds the wrapper
        // each time.
        if (wrapped == null || wrappedBase != resources) {
            wrappedBase = resources;
            wrapped = new DynamicResources(resources, (id, theme) -> findLocaleDrawable(resources, id, theme));
        }
        return wrapped;
    }

    private Drawable findLocaleDrawable(Resources resources, int id, Resources.Theme theme) {
        try {
            // Name, type and package come from appResources. For example, drawable icon with
            // suffix ar looks up drawable icon_ar in the same package. An id of 0 means there is
            // no such drawable, and null keeps the original.
            int localeId = appResources.getIdentifier(appResources.getResourceEntryName(id) + "_" + suffix,
                    appResources.getResourceTypeName(id), appResources.getResourcePackageName(id));
            return localeId == 0 ? null : resources.getDrawable(localeId, theme);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
