/*
 * Static view helpers: a dark overlay for night mode, outline-based rounded corners given in px or
 * dp, dp-to-px conversion using the application's display metrics, and background setters that
 * keep the view's padding. The methods share no state.
 */
package com.tormelin.commonlib.view;

import android.graphics.Outline;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.view.ViewCompat;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ColorUtil;

public class ViewHelper {

    /**
     * 设置View的前景色
     *
     * @param view view
     * @param day  当前是否是白天
     */
    public static void setDayNightForeground(View view, boolean day) {
        // View.setForeground is only available on a plain View from API 23, so older devices get
        // no overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (!day) {
            // 黑色遮罩
            int color = ColorUtil.getAlphaColor(Color.BLACK, 0.4F);
            view.setForeground(new ColorDrawable(color));
        } else {
            view.setForeground(null);
        }
    }

    /**
     * 设置View圆角
     *
     * @param view   需要设置圆角的View或者其子类，比如ImageView
     * @param radius 圆角半径，注意，这是像素px，不是dp
     */
    public static void setRoundCorners(View view, final float radius) {
        // 设置外形裁剪
        view.setOutlineProvider(new ViewOutlineProvider() {
            // The outline is computed from the current size each time it is requested, so it
            // follows resizes.
            @Override
            public void getOutline(View view, Outline outline) {
                // 参数：View的left、top、right、bottom。
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // 裁剪外形剪裁：true,默认false
        view.setClipToOutline(true);
    }

    public static float dpToPx(float dp) {
        // Without an application context, dp is returned unchanged, which amounts to a density of
        // 1.
        if (AppEnv.getAppContext() != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppEnv.getAppContext().getResources().getDisplayMetrics());
        }
        return dp;
    }

    /**
     * 设置背景图片并且保持原有的padding
     *
     * @param view            view
     * @param drawableResId drawable
     */
    public static void setBackgroundResKeepPadding(final View view, int drawableResId) {
        if (view == null) {
            return;
        }
        // Setting a background resource can replace the padding with the drawable's own padding,
        // so the four values are saved here and restored afterwards.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(drawableResId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置背景图片并且保持原有的padding
     *
     * @param view       view
     * @param background drawable
     */
    /** Sets the view's background drawable. */
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundDrawableKeepPadding(final View view, Drawable background) {
        if (view == null) {
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // ViewCompat sets the drawable, with the same save-and-restore of padding.
        ViewCompat.setBackground(view, background);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置View圆角
     *
     * @param view   需要设置圆角的View或者其子类，比如ImageView
     * @param radius 圆角半径，这是Dp值
     */
    public static void setRoundCornersDp(View view, float radius) {
        // The dp radius is converted to a whole number of pixels before the outline is set.
        setRoundCorners(view, dpToPxInt(radius));
    }

    private static int dpToPxInt(float dp) {
        // Adding 0.5 before truncating rounds to the nearest integer: 1dp at density 1.5 gives 1.5
        // + 0.5 = 2.0, so the result is 2.
        return (int) (dpToPx(dp) + 0.5f);
    }

}
