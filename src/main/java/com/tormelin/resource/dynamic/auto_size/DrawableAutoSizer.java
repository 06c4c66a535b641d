/*
 * Scales the geometry of layer, gradient and paint drawables by the current width scale, walking
 * nested layers recursively. applyTo is the synchronized entry point: it records each resource id
 * in appliedIds so an id is scaled at most once, borrows a pooled Rect and Outline for the walk,
 * and returns them afterwards. Sizes, insets, padding and corner radii are multiplied in place,
 * and pixel values are truncated to int.
 */
package com.tormelin.resource.dynamic.auto_size;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;

import com.tormelin.resource.dynamic.OutlinePool;
import com.tormelin.resource.dynamic.RectPool;

import java.util.HashSet;
import java.util.Set;

public class DrawableAutoSizer {
    /**
     * Entries are only ever added in this class, so a drawable for an id is scaled only on the
     * first request that reaches applyTo.
     */
    public static Set<Integer> appliedIds = new HashSet<>();
    public static Outline sharedOutline = null;

    /**
     * 按宽度缩放比例处理 drawable，同一 id 只处理一次
     *
     * @param id id
     * @param drawable drawable
     */
    public synchronized static void applyTo(int id, Drawable drawable) {
        // Null drawables return before the id is recorded, so a later non-null drawable for the
        // same id is still scaled.
        if (drawable == null){
            return;
        }
        if (appliedIds.contains(id)) {
            return;
        }
        appliedIds.add(id);
        Outline outline = OutlinePool.obtain();
        Rect rect = RectPool.obtain();
        scaleDrawableRecursive(drawable, AutoSizeScale.widthScale, rect, outline);
        OutlinePool.release(outline);
        RectPool.release(rect);
    }

    /**
     * 缩放图片尺寸
     *
     * @param drawable drawable
     * @param scale    缩放比例
     * @param rect     对象池接收器
     */
    public static void scaleDrawableRecursive(Drawable drawable, float scale, Rect rect, Outline outline) {
        // A scale of 1 means there is nothing to change, and 0 is skipped so sizes are never
        // collapsed to zero.
        if (scale == 0 || scale == 1) {
            return;
        }
        if (drawable == null) {
            return;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, count = layerDrawable.getNumberOfLayers(); i < count; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 调整layer的大小
                    int tmp;
                    // Only positive sizes and insets are scaled, so unset layer values stay as
                    // they are. Example: a width of 40 at scale 1.125 becomes (int) 45.0 = 45.
                    if ((tmp = layerDrawable.getLayerWidth(i)) > 0) {
                        layerDrawable.setLayerWidth(i, (int) (tmp * scale));
                    }
                    if ((tmp = layerDrawable.getLayerHeight(i)) > 0) {
                        layerDrawable.setLayerHeight(i, (int) (tmp * scale));
                    }
                    // 调整layer的偏移
                    if ((tmp = layerDrawable.getLayerInsetBottom(i)) > 0) {
                        layerDrawable.setLayerInsetBottom(i, (int) (tmp * scale));
                    }
                    if ((tmp = layerDrawable.getLayerInsetTop(i)) > 0) {
                        layerDrawable.setLayerInsetTop(i, (int) (tmp * scale));
                    }
                    if ((tmp = layerDrawable.getLayerInsetLeft(i)) > 0) {
                        layerDrawable.setLayerInsetLeft(i, (int) (tmp * scale));
                    }
                    if ((tmp = layerDrawable.getLayerInsetRight(i)) > 0) {
                        layerDrawable.setLayerInsetRight(i, (int) (tmp * scale));
                    }
                }
                // Padding belongs to the LayerDrawable as a whole, so it is scaled only on the
                // loop's first pass. The int fields truncate: a padding of 10 at 1.125 becomes 11.
                if (i == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layerDrawable.getPadding(rect);
                    rect.top *= scale;
                    rect.bottom *= scale;
                    rect.left *= scale;
                    rect.right *= scale;
                    layerDrawable.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                }
                // Each child is scaled with the same scale and shares this Rect, which the padding
                // steps reuse.
                scaleDrawableRecursive(layerDrawable.getDrawable(i), scale, rect, outline);
            }
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            // padding
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The shared Rect is zeroed first so that values from an earlier layer cannot leak
                // into this padding check.
                rect.top = rect.left = rect.right = rect.bottom = 0;
                gradientDrawable.getPadding(rect);
                // Padding is set again only when at least one side is non-zero.
                if (rect.left != 0 || rect.right != 0 || rect.top != 0 || rect.bottom != 0) {
                    gradientDrawable.setPadding((int) (rect.left * scale), (int) (rect.top * scale), (int) (rect.right * scale), (int) (rect.bottom * scale));
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                float tmp = gradientDrawable.getCornerRadius();
                // Both the uniform radius and the eight per-corner radii are scaled, and only
                // positive entries change. Any Throwable while reading or writing the radii is
                // ignored.
                if (tmp > 0) {
                    gradientDrawable.setCornerRadius(tmp * scale);
                }
                // 调整圆角
                try {
                    float[] radusList = gradientDrawable.getCornerRadii();
                    if (radusList != null && radusList.length == 8) {
                        for (int j = 0; j < radusList.length; j++) {
                            if (radusList[j] > 0) {
                                radusList[j] = radusList[j] * scale;
                            }
                        }
                        gradientDrawable.setCornerRadii(radusList);
                    }
                } catch (Throwable e) {
                }
            }
        }
        // This runs for every drawable type that reaches here; only a PaintDrawable whose outline
        // reports a positive radius gets its corner radius scaled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (outline != null) {
                drawable.getOutline(outline);
                float radius = outline.getRadius();
                if (radius > 0 && drawable instanceof PaintDrawable) {
                    ((PaintDrawable) drawable).setCornerRadius(radius * scale);
                }
            }
        }
    }

    /**
     * Matches exactly the three types scaleDrawableRecursive handles; null returns false.
     */
    public static boolean isScalable(Drawable drawable){
        if (drawable instanceof LayerDrawable){
            return true;
        }
        if (drawable instanceof GradientDrawable){
            return true;
        }
        return drawable instanceof PaintDrawable;
    }
}
