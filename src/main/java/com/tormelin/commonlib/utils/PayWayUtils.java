package com.tormelin.commonlib.utils;

public class PayWayUtils {
    public static void getDefaultPayWay() { }
}
