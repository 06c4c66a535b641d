/*
 * Replaces MMKV's native calls with static maps. An id maps to a numeric handle, and each handle
 * maps to its own key-value map. open builds a real MMKV object around that handle through
 * reflection. The encode and decode calls then get the handle back and work on its map, storing
 * the boxed value as given. Numeric decoders convert through Number, so a value written as one
 * number type can be read as another. The Boolean, String and array decoders cast instead, so a
 * key written with a different type throws ClassCastException.
 */
package host;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Test shadow for MMKV, whose native library cannot load on the JVM: an in-memory store per MMKV
 * id, so MmkvSpFactory's default MMKV works on the host. Registered for every Robolectric run in
 * src/test/resources/robolectric.properties (shadows, instrumentedPackages=com.tencent.mmkv).
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Static and shared by every MMKV object in the run. reset empties it between tests.
     */
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();
    /**
     * Never cleared, so an id keeps the same handle for the whole run and an MMKV object cached
     * across tests still finds its store by that handle.
     */
    private static final Map<String, Long> handles = new HashMap<>();

    @RealObject
    private MMKV realMmkv;

    /** Called after each test by HostShadowProvider; the handles stay, so MMKV objects the app caches keep their id. */
    public static void reset() {
        stores.clear();
    }

    @Implementation
    protected static String initialize(Context context, MMKVLogLevel logLevel) {
        // Only builds the path under the files folder. Nothing is created there, and the store
        // lives in memory alone.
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
        // A new id gets the map's size plus one: the first id opened gets 1 and the second gets 2.
        // Because entries are never removed, each handle stays unique.
        Long handle = handles.computeIfAbsent(id, k -> (long) handles.size() + 1);
        // Creates an empty store for the handle when none exists yet, for instance right after
        // reset cleared the stores.
        stores.computeIfAbsent(handle, k -> new HashMap<>());
        try {
            Constructor<MMKV> constructor = MMKV.class.getDeclaredConstructor(long.class);
            // setAccessible allows the call even if the long constructor is not public.
            constructor.setAccessible(true);
            return constructor.newInstance(handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(long handle, String key, Object def) {
        Map<String, Object> store = stores.get(handle);
        // A missing store (after reset, before any write) or a missing key both give def. Null is
        // never stored, so a present key always holds a value.
        return store != null && store.containsKey(key) ? store.get(key) : def;
    }

    private static boolean put(long handle, String key, Object value) {
        Map<String, Object> store = stores.computeIfAbsent(handle, k -> new HashMap<>());
        // as MMKV does, a null value removes the key
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value);
        }
        // Every write reports success.
        return true;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int def) {
        // Going through Number means a value written as a long comes back as an int, with bits
        // above the int range cut off by intValue.
        return ((Number) get(handle, key, def)).intValue();
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long def) {
        return ((Number) get(handle, key, def)).longValue();
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean def) {
        // Unlike the numeric decoders, this casts directly, so reading a key written as an int
        // throws ClassCastException.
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

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float def) {
        return ((Number) get(handle, key, def)).floatValue();
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double def) {
        return ((Number) get(handle, key, def)).doubleValue();
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // The array is copied on the way in and again on the way out, so changes a caller makes to
        // either array never reach the stored one.
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        String[] value = (String[]) get(handle, key, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = (byte[]) get(handle, key, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        Map<String, Object> store = stores.get(handle);
        // Keys come in HashMap order, which is unspecified. filterExpire is ignored here and in
        // count.
        return store == null ? new String[0] : store.keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        Map<String, Object> store = stores.get(handle);
        return store == null ? 0 : store.size();
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // This method and clearAll receive no handle, so the store is found by reading the handle
        // back from the real object's nativeHandle field.
        Map<String, Object> store = stores.get(handleOf(realMmkv));
        if (store != null && keys != null) {
            // A null keys array changes nothing, and keys that are absent are ignored.
            store.keySet().removeAll(new HashSet<>(Arrays.asList(keys)));
        }
    }

    @Implementation
    protected void clearAll() {
        Map<String, Object> store = stores.get(handleOf(realMmkv));
        if (store != null) {
            // Only the entries go. The store and the id's handle remain, so later writes through
            // the same object still work.
            store.clear();
        }
    }

    /**
     * Any reflective failure is rethrown unchecked, so an MMKV object without a readable
     * nativeHandle fails loudly instead of reaching the wrong store.
     */
    private static long handleOf(MMKV mmkv) {
        try {
            Field field = MMKV.class.getDeclaredField("nativeHandle");
            field.setAccessible(true);
            return field.getLong(mmkv);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
