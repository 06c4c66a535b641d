/*
 * Three static methods with empty bodies, and calling any of them has no effect.
 */
package com.tormelin.commonlib.utils;

public class CacheUtils {
    public static void clearAll() { }
    public static void clearForClass(Class<?> clazz) { }
    public static void releaseMemory() { }
}
