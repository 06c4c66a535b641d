/*
 * Holds one global ObjectPool per item class in a static map. register either builds a pool from a
 * factory or stores a given one, replacing any earlier entry for that class; getInstance throws
 * when no pool is registered, and create builds a pool without registering it.
 */
package com.tormelin.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存管理
 */
public class ObjectPoolCenter {

    private static Map<Class<?>, ObjectPool<?>> pools = new HashMap<>();

    public static <T extends ObjectPool<K>, K> ObjectPool<K> getInstance(Class<K> clazz) {
        T single = (T) pools.get(clazz);

        if (single == null) {
            throw new RuntimeException("unRegister factory for class:" + clazz);
        }

        return single;
    }

    public static <K> void register(Class<K> key, ObjectFactory<K> group) {
        // Default size is 100 objects, with creation beyond that size allowed.
        register(key, group, 100);
    }

    public static <K> void register(Class<K> key, ObjectFactory<K> group, int maxPoolSize) {
        register(key, group, maxPoolSize, false);
    }

    public static <K> void register(Class<K> key, ObjectFactory<K> group, int maxPoolSize, boolean disableOverSizeCreate) {
        pools.put(key, new ObjectPool<K>(group, maxPoolSize, disableOverSizeCreate));
    }

    public static <K> void register(Class<K> key, ObjectPool<K> group) {
        pools.put(key, group);
    }

    public static <T> ObjectPool<T> create(ObjectFactory<T> factory, int maxPoolSize) {
        return new ObjectPool<T>(factory, maxPoolSize);
    }
}
