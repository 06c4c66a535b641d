/*
 * Converts event parameters between maps, JSON object texts and Bundles: both toBundle forms end
 * in putValue, which picks a typed Bundle setter per value, while toMap copies entries back as
 * plain objects. Null or empty input gives an empty result, never null.
 */
package com.tormelin.reader.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts event parameters between maps, JSON texts and bundles (event parameters cross the
 * process boundary of the ad service as JSON).
 */
public class MapBundleConverter {

    public static Bundle toBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putValue(bundle, entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public static Bundle toBundle(String json) {
        if (TextUtils.isEmpty(json)) {
            return new Bundle();
        }
        try {
            JSONObject object = JSON.parseObject(json);
            // A null parse result becomes an empty Bundle through the map overload's null check.
            return toBundle(object == null ? null : object.getInnerMap());
        } catch (Throwable e) {
            // Any parse failure is reported and swallowed, so callers still get a Bundle.
            ErrorLogUtil.report(e);
            return new Bundle();
        }
    }

    public static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    private static void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            // A null value is still stored, as a null string, so its key stays in the Bundle.
            bundle.putString(key, null);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof java.math.BigDecimal) {
            // A BigDecimal is narrowed to a double, so digits beyond double precision are lost.
            bundle.putDouble(key, ((java.math.BigDecimal) value).doubleValue());
        } else {
            // Any other type, such as a nested map or list, is stored as its String.valueOf text.
            bundle.putString(key, String.valueOf(value));
        }
    }
}
