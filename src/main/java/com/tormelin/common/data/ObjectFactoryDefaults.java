/*
 * Static helpers around ObjectFactory: createItem always calls the no-argument create and ignores
 * the given context, and recycleItem does nothing with its arguments.
 */
package com.tormelin.common.data;

import android.content.Context;

public final class ObjectFactoryDefaults<T> {
    /**
     * 创建实例
     *
     * @param objectFactory 由哪工厂类提供实例
     * @param context       可选参数，当有场景需要上下文时提供
     */
    public static Object createItem(ObjectFactory objectFactory, Context context) {
        return objectFactory.create();
    }

    /**
     * 回收实例
     */
    public static void recycleItem(ObjectFactory objectFactory, Object target) {

    }
}
