package com.tormelin.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the server ("yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd") shown as days, and times of day.
 * A text that is not such a date is shown as it came.
 */
public class DateUtil {

    /** The local start (00:00) of today plus dayOffset days, in milliseconds. */
    public static long getDayStart(int dayOffset) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, dayOffset);
        return calendar.getTimeInMillis();
    }

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private static Date parse(String text, TimeZone zone) {
        if (text == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            format.setTimeZone(zone);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String day(Date date, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /** A server date in local time, or null when the text is not a date. */
    public static Date parseDate(String text) {
        return parse(text, TimeZone.getDefault());
    }

    /** The day of a server date ("2026-12-15 08:00:00" gives "2026-12-15"). */
    public static String formatDate(String text) {
        Date date = parseDate(text);
        return date == null ? (text == null ? "" : text) : day(date, TimeZone.getDefault());
    }

    /** The local time of day, "HH:mm". */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The day of a server date given in UTC, in local time; withTime also shows the time of day.
     */
    public static String formatUtcDate(String text, boolean withTime) {
        Date date = parse(text, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            return text == null ? "" : text;
        }
        if (withTime) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
        }
        return day(date, TimeZone.getDefault());
    }

    public static String formatUtcTime(String text, boolean withTime) {
        return formatUtcDate(text, withTime);
    }
}
