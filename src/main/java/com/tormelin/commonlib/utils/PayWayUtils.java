package com.tormelin.commonlib.utils;

public class PayWayUtils {
    /** Pay way used when an action names none: 12, Google Play. */
    public static int getDefaultPayWay() {
        return 12;
    }
}
