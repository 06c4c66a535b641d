/*
 * A lazily created singleton that reads a design width from the app's manifest meta-data and
 * derives width and font scales into AutoSizeScale's static fields. It then scales inflated views
 * using pooled Rect and Outline objects. configure must run before any scaling so that the scales
 * reflect the current screen.
 */
package com.tormelin.resource.dynamic.auto_size;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.tormelin.resource.dynamic.OutlinePool;
import com.tormelin.resource.dynamic.RectPool;

public class AutoSizeManager {
    static AutoSizeManager instance;

    public static AutoSizeManager getInstance(){
        if (instance == null){
            instance = new AutoSizeManager();
        }
        return instance;
    }

    AutoSizeListener listener;

    /**
     * Borrows one Rect and one Outline for the whole view pass and returns them to their pools
     * afterwards.
     */
    public void applyAutoSize(View view){
        Rect rect = RectPool.obtain();
        Outline outline = OutlinePool.obtain();
        AutoSizeScale.scaleView(view, rect, outline, listener);
        RectPool.release(rect);
        OutlinePool.release(outline);
    }

    public final static String DESIGN_WIDTH_IN_DP = "DESIGN_WIDTH_IN_DP";

    public void configure(Context context){
        int designWidthInDp = 0;
        try {
            // Missing meta-data, a missing key, or any other error leaves designWidthInDp at 0,
            // which keeps both scales at 1.
            ApplicationInfo info = context.getApplicationContext().getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData.containsKey(DESIGN_WIDTH_IN_DP)){
                designWidthInDp = info.metaData.getInt(DESIGN_WIDTH_IN_DP);
            }
        } catch (Throwable ignored){
        }
        AutoSizeScale.widthScale = 1;
        AutoSizeScale.fontScale = 1;
        if (designWidthInDp > 0){
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Width scale = screen width in dp / design width. Example: 1080 px at density 3 with
            // a design width of 360 gives 1080/360/3 = 1.0, which stays 1; a design width of 320
            // gives 1.125, which is applied.
            float newScaleSize = displayMetrics.widthPixels / (float) designWidthInDp;
            newScaleSize /= displayMetrics.density;
            // Differences of 0.05 or less are ignored, so screens that nearly match the design
            // keep a scale of exactly 1.
            if (Math.abs(newScaleSize - AutoSizeScale.widthScale) > .05) {
                AutoSizeScale.widthScale = newScaleSize;
            }
            newScaleSize = displayMetrics.widthPixels / (float)designWidthInDp ;
            // Font scale divides by scaledDensity, so the user's font size setting feeds in: with
            // scaledDensity 3.3, the 1080/360 example gives about 0.91.
            newScaleSize /= displayMetrics.scaledDensity;
            if (Math.abs(newScaleSize - AutoSizeScale.fontScale) > .05) {
                AutoSizeScale.fontScale = newScaleSize;
            }
        }
    }

    AutoSizeManager(){}

    public float scaleWidth(float sizeInDp){
        return AutoSizeScale.scaleWidth(sizeInDp);
    }

    public float scaleFontSize(float sizeInSp){
        return AutoSizeScale.scaleFontSize(sizeInSp);
    }

    public void setListener(AutoSizeListener listener) {
        this.listener = listener;
    }
}
