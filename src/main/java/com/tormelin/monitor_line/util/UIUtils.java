/*
 * Static helpers for an Activity's window and the screen. They provide three separate full-screen
 * checks (theme attribute, decor-view system UI flag, window layout flag), which isInFullScreen
 * combines. They also give screen height, width and diagonal size, status bar height, and lookups
 * of a view's content root, resource id name and on-screen rectangle. Methods without a Context
 * parameter read the application context from MonitorLineManager.getInstance(), so that manager
 * must hold a context before they are called. getViewRectOnScreen ties several together: it asks
 * isInFullScreen and, when the window is not full screen, subtracts the status bar height from the
 * view's top.
 */
package com.tormelin.monitor_line.util;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AnyRes;

import com.tormelin.monitor_line.R;
import com.tormelin.monitor_line.start.MonitorLineManager;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * description： UI工具类
 */
public class UIUtils {
    private static final String TAG = "UIUtils";

    /**
     * 是否全屏
     * @param context context or activity
     */
    public static boolean isFullScreen(Context context) {

        // Only an Activity has a window whose decor view can be inspected, so any other Context
        // reports not full screen.
        if (!(context instanceof Activity)) {
            return false;
        }

        Window window = ((Activity) context).getWindow();
        if (null == window) {
            return false;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return false;
        }

        // Reads the decor view's system UI visibility bits; every bit of SYSTEM_UI_FLAG_FULLSCREEN
        // must be set for true.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        return (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    /**
     * Reads FLAG_FULLSCREEN from the window's layout attributes, which the activity or its theme
     * set; any non-Activity context yields false.
     */
    public static boolean isWindowFlagFullScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity)context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Resolves android:windowFullscreen from the context's theme without following references,
     * because resolveRefs is false. True comes back only when the attribute holds a literal
     * boolean with nonzero data; any other type or an unresolved attribute gives false. Works for
     * any Context, not only an Activity.
     */
    public static boolean isThemeFullScreen (Context context) {
        Resources.Theme theme = context.getTheme();

        if (theme != null) {
            TypedValue tv = new TypedValue();

            if (theme.resolveAttribute(
                    android.R.attr.windowFullscreen,
                    tv, false)) {
                tv.coerceToString();
                if (tv.type == TypedValue.TYPE_INT_BOOLEAN && tv.data != 0)
                    return true;
            }
        }
        return false;
    }


    /**
     * 四舍五入
     *
     * @param value  原始值
     * @param digits 保留小数位
     * @return 四舍五入后的结果
     */
    private static double roundDecimal(double value, int digits) {
        // Rounds half up at the given number of decimals; for example, 5.25 with digits 1 becomes
        // 5.3 and 5.44 becomes 5.4.
        BigDecimal decimal = new BigDecimal(value);
        return decimal.setScale(digits, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * 取到界面的contentView，并以tag缓存，避免重复查找
     */
    public static View getContentView(Activity activity) {

        // The decor view is cast to FrameLayout, and the found child is cached on it as a tag
        // under apm_app_contentview_id, so later calls skip the scan.
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();

        View stashView = (View) rootView.getTag(R.id.apm_app_contentview_id);
        if (stashView != null) {
            return stashView;
        }
        // Picks the first child that is either a LinearLayout with no resource id name or any
        // FrameLayout, since && binds tighter than ||. If no child matches, null is returned and
        // nothing is cached, so the next call scans again.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof LinearLayout && TextUtils.isEmpty(UIUtils.getViewIdName(view).trim())
                    || view instanceof FrameLayout) {
                rootView.setTag(R.id.apm_app_contentview_id, view);
                stashView = view;
                return stashView;
            }
        }

        return stashView;
    }

