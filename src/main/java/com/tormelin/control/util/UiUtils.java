/*
 * Helpers for screen and view geometry. Three separate full-screen tests read the theme attribute,
 * the decor view's system UI flags and the window's layout flags, and isFullscreen accepts any one
 * of them. getViewScreenRect relies on that result to decide whether to subtract the status bar
 * height from a view's on-screen position. Several methods take their context from ApmLineManager,
 * which must already be set up. View ids can also be turned into readable resource names.
 */
package com.tormelin.control.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.AnyRes;

import com.tormelin.control.start.ApmLineManager;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class UiUtils {
    private static final String TAG = "UIUtils";

    /**
     * 通过个 View 的 systemUi Visibility 判断 UI是否是全屏
     *
     * @param ctx activity
     * @return fullscreen
     */
    public static boolean isFullscreenUi(Context ctx) {
        // Only an Activity has a window to inspect, so any other context reports false.
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            Window win = act.getWindow();
            if (win == null) {
                return false;
            }
            View decorView = win.getDecorView();
            if (decorView == null) {
                return false;
            }
            // Tests the FULLSCREEN bit that code sets at runtime on the decor view.
            return ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN)
                    == View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        return false;
    }

    /**
     * 通过 Activity Flag 来判断窗口是否全屏
     *
     * @param ctx activity
     * @return fullscreen
     */
    public static boolean isActivityFullscreenFlag(Context ctx) {
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            WindowManager.LayoutParams winAttr = act.getWindow().getAttributes();
            // Reads the window flags, which reflect FLAG_FULLSCREEN whether it came from the theme
            // or from code.
            if ((winAttr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过 Theme 的 windowFullscreen 属性来判断 Activity 的绘制区域是否全屏
     *
     * @param ctx activity
     * @return fullscreen
     */
    public static boolean isThemeFullscreen(Context ctx) {
        Resources.Theme theme = ctx.getTheme();
        if (theme == null) {
            return false;
        }
        TypedValue value = new TypedValue();
        // With resolveRefs false the raw value is read, so only a direct boolean with nonzero data
        // counts as full screen; a reference type is not followed.
        if (theme.resolveAttribute(android.R.attr.windowFullscreen, value, false)) {
            value.coerceToString();
            if (value.type == TypedValue.TYPE_INT_BOOLEAN
                    && value.data != 0) {
                return true;
            }
        }
        return false;
    }

    private static double roundDouble(double input, int count) {
        //新建一个BigDecimal对象 并且 四舍五入
        // Half-up rounding, e.g. roundDouble(5.47, 1) gives 5.5.
        return new BigDecimal(input).setScale(count, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 返回 View id 的资源名, 形如 " android:id/title" 或 " app:id/xxx";
     * 没有可用的资源名时返回空串
     *
     * @param view View
     * @return resource name
     */
    public static String getViewResourceName(View view) {
        // Example: id 0x7F0A0012 has top byte 0x7F, so the package is written as "app", giving
        // something like " app:id/title".
        int id = view.getId();
        StringBuilder ident = new StringBuilder();
        if (id != View.NO_ID) {
            Resources r = view.getResources();
            // id > 0 drops negative ids, and isValidResourceId drops ids below 0x01000000, such as
            // small generated ids.
            if (id > 0 && isValidResourceId(id) && r != null) {
                String packageName;
                // Masks off everything but the top byte, which holds the package id.
                int res = 0xFF000000 & id;
                try {
                    // 0x01 is the framework package and 0x7F the app's own package; any other
                    // package id is looked up by name.
                    if (res == 0x01000000) {
                        packageName = "android";
                    } else if (res == 0x7F000000) {
                        packageName = "app";
                    } else {
                        packageName = r.getResourcePackageName(id);
                    }
                    // All three lookups run before anything is appended, so a NotFoundException
                    // leaves the builder empty and the method returns "".
                    String typeName = r.getResourceTypeName(id);
                    String entryName = r.getResourceEntryName(id);
                    ident.append(" ");
                    ident.append(packageName);
                    ident.append(":");
                    ident.append(typeName);
                    ident.append("/");
                    ident.append(entryName);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        String resourceName = ident.toString();
        return TextUtils.isEmpty(resourceName) ? "" : ident.toString();
    }

    public static int getRealScreenHeight() {
        WindowManager windowManager =
                (WindowManager) ApmLineManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Class c;
        int height = 0;
        try {
            c = Class.forName("android.view.Display");
            // getRealMetrics is called through reflection; it includes system decorations, and any
            // failure leaves the height at 0.
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            height = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.toString();
        }
        return height;
    }

    public static double getScreenDiagonalInches(Activity activity) {
        double inches;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Point point = new Point();
            display.getRealSize(point);
            int realHeight = point.y;
            int realWidth = point.x;
            // Pixels divided by dpi give inches along each axis; the diagonal follows by
            // Pythagoras. Example: 1080x2340 at 400 dpi gives 2.7 and 5.85, sqrt(7.29 + 34.2225) ≈
            // 6.44, rounded to 6.4.
            float x = (realWidth / dm.xdpi) * (realWidth / dm.xdpi);
            float y = (realHeight / dm.ydpi) * (realHeight / dm.ydpi);
            inches = roundDouble(Math.sqrt(x + y), 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reports 0 rather than throwing.
            inches = 0d;
        }

        return inches;
    }

    public static int getStatusBarHeight() {
        final Context context = ApmLineManager.getInstance().getContext();
        final Resources res = context.getResources();
        // Looks up the framework dimension by name, so the value follows the device's own system
        // resources.
        final int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resId);
    }

    public static Rect getViewScreenRect(View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        // Screen coordinates include the status bar area. Example: a view at y 300 with a 63 px
        // status bar gets top 237 when the screen is not full screen.
        view.getLocationOnScreen(location);
        rect.left = location[0]; //当前view的坐标相对屏幕的left
        rect.top = location[1]; //当前view的坐标相对屏幕的top
        if (!isFullscreen(view.getContext())) {
            final int statusBarHeight = getStatusBarHeight();
            rect.top -= statusBarHeight;
        }
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();

        return rect;
    }

    public static int getScreenWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) ApmLineManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns 0 when no window manager is available.
        if (wm == null) {
            return 0;
        }
        // getMetrics gives the app's display area, which may be smaller than the real screen
        // height used elsewhere.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static boolean isFullscreen(Context context) {
        // Checked in order theme, system UI flags, window flags; the first true result stops the
        // remaining checks.
        return isThemeFullscreen(context) || isFullscreenUi(context) || isActivityFullscreenFlag(context);
    }

    public static int getContentHeight() {
        final int screenHeight = getRealScreenHeight();
        final int statusBarHeight = getStatusBarHeight();
        // Example: a real height of 2340 and a 63 px status bar give 2277; if the reflective
        // lookup failed, the result is negative.
        return screenHeight - statusBarHeight;
    }

    private static boolean isValidResourceId(@AnyRes int id) {
        // The unsigned shift keeps only the package byte even for negative ids; a zero package
        // byte means the id is not a resource id.
        return id >>> 24 != 0;
    }
}
