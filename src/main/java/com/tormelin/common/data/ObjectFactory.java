package com.tormelin.common.data;

import android.content.Context;

/**
 * Makes the instances an ObjectPool hands out; release is told when one goes back to the pool.
 */
public interface ObjectFactory<T> {
    T create();

    @SuppressWarnings("unchecked")
    default T create(Context context) {
        return (T) ObjectFactoryDefaults.createItem(this, context);
    }

    default void release(T target) {
        ObjectFactoryDefaults.recycleItem(this, target);
    }
}
