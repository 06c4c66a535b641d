/*
 * A pool whose new objects come from the factory's create method that takes a Context, using the
 * Context given at construction; all pooling and reuse are inherited from ObjectPool.
 */
package com.tormelin.common.data;

import android.content.Context;

public class ContextObjectPool<T> extends ObjectPool<T> {

    private Context context;

    public ContextObjectPool(Context context, ObjectFactory<T> factory, int maxPoolSize) {
        super(factory, maxPoolSize);
        this.context = context;
    }

    public ContextObjectPool(Context context, ObjectFactory<T> factory, int maxPoolSize, boolean disableOverSizeCreate) {
        super(factory, maxPoolSize, disableOverSizeCreate);
        this.context = context;
    }

    @Override
    protected T delegateCreate() {
        return factory.create(context);
    }
}
