/*
 * Dims an activity window by setting the alpha of a black foreground drawable on the decor view,
 * leaving the activity's own views untouched. A stack records each positive alpha so nested
 * dimming can be undone: `setAlpha(0)` pops the newest level and restores the one beneath it, or
 * clears the dim when none remains.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.tormelin.commonlib.utils.LogUtils;

import java.util.Stack;

public class WindowDimmer implements AlphaAdjustable {

    private Activity activity;
    /**
     * Each positive `setAlpha` pushes its value, and each `setAlpha(0)` pops one. Example: 100,
     * then 150, then 0 pops 150 and reapplies 100; another 0 pops 100 and applies 0.
     */
    private Stack<Integer> alphaStack = new Stack<>();

    public WindowDimmer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setAlpha(int alpha) {
        int targetAlpha = alpha;
        if (alpha == 0 && !alphaStack.empty()) {
            alphaStack.pop();
            if (!alphaStack.isEmpty()) {
                targetAlpha = alphaStack.peek();
            }
        }

        // A decor view that is not a FrameLayout gets no dimming, but the stack below is still
        // updated.
        if  (activity.getWindow().getDecorView() instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            //向 window 上追加前景层进行透明度调节，不影响具体 Activity
            Drawable foregroundDrawable = decorView.getForeground();

            // The drawable is created on first use and reused afterwards, so later calls only
            // change its alpha.
            if (foregroundDrawable == null) {
                foregroundDrawable = new ColorDrawable(Color.BLACK);
                decorView.setForeground(foregroundDrawable);
            }

            try {
                foregroundDrawable.setAlpha(targetAlpha);
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            decorView.invalidate();
        }

        if (alpha > 0) {
            alphaStack.push(alpha);
        }
    }
}
