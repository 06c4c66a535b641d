package com.tormelin.frame;

public class MainHandler {
    public static void postDelayed(Runnable p0, int p1) { }
    public static void remove(Runnable p0) { }
}
