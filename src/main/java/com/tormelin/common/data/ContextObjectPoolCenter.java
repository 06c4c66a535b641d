/*
 * Keeps a separate set of object pools for each Context, keyed first by the Context's hashCode and
 * then by item class. register creates the set for a Context if needed and adds a pool to it,
 * getInstance looks a pool up, and onDestroy drops every pool held for that Context.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class ContextObjectPoolCenter {

    /**
     * Keyed by hashCode alone, so two contexts with equal hash codes share one map of pools.
     */
    private static SparseArray<Map<Class<?>, ContextObjectPool<?>>> contextPools = new SparseArray<>();

    public static <T extends ContextObjectPool<K>, K> ContextObjectPool<K> getInstance(Context context, Class<K> clazz) {
        Map<Class<?>, ContextObjectPool<?>> pools = contextPools.get(context.hashCode());
        if (pools == null) {
            // A context with no registered pools yields null, while a known context without the
            // class throws instead.
            return null;
        }

        T single = (T) pools.get(clazz);

        if (single == null) {
            throw new RuntimeException("unRegister factory for class:" + clazz);
        }

        return single;
    }

    public static <K> void register(Context context, Class<K> key, ObjectFactory<K> group) {
        register(context, key, group, 100);
    }

    public static <K> void register(Context context, Class<K> key, ObjectFactory<K> group, int maxPoolSize) {
        register(context, key, group, maxPoolSize, false);
    }

    public static <K> void register(Context context, Class<K> key, ObjectFactory<K> group, int maxPoolSize, boolean disableOverSizeCreate) {
        Map<Class<?>, ContextObjectPool<?>> pools = contextPools.get(context.hashCode());
        if (pools == null) {
            pools = new HashMap<>();
            contextPools.put(context.hashCode(), pools);
        }
        // Registering the same class again for this context replaces its earlier pool.
        pools.put(key, new ContextObjectPool<K>(context, group, maxPoolSize, disableOverSizeCreate));
    }

    public static void onDestroy(Context context) {
        contextPools.remove(context.hashCode());
    }
}
