package com.tormelin.commonlib;

public class MmkvManager {
    public static void getMmkv() { }
}
