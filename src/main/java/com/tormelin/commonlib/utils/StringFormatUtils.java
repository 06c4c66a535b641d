package com.tormelin.commonlib.utils;

public class StringFormatUtils {
    /** The string resource resId formatted with args (see {@link StringUtil#format(int, Object...)}). */
    public static String format(int resId, Object... args) {
        return StringUtil.format(resId, args);
    }
}