    /**
     * 取view的id名，格式为 " 包名:类型/名称"
     */
    public static String getViewIdName(View view) {
        // Returns an empty string when the view has no id or the id does not pass the checks
        // below. Otherwise it returns text of the form " package:type/entry" with a leading space.
        int viewId = view.getId();

        String packageName = "";
        StringBuilder sb = new StringBuilder();

        if (viewId != View.NO_ID) {
            final Resources r = view.getResources();

            // viewId > 0 rejects ids with the top bit set, and isValidResourceId also rejects ids
            // whose top byte is zero.
            if (viewId > 0 && UIUtils.isValidResourceId(viewId) && r != null) {
                try {
                    int packageIdMask = 0xff000000;// packageId is the 4th byte
                    // of the id.
                    int packageId = viewId & packageIdMask;
                    // The top byte is the package id: 0x7f becomes "app", 0x01 becomes "android",
                    // and any other is looked up by name. For example, 0x7f0a0012 masks to
                    // 0x7f000000 and gives the prefix " app:".
                    switch (packageId) {
                        case 0x7f000000:
                            packageName = "app";
                            break;
                        case 0x01000000:
                            packageName = "android";
                            break;
                        default:
                            packageName = r.getResourcePackageName(viewId);
                            break;
                    }
                    // All lookups finish before anything is appended, so a NotFoundException from
                    // any of them leaves the builder empty and the method returns "".
                    String typeName = r.getResourceTypeName(viewId);
                    String entryName = r.getResourceEntryName(viewId);
                    sb.append(" ");
                    sb.append(packageName);
                    sb.append(":");
                    sb.append(typeName);
                    sb.append("/");
                    sb.append(entryName);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(sb.toString())) {
            return "";
        } else {
            return sb.toString();
        }
    }

    /**
     * 获取包括虚拟按键在内的高
     */
    public static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager) MonitorLineManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int heightPixels = 0;
        try {
            // Calls Display.getRealMetrics reflectively to get the full display height, including
            // system bars. Any failure leaves heightPixels at 0.
            Class<?> c = Class
                    .forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics",
                    DisplayMetrics.class);
            method.invoke(display, dm);
            heightPixels = dm.heightPixels;
        } catch (Exception e) {
            e.toString();
        }
        return heightPixels;
    }


    /**
     * 获取屏幕对角线的长度，单位：英寸
     */
    public static double getScreenDiagonalInches(Activity activity) {
        double diagonalLengthInches = 0d;
        try {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            Point realSize = new Point();
            display.getRealSize(realSize);
            // Divides the real pixel size on each axis by the physical dots per inch on that axis
            // and takes the hypotenuse. For example, 1080x2340 at 400 dpi gives 2.7 and 5.85
            // inches, a diagonal near 6.44, rounded to 6.4. Any exception leaves the result at 0.
            float w = (float) realSize.x / displayMetrics.xdpi;
            float h = (float) realSize.y / displayMetrics.ydpi;
            double diagonalInches = Math.sqrt(w * w + h * h);
            diagonalLengthInches = UIUtils.roundDecimal(diagonalInches, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diagonalLengthInches;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        Resources resources = MonitorLineManager.getInstance().getContext().getResources();
        // Looks up the platform dimension by name. If the platform lacks it, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException, which is not caught here.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取view在屏幕的坐标
     */
    public static Rect getViewRectOnScreen(View v) {
        Rect rect = new Rect();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        // Screen coordinates include the status bar, so outside full screen the top is shifted up
        // by its height to be relative to the area below it. For example, a view at screen y 300
        // with a 72 px status bar gets top 228. Right and bottom are computed after the shift, so
        // width and height are kept.
        if (!isInFullScreen(v.getContext())) {//若不是全屏，则进行校准
            rect.top -= getStatusBarHeight();
        }
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();
        return rect;
    }

    /**
     * 获取屏幕的宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) MonitorLineManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns 0 when the window service is unavailable; otherwise returns the default
        // display's width in pixels.
        if (windowManager == null) {
            return 0;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 是否为全屏状态
     */
    public static boolean isInFullScreen(Context context) {
        // The window counts as full screen if any of the three checks agrees; only the theme check
        // can return true for a non-Activity context.
        if (UIUtils.isThemeFullScreen(context) || UIUtils.isFullScreen(context) || UIUtils.isWindowFlagFullScreen(context)) {
            return true;
        }
        return false;
    }

    /**
     * 获取内容显示区域高度（不包括状态栏）
     */
    public static int getContentHeight() {
        // Real display height minus status bar height, for example 2340 - 72 = 2268. If the
        // reflective height lookup fails, this comes out negative.
        return getRealScreenHeight() - getStatusBarHeight();
    }

    private static boolean isValidResourceId(@AnyRes int id) {
        // The unsigned shift isolates the top (package) byte even for negative ids; for example,
        // 0x7f0a0012 >>> 24 is 0x7f. Only ids whose top byte is zero are rejected.
        return ((id >>> 24) == 0) ? false : true;
    }
}
