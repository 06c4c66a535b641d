package com.tormelin.commonlib;

public class MmkvHelper {
    public static void getDefaultMmkv() { }
    public static boolean mmkvAvailable;
}
