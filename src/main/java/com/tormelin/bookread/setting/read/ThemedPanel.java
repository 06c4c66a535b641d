/*
 * A base content holder for the bottom setting panels. On bind it keeps the root view, gives it a
 * background with rounded top corners, white by day and dark grey by night, and calls
 * NightModeHelper with 1 for night and 0 for day. Day or night comes from isDayMode, which
 * subclasses may override.
 */
package com.tormelin.bookread.setting.read;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.DrawableUtil;

public abstract class ThemedPanel implements BaseDialog2.DialogContentHolder {
    protected View view;

    public static void applyRoundedBackground(View v, boolean dayMode) {
        // A null view is ignored, so callers can pass a view that has not been inflated yet.
        if (v == null) {
            return;
        }
        // The corner radius of 22 is converted to whole pixels by MiscUtils.toPixelInt.
        int radius = MiscUtils.toPixelInt(22.0F);
        Context context = v.getContext();
        int color = dayMode ? Color.WHITE : Color.parseColor("#161616");
        // only the top corners are rounded
        ViewCompat.setBackground(v, DrawableUtil.createRoundDrawable(context, color, 0, 0,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
    }

    @Override
    public void bindView(View v) {
        // The field must be set first because applyDayMode works on it rather than on the
        // argument.
        this.view = v;
        applyDayMode(isDayMode(view));
    }

    protected void applyDayMode(boolean dayMode){
        applyRoundedBackground(view, dayMode);
        NightModeHelper.applyNightMode(view, !dayMode ? 1 : 0);
    }

    public static void applyBackground(View v, boolean dayMode) {
        applyRoundedBackground(v, dayMode);
    }

    public View getView() {
        return view;
    }

    /**
     * Subclasses may override this to choose day or night by another rule.
     */
    protected boolean isDayMode(View view) {
        return ReaderUtils.isSettingEnabledForView(view);
    }
}
