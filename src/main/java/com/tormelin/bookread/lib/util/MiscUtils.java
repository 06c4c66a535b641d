/*
 * Collects small static helpers: string checks and trimming, a file-name cleaner, number parsing
 * with a fallback, density and screen-size conversions passed to common-library utilities, and the
 * storage root path. The only shared state is the exit-listener flag, kept in the "setting"
 * preferences file opened through MenuPrefs.instance and read and written by isExitListener and
 * setExitListener.
 */
package com.tormelin.bookread.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;


public class MiscUtils {
    public static final String CUSTOM_SMILEY_PATH = "/smiley_image/Custom/";

    private MiscUtils() {
    }

    public static boolean hasBookTitleMark(String string) {
        return string.contains("《") && string.contains("》");
    }

    /**
     * Only the input is lower-cased, so endings must be passed in lower case to match: "Book.TXT"
     * matches ".txt" but not ".TXT". A null input returns false.
     */
    public static boolean isEndingWithAny(String checkItsEnd,
                                          String[] fileEndings) {
        if (null == checkItsEnd)
            return false;
        for (String ending : fileEndings) {
            if (checkItsEnd.toLowerCase().endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isExitListener() {
        SharedPreferences prefs = MenuPrefs.instance.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        return prefs.getBoolean("exit_listener", false);
    }

    /**
     * 转换为文件名
     */
    public static String sanitizeFileName(String name)
            throws PatternSyntaxException {
        if (TextUtils.isEmpty(name))
            return "";
        // Removes colon, asterisk, question mark, both angle brackets, pipe, the straight double
        // quote and the left curly quote, then trims; "a:b?.txt " becomes "ab.txt". Slashes are
        // kept.
        Pattern p = Pattern.compile("[:*?<>|\"“]");
        Matcher m = p.matcher(name);
        return m.replaceAll("").trim();
    }

    /**
     * The flag can only be set to true here. apply writes asynchronously, unlike the commit calls
     * in AppPrefs.
     */
    public static void setExitListener() {
        SharedPreferences prefs = MenuPrefs.instance.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        prefs.edit().putBoolean("exit_listener", true).apply();
    }

    /**
     * 把"　" 全角的去掉前后空格，其他不是空格的维持不变
     */
    public static String trimSpaces(String rawString) {
        int start = 0;
        for (; start <= rawString.length() - 1
                && (rawString.charAt(start) == ' ' || rawString.charAt(start) == '　'); start++) {
        }
        if (start >= rawString.length())
            return "";

        int last = rawString.length() - 1;
        for (; last >= start
                && (rawString.charAt(last) == ' ' || rawString.charAt(last) == '　'); last--) {
        }
        if (last < start)
            return "";

        if (start == 0 && last == rawString.length() - 1) {
            return rawString;
        } else {
            return rawString.substring(start, last + 1);
        }
    }

    public static float toPixel(float dip) {
        return DensityUtils.dp2px(dip);
    }

    public static int toPixelInt(float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 1.4 becomes 1
        // and 1.6 becomes 2.
        return (int) (toPixel(dip) + 0.5F);
    }

    /**
     * Any parse failure, including a null or empty string, yields def.
     */
    public static long parseLongOrDefault(String s, long def) {
        long value = def;
        try {
            value = Long.parseLong(s);
        } catch (Exception e) {
        }

        return value;
    }

    public static String getStoragePath() {
        StorageUtil storage = StorageUtil.getInstance();
        return storage.getRootPath();
    }

    public static int scaleDensity(int i, int sourceDensity) {
        // Multiplies before dividing so integer division truncates only once: 100 at a source
        // density of 160 on a 480 dpi screen gives 300.
        return (i * BookReadApp.getContext().getResources().getDisplayMetrics().densityDpi)
                / sourceDensity;
    }

    public static int[] getScreenSize(Activity act) {
        return AppCommonUtils.getRealScreenSize(act);
    }

    public static boolean isLargeScreen() {
        return AppCommonUtils.isAdCompatibleDevice();
    }
}
