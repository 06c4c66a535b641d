/*
 * Two static methods that take a Runnable, one with an int delay.
 */
package com.tormelin.frame;

public class MainHandler {
    public static void postDelayed(Runnable runnable, int delayMillis) { }
    public static void remove(Runnable runnable) { }
}
