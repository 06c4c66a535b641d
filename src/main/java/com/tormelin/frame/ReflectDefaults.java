/*
 * Picks a placeholder from a reflected method's return type: zero of the matching type for int,
 * float, double and long, boxed or primitive, Boolean.FALSE for boolean, and a new empty ArrayList
 * when the type is exactly List.
 */
package com.tormelin.frame;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectDefaults {
    /**
     * 按方法返回类型提供缺省值
     */
    public static Object getDefaultReturnValue(Method method) {
        Class<?> returnValue = method.getReturnType();
        if (returnValue == int.class || returnValue == Integer.class) {
            return 0;
        } else if (returnValue == float.class || returnValue == Float.class) {
            return 0f;
        } else if (returnValue == double.class || returnValue == Double.class) {
            return 0d;
        } else if (returnValue == long.class || returnValue == Long.class) {
            return 0L;
        } else if (returnValue == boolean.class || returnValue == Boolean.class) {
            return Boolean.FALSE;
        } else if (returnValue == List.class) {
            return new ArrayList();
        }

        // Any other type falls to getDefaultValue, which gives null unless the method is an
        // annotation element with a default.
        return method.getDefaultValue();
    }
}
