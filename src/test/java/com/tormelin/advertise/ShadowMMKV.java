package com.tormelin.advertise;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Test shadow for MMKV, whose native library cannot load on the JVM: an in-memory store per MMKV
 * id, so MmkvSpFactory's default MMKV works in a test. Use with
 * {@code @Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")}.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();
    private static final Map<String, Long> handles = new HashMap<>();

    @Resetter
    public static void reset() {
        stores.clear();
        handles.clear();
    }

    @Implementation
    protected static String initialize(Context context, MMKVLogLevel logLevel) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return open("DefaultMMKV");
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return open(id);
    }

    private static MMKV open(String id) {
        Long handle = handles.computeIfAbsent(id, k -> (long) handles.size() + 1);
        stores.computeIfAbsent(handle, k -> new HashMap<>());
        try {
            Constructor<MMKV> constructor = MMKV.class.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(long handle, String key, Object def) {
        Map<String, Object> store = stores.get(handle);
        return store != null && store.containsKey(key) ? store.get(key) : def;
    }

    private static boolean put(long handle, String key, Object value) {
        stores.computeIfAbsent(handle, k -> new HashMap<>()).put(key, value);
        return true;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int def) {
        return (Integer) get(handle, key, def);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long def) {
        return (Long) get(handle, key, def);
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean def) {
        return (Boolean) get(handle, key, def);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String def) {
        return (String) get(handle, key, def);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        Map<String, Object> store = stores.get(handle);
        return store != null && store.containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        Map<String, Object> store = stores.get(handle);
        if (store != null) {
            store.remove(key);
        }
    }
}
