/*
 * Formats a Date as text in the fixed millisecond pattern the reports use.
 */
package com.tormelin.control.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the reports write them.
 */
public final class DateUtil {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private DateUtil() {
    }

    public static String formatDate(Date date, Locale locale) {
        // Builds a new formatter on each call, since SimpleDateFormat keeps state and is not
        // thread-safe.
        return new SimpleDateFormat(PATTERN, locale).format(date);
    }
}
