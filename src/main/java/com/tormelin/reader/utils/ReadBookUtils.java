package com.tormelin.reader.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and progress helpers shared by the user, message and history screens.
 */
public class ReadBookUtils {
    /**
     * The server's timestamp format, e.g. "2026-12-15 21:00:37".
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * True when the date (its first ten characters, "yyyy-MM-dd") is today's. Empty is not today.
     */
    public static boolean isToday(String date) {
        if (TextUtils.isEmpty(date) || date.length() < DATE_FORMAT.length()) {
            return false;
        }
        String today = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
        return today.equals(date.substring(0, DATE_FORMAT.length()));
    }

    /**
     * True when the progress text holds a non-zero number, e.g. "12.5%" but not "0%" or "".
     */
    public static boolean hasProgress(String readProgress) {
        if (TextUtils.isEmpty(readProgress)) {
            return false;
        }
        String number = readProgress.replace("%", "").trim();
        try {
            return Float.parseFloat(number) > 0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The time in milliseconds, or 0 when the text does not parse.
     */
    public static long parseTime(String time, SimpleDateFormat format) {
        if (TextUtils.isEmpty(time) || format == null) {
            return 0L;
        }
        try {
            synchronized (format) {
                return format.parse(time).getTime();
            }
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long parseTimeMillis(String time, String pattern) {
        return parseTime(time, new SimpleDateFormat(pattern, Locale.US));
    }
}
