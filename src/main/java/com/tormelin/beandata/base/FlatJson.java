package com.tormelin.beandata.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

/**
 * Fills an object's fields, its superclasses' included, from a flat JSON object whose keys are the
 * field names; keys without a field, and fields without a key, are left alone.
 */
final class FlatJson {
    private FlatJson() {
    }

    static void fill(Object target, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        if (json == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !json.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, json.getObject(field.getName(), field.getGenericType()));
                } catch (Exception ignored) {
                    // a value of another shape leaves the field as it was
                }
            }
        }
    }
}
