/*
 * Static helpers for the reader. They cover preference flags, reflective calls on View,
 * ProgressBar and the telecom service, MD5 hex strings, number parsing with fallbacks, unit
 * conversion, bitmap scaling and rounding, a cached screen size, package lookup, theme name
 * strings and growth of float arrays. Most helpers log failures and return a default value instead
 * of throwing. getRealScreenSize and getScreenSize share screenSizeCache, so the order in which
 * they are first called changes what getScreenSize returns.
 */
package com.tormelin.bookread.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.MenuPrefs;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.resource.dynamic.DynamicResourceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ReaderUtils {

    public static int status;

    /**
     * On API 23 and up, calls the telecom service's isInCall through reflection. Below API 23, on
     * a non-Boolean result, or on any Throwable, the result is false.
     */
    public static boolean isPhoneInCall() {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Object telecomManager = BookReadApp.getContext().getSystemService(Context.TELECOM_SERVICE);
                Method method = telecomManager.getClass().getDeclaredMethod("isInCall");
                method.setAccessible(true);
                Object ret = method.invoke(telecomManager);
                if (ret instanceof Boolean) {
                    result = (boolean) ret;
                }
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        }

        return result;
    }

    /**
     * Reads the key "purchasehint" plus the id from the USERDATA preferences. An id that was never
     * stored counts as true; setPurchaseHintShown writes the same key.
     */
    public static boolean isPurchaseHintShown(long id) {
        SharedPreferences pref = MenuPrefs.instance.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        return pref.getBoolean("purchasehint" + id, true);
    }

    public static final boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * A null view, or any reflection failure, yields false.
     */
    public static boolean isHardwareAccelerated(View objectView) {
        boolean isHardware = false;
        if (objectView != null) {
            try {
                Method method = View.class.getMethod("isHardwareAccelerated");
                Object object = method.invoke(objectView);
                isHardware = (Boolean) object;
            } catch (NoSuchMethodException e) {
                LogUtils.logError(e);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        return isHardware;
    }

    /**
     * getBytes uses the platform default charset, and bytesToHex turns the digest into 32
     * lower-case hex characters. A null input throws NullPointerException, and a missing MD5
     * algorithm returns null.
     */
    public static final String md5(String srcString) {
        String resultStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(srcString.getBytes());
            byte[] digestArray = md5.digest();
            resultStr = bytesToHex(digestArray);
        } catch (NoSuchAlgorithmException unex) {
            // Ignore Exception
        }
        return resultStr;
    }

    public static String md5LowerCase(String url) {
        // The input is lower-cased before hashing, not the output. Null or empty input returns "".
        return TextUtils.isEmpty(url) ? "" : ReaderUtils.md5(url.toLowerCase());
    }

    /**
     * Stored under "croll_model", the same key getScrollModel reads. commit writes synchronously.
     */
    public static void saveScrollModel(int mode) {
        SharedPreferences pref = MenuPrefs.instance.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("croll_model", mode);
        editor.commit();
    }

    public static void setLayerTypeCompat(View objectView, int layerType, Paint paint) {
        if (objectView != null) {
            try {
                // Looks up setLayerType(int, Paint) by reflection; any failure is only logged.
                Method method = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
                method.invoke(objectView, layerType, paint);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    public static void setPurchaseHintShown(long id, boolean hint) {
        SharedPreferences prefs = MenuPrefs.instance.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("purchasehint" + id, hint).commit();
    }

    /**
     * Sets a field declared on ProgressBar itself, not on a superclass, through reflection. Every
     * exception is silently ignored.
     */
    public static void setProgressBarField(ProgressBar view, String fieldName, int value) {
        if (view != null) {
            try {
                Class<ProgressBar> clazz = ProgressBar.class;
                Field sampleField = clazz.getDeclaredField(fieldName);
                if (sampleField != null) {
                    sampleField.setAccessible(true);
                    sampleField.setInt(view, value);
                }
            } catch (Exception ex) {

            }
        }
    }

    public static void showSoftInputIfAccepting(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is forced open only while the input method is already accepting text.
            if (imm.isAcceptingText()) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    public static float spToPx(float sp) {
        float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, BookReadApp.getContext().getResources().getDisplayMetrics());
        // The converted pixel size is then passed through DynamicResourceManager.scaleFontSize.
        // spToPxSafe skips that scaling, and returns sp unchanged when there is no context.
        return DynamicResourceManager.scaleFontSize(pxValue);
    }

    public static float spToPxSafe(float sp) {
        if (BookReadApp.getContext() != null)
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, BookReadApp.getContext().getResources().getDisplayMetrics());
        return sp;
    }

    public static double parseDoubleOrZero(String strDou) {
        return parseDouble(strDou, 0);
    }

    /**
     * Null or empty text returns the default. Unparsable text is logged and also returns the
     * default, so "1.5x" with a default of 0 gives 0.0.
     */
    public static double parseDouble(String strDou, double defValues) {
        double value = defValues;
        if (!TextUtils.isEmpty(strDou)) {
            try {
                value = Double.parseDouble(strDou);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        return value;
    }

    /**
     * Same fallbacks as parseDouble. For example, "12a" with a default of 5 returns 5.
     */
    public static int parseIntOrDefault(String strInt, int defaultInt) {
        int value = defaultInt;
        if (!TextUtils.isEmpty(strInt)) {
            try {
                value = Integer.parseInt(strInt);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        return value;
    }

    public static int parseHexIntOrZero(String strInt) {
        return parseHexIntOrDefault(strInt, 0);
    }

    public static int parseHexIntOrDefault(String strInt, int defaultInt) {
        // intValue keeps only the low 32 bits of the parsed BigInteger, so "0x1FFFFFFFF" returns
        // -1.
        Number result = parseNumber(strInt, defaultInt, 16);
        return result.intValue();
    }

    /**
     * A null default throws NumberFormatException. A radix outside 3..35, or a null string,
     * returns the default. Parse errors are logged and return the default. Otherwise the result is
     * a BigInteger.
     */
    private static Number parseNumber(String str, Number deft, int radix) {

        if (deft == null) {
            throw new NumberFormatException();
        } else if (radix <= 2 || radix >= 36) {
            return deft;
        }

        if (str == null) {
            return deft;
        }

        try {
            if ((radix == 16 && str.startsWith("0x")) || str.startsWith("0X")) {
                str = str.substring(2);
            } else if (radix == 8 && str.startsWith("0")) {
                // For radix 8 a single leading "0" is dropped before parsing.
                str = str.substring(1);
            }

            deft = new BigInteger(str, radix);

        } catch (Exception nfe) {
            LogUtils.logError(nfe);
        }
        return deft;
    }

    private static String bytesToHex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns negative bytes into 0..255, and single digits get a leading
            // zero. Byte -1 gives "ff" and byte 10 gives "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * Only value is lower-cased, so entries in the string array must already be lower-case to
     * match. A null value returns false.
     */
    public static boolean endsWithAnyOfArray(String value, int arrayId) {
        boolean rvalue = false;
        if (value == null) {
            return rvalue;
        }

        Resources res = BookReadApp.getContext().getResources();
        String[] extensions = res.getStringArray(arrayId);
        for (String ext : extensions) {
            if (value.toLowerCase().endsWith(ext))
                return true;
        }

        return rvalue;
    }

    public static Bitmap scaleBitmap(Bitmap orgBit, int viewWidth, int viewHeight) {
        return createRoundedScaledBitmap(orgBit, viewWidth, viewHeight, 0);
    }

    /**
     * Scales only when the size differs and both targets are positive. The result always goes
     * through BitmapRounder: round() when roundValue is 0, which includes calls from scaleBitmap,
     * and roundWithRadius otherwise. An OutOfMemoryError is logged and returns null.
     */
    @SuppressLint("NewApi")
    public static Bitmap createRoundedScaledBitmap(Bitmap orgBit, int viewWidth, int viewHeight, int roundValue) {
        Bitmap resultBitmap = orgBit;
        if (orgBit.getHeight() != viewHeight || orgBit.getWidth() != viewWidth) {
            // 按新尺寸对绘图位图进行缩放
            if (viewWidth > 0 && viewHeight > 0) {
                resultBitmap = Bitmap.createScaledBitmap(orgBit, viewWidth, viewHeight, true);
                resultBitmap.sameAs(orgBit);
            }
        }

        Bitmap roundBitmap = null;
        try {
            roundBitmap = (roundValue == 0) ? com.tormelin.bookread.common.BitmapRounder.round(resultBitmap) : com.tormelin.bookread.common.BitmapRounder.roundWithRadius(resultBitmap, roundValue);
        } catch (OutOfMemoryError e) {
            LogUtils.logError(e);
        }

        return roundBitmap;
    }

    public static String stripExtension(String fileName) {
        String value;

        // Cuts at the last dot, so "a.b.txt" gives "a.b". A name with no dot is returned
        // unchanged.
        int pos = fileName.lastIndexOf('.');
        if (pos >= 0)
            value = fileName.substring(0, pos);
        else
            value = fileName;
        return value;
    }

    /**
     * Needs more than 5 characters, first four characters that Integer.valueOf accepts, and a
     * space as the fifth character. The space is kept, so "0012 Title" gives " Title". Anything
     * else is returned unchanged.
     */
    public static String stripLeadingNumberPrefix(String name) {
        if (name != null && name.length() > 5) {
            String prefix = name.substring(0, 5);
            boolean numberFound = false;
            try {
                Integer.valueOf(prefix.substring(0, 4));
                numberFound = true;
            } catch (Throwable t) {

            }
            if (prefix.charAt(4) == ' ' && numberFound)
                return name.substring(4);
        }

        return name;
    }

    public static String formatFileSize(float size) {
        String result;
        // The thresholds are 1048576 (2^20) and 1073741824 (2^30). KB values have a floor of 0.01,
        // so 0 gives "0.01 KB" and 512 gives "0.50 KB". String.format uses the default locale's
        // decimal separator.
        if (size < 1048576) { // 1M b
            result = String.format("%.2f KB", Math.max(0.01f, size / 1024l));
        } else if (size < 1073741824) { // 1G b
            result = String.format("%.2f MB", size / 1048576l);
        } else {
            result = String.format("%.2f GB", size / 1073741824l);
        }

        return result;
    }

    public static int getScrollModel() {
        SharedPreferences pref = MenuPrefs.instance.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to 1 when saveScrollModel has never run.
        return pref.getInt("croll_model", 1);
    }

    public static Bitmap decodeBitmapResource(int resId) {
        Bitmap resultBit = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Returns null if decoding throws or if the decoder itself returns null.
            resultBit = BitmapFactory.decodeResource(BookReadApp.getContext().getResources(), resId, options);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        return resultBit;
    }

    /**
     * Builds the day or night label plus "_" plus custom_color. isCustomColorName accepts this
     * form and also the bare custom_color string.
     */
    public static String getColorThemeName() {
        ReadSettings readSettings = ReadSettings.getInstance();
        String nameColor = BookReadApp.getContext().getString(readSettings.isDayMode() ? R.string.set_label_day : R.string.set_label_night);
        return nameColor + "_" + BookReadApp.getContext().getString(R.string.custom_color);
    }

   static int[] screenSizeCache;

    /**
     * 实际的屏幕尺寸（包含导航栏）
     */
    public static int[] getRealScreenSize(Activity activity) {
        // Filled once and then shared. If getRealSize is missing, the array stays {0, 0}, is kept
        // anyway, and getScreenSize also returns it from then on. Callers receive the cached array
        // itself, not a copy.
        if (screenSizeCache == null) {
            screenSizeCache = new int[2];
            Point outPoint = new Point();

            try {
                activity.getWindowManager().getDefaultDisplay().getRealSize(outPoint);

                screenSizeCache[0] = outPoint.x;
                screenSizeCache[1] = outPoint.y;
            } catch (NoSuchMethodError e) {
                Logger.warn("it can't work");
            }
        }

        return screenSizeCache;
    }

    /**
     * Before getRealScreenSize has run, each call builds a new array from DisplayMetrics and does
     * not cache it.
     */
    public static int[] getScreenSize() {
        if (screenSizeCache != null)
            return screenSizeCache;

        int[] screenSize = new int[2];
        DisplayMetrics dm = BookReadApp.getContext().getResources().getDisplayMetrics();
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            // Focus is cleared before the window token is used to hide the keyboard.
            view.clearFocus();
            ((InputMethodManager) BookReadApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputIfActive(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Checks in three steps: a case-insensitive scan of installed packages, then getPackageInfo
     * with GET_UNINSTALLED_PACKAGES, then with GET_ACTIVITIES. Any exception ends the check with
     * false. This includes NameNotFoundException from the first lookup, in which case the third
     * step never runs.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean rv = false;
        try {
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            rv = false;
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }

            if (rv == false) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (packageInfo != null) {
                    return true;
                }
            }
            if (rv == false) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    return true;
                }
            }

        } catch (Exception e) {
        }
        return rv;
    }

    public static float applyDimensionUnit(int unit, float value) {
        return TypedValue.applyDimension(unit, value, BookReadApp.getContext().getResources().getDisplayMetrics());
    }

    public static float dpToPxFloat(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /**
     * dpToPxFloat passes through an int from DensityUtils.dpToPx, as dpToPxInt shows. Adding 0.5f
     * and truncating therefore returns that same int.
     */
    public static int dpToPxRounded(float dp) {
        final float scale = dpToPxFloat(dp);
        return (int) (scale + 0.5f);
    }

    public static int dpToPxInt(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static boolean isCustomColorName(String themeName) {
        boolean result = false;
        if (themeName != null) {
            String smallColor = BookReadApp.getContext().getString(R.string.custom_color);
            String dayColor = BookReadApp.getContext().getString(R.string.set_label_day) + "_" + smallColor;
            String nightColor = BookReadApp.getContext().getString(R.string.set_label_night) + "_" + smallColor;
            result = themeName.equals(smallColor) || themeName.equals(dayColor) || themeName.equals(nightColor);
        }
        return result;
    }

    public static final boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
    public static String formatDateMinute(long timeStamp) {
        return formatDate(timeStamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone.
     */
    public static String formatDate(long timeStamp, String expr) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        SimpleDateFormat myFmt = new SimpleDateFormat(expr);

        return myFmt.format(cal.getTime());
    }

    public static void setLayerType(View view, int layerType) {
        setLayerTypeCompat(view, layerType, null);
    }

    public static String trimSpaces(String nameStr) {
        return MiscUtils.trimSpaces(nameStr);
    }

    /**
     * String.class, for example, gives "[String]".
     */
    public static String getBracketedSimpleName(Class<?> clz) {
        return "[" + clz.getSimpleName() + "]";
    }

    public static boolean isSettingEnabledForView(View view) {
        // Views outside TextViewerActivity always count as enabled.
        if (!(com.tormelin.commonlib.common.ActivityUtils.getActivity(view) instanceof TextViewerActivity))
            return true;

        return ReadSettings.getInstance().isSettingEnabled();
    }

    public static final boolean isRepeatClick(int passageId, int delayInMs) {
        return ClickUtils.isRepeat(passageId, delayInMs);
    }

    /**
     * 确认最大容量,避免频繁操作
     */
    public static float[] ensureFloatArrayCapacity(float[] source, int capacity) {
        // A null source gets an array of exactly capacity. A source that is too small is replaced
        // by a new array of twice capacity, with the old values copied in: length 4 and capacity 5
        // give length 10 with the last 6 slots set to 0. Otherwise the same array comes back, so
        // callers must use the return value. A capacity above Integer.MAX_VALUE / 2 makes the
        // doubled size negative, and the allocation throws NegativeArraySizeException.
        if (source == null) {

            source = new float[capacity];

        } else if (source.length < capacity) {

            final int CAPACITY_MULTIPLE = 2;
            final int resultCapacity = capacity * CAPACITY_MULTIPLE;
            float[] resultArray = new float[resultCapacity];

            int sourceLength = source.length;
            for (int i = 0; i < sourceLength; ++i) {
                resultArray[i] = source[i];
            }

            return resultArray;
        }

        return source;
    }
}
