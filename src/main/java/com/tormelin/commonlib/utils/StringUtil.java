package com.tormelin.commonlib.utils;

import android.content.Context;

import com.tormelin.commonlib.AppEnv;

import java.util.Locale;

/**
 * String helpers: emptiness, concatenation for log lines and formatting of texts and string
 * resources (format errors give the unformatted text instead of throwing).
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Concatenates the parts' string values ("null" for a null part). */
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static String format(String text, Object... args) {
        if (text == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(Locale.getDefault(), text, args);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return text;
        }
    }

    public static String format(int resId, Object... args) {
        Context context = AppEnv.getAppContext();
        return context == null ? "" : format(context.getString(resId), args);
    }

    public static String formatString(int resId, Object... args) {
        return format(resId, args);
    }

    public static String formatResString(int resId, Object... args) {
        return format(resId, args);
    }
}
