/*
 * Provides static string helpers for joining, trimming, blank checks, safe integer parsing and
 * human-readable byte sizes. formatSize passes its quotients to the private formatDecimal, which
 * cuts them to at most two decimals. firstNonBlank relies on isBlank.
 */
package com.tormelin.bookread.lib.util;

import java.util.List;

public class StringUtils {

    /**
     * Concatenates with no separator; an empty list gives "", and a null element appends the text
     * "null".
     */
    public static String join(List<String> parameters) {
        StringBuffer messageBuffer = new StringBuffer();
        for (String value : parameters) {
            messageBuffer.append(value);
        }
        return messageBuffer.toString();
    }

    /**
     * Every value, including the last, is followed by a comma: ("a", "b") gives "a,b,", and no
     * arguments give "".
     */
    public static String joinWithComma(String... parameters) {
        StringBuilder builder = new StringBuilder();
        for (String value : parameters) {
            builder.append(value).append(",");
        }
        return builder.toString();
    }

    public static boolean endsWithAny(String checkItsEnd, String[] fileEndings) {
        for (String ending : fileEndings) {
            if (checkItsEnd.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉分割符
     */
    public static String trimSeparator(String text, String separator) {
        // Only one character is cut from each end, whatever the length of separator. With ",":
        // ",a,b," gives "a,b".
        if (text.startsWith(separator)) {
            text = text.substring(1);
        }
        if (text.endsWith(separator)) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * Truncates rather than rounds, and keeps up to two decimals only when the integer part has at
     * most two digits: 1.5 gives "1.5", 1.2345 gives "1.23", 2.0 gives "2" and 123.45 gives "123".
     */
    private static String formatDecimal(double d) {
        String rate = String.valueOf(d);
        int index = rate.indexOf('.');
        if (index == -1) {
            return rate;
        }
        if (index == 0) {
            rate = "0" + rate;
        }
        if (!rate.endsWith(".0") && index < 3) {
            if (rate.length() < index + 3) {
                return rate;
            }
            return rate.substring(0, index + 3);
        }
        return rate.substring(0, index);
    }

    /**
     * Returns the first argument that is neither null nor whitespace-only. Returns null when the
     * array is null or every element is blank.
     */
    public static String firstNonBlank(String... pojos) {
        if (pojos == null) {
            return null;
        }
        for (int i = 0; i < pojos.length; i++) {
            if (isBlank(pojos[i])) {
                continue;
            }
            return pojos[i];
        }
        return null;
    }

    /**
     * 格式化字节单位
     */
    public static String formatSize(long size) {
        // Each larger unit divides the already truncated smaller count, so remainders are dropped
        // before the fraction is taken. For example, 1536 gives "1.5KB", and 5767168 bytes is 5632
        // KB, which gives "5.5MB".
        if (size < 1024L) {
            return size + "B";
        }
        long temp;
        temp = size / 1024;
        if (temp < 1024) {
            return formatDecimal(size / 1024F) + "KB";
        }
        long kb = temp;
        temp = temp / 1024;
        if (temp < 1024) {
            return formatDecimal(kb / 1024F) + "MB";
        }
        return formatDecimal(temp / 1024F) + "GB";
    }

    public static String formatSizeLimited(long size, int digits) {
        // Switches units only at twice the unit size and uses whole-number division: 2047 gives
        // "2047B" and 3000 gives "2KB".
        if (size < 2 * 1024L) {
            return size + "B";
        }
        long temp;
        temp = size / 1024;
        if (temp < 2 * 1024) {
            return temp + "KB";
        }
        temp = temp / 1024;
        if (temp < 2 * 1024) {
            return temp + "MB";
        }
        return temp / 1024 + "GB";
    }

    /**
     * Returns 0 for null or unparseable input, so a failure cannot be told apart from the string
     * "0".
     */
    public static int parseIntSafe(String s) {
        if (null == s) {
            return 0;
        }

        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean isBlankChar(char ch) {
        return '\b' == ch
                || '　' == ch
                || ' ' == ch;
    }

    /**
     * 不是空字符串 返回false
     */
    public static final boolean isEmptyText(CharSequence input) {
        // trim removes only characters up to U+0020, so a string of full-width spaces counts as
        // not empty here and in isBlank.
        return input == null || input.equals("")
                || input.toString().trim().equals("");
    }

    public static final boolean isBlank(String input) {
        return input == null || input.trim().equals("");
    }
}
