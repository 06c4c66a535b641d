package com.tormelin.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the fields of one bean into another of the same class (a shallow copy: lists and nested
 * objects are shared). Callers copy a response item before changing the copy's fields.
 */
public class BeanCopier {

    public static void copy(Object src, Object dest) {
        if (src == null || dest == null) {
            return;
        }
        Class<?> clazz = src.getClass();
        while (clazz != null && clazz != Object.class) {
            if (clazz.isInstance(dest)) {
                for (Field field : clazz.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(dest, field.get(src));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
