/*
 * Supplies the colours, drawables and resource ids for five visual styles of a bundle card,
 * through one shared instance from getInstance(). Each style-dependent table is a parallel array
 * with five entries, so a style is simply an index from 0 to 4 into all of them. The colour
 * getters fall back to entry 0 when the style is out of range. The drawable builders index the
 * tables directly, so they need a valid style. createBackground combines createTopDrawable,
 * createHighlightDrawable and createBottomDrawable into the layers of a layer-list resource.
 */
package com.tormelin.bookread.bundle;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;

public class BundleDrawableFactory {

    /**
     * Eagerly created shared instance returned by getInstance(); the protected constructor lets
     * subclasses exist but callers of this class are expected to use this one.
     */
    static BundleDrawableFactory instance = new BundleDrawableFactory();

    /**
     * Converted to pixels when the instance is built, so later density changes are not reflected;
     * shared by the top and bottom gradients.
     */
    private float cornerRadius = DensityUtils.dp2px(10.0f);

    /**
     * Two-colour vertical gradient per style for createTopDrawable; row index equals style.
     */
    private int[][] topGradientColors = new int[][]{
            new int[]{Color.parseColor("#ec8964"), Color.parseColor("#d85f4c")},
            new int[]{Color.parseColor("#f27568"), Color.parseColor("#c94670")},
            new int[]{Color.parseColor("#e6a182"), Color.parseColor("#874638")},
            new int[]{Color.parseColor("#525264"), Color.parseColor("#403d4f")},
            new int[]{Color.parseColor("#eeb880"), Color.parseColor("#eeb880")}
    };
    /**
     * Three colours per style whose positions come from the gradientStops row of the same index,
     * so both tables must keep the same row count and three entries per row.
     */
    private int[][] cardGradientColors = new int[][]{
            new int[]{Color.parseColor("#fff6ef"), Color.parseColor("#FFF8F5"), Color.parseColor("#ffe0db")},
            new int[]{Color.parseColor("#fff3ef"), Color.parseColor("#FFF9F9"), Color.parseColor("#ffdce5")},
            new int[]{Color.parseColor("#fff3ee"), Color.parseColor("#FFF9F6"), Color.parseColor("#ffe2d5")},
            new int[]{Color.parseColor("#424257"), Color.parseColor("#444153"), Color.parseColor("#2b283b")},
            new int[]{Color.parseColor("#f8eadc"), Color.parseColor("#f8eadc"), Color.parseColor("#f8eadc")}
    };
    /**
     * Relative colour positions from 0 to 1; for style 2 the middle colour sits at 57% of the
     * gradient instead of 53%.
     */
    private float[][] gradientStops = new float[][]{
            new float[]{0f, 0.53f, 1f},
            new float[]{0f, 0.53f, 1f},
            new float[]{0f, 0.57f, 1f},
            new float[]{0f, 0.55f, 1f},
            new float[]{0f, 0.55f, 1f}
    };
    /**
     * Two-colour horizontal gradient per style used by createBottomDrawable.
     */
    private int[][] bottomGradientColors = new int[][]{
            new int[]{Color.parseColor("#ec8a65"), Color.parseColor("#d85e4c")},
            new int[]{Color.parseColor("#df6052"), Color.parseColor("#c84473")},
            new int[]{Color.parseColor("#a56345"), Color.parseColor("#903935")},
            new int[]{Color.parseColor("#feddaa"), Color.parseColor("#f8c58b")},
            new int[]{Color.parseColor("#eeb880"), Color.parseColor("#eeb880")}
    };
    /**
     * Drawable id per style, read through getHighlightResId; the last entry holds 0 rather than a
     * resource id.
     */
    private int[] highlightResIds = new int[]{R.drawable.small_bundle_hight_light_1, R.drawable.small_bundle_hight_light_2, R.drawable.small_bundle_hight_light_3, R.drawable.small_bundle_hight_light_4, 0};
    // 问号icon图标
    private int[] questionResIds = new int[]{R.drawable.small_bundle_question_1, R.drawable.small_bundle_question_2, R.drawable.small_bundle_question_3, R.drawable.small_bundle_question_4, R.drawable.small_bundle_question_5};
    private int[] highlightColors = new int[]{Color.parseColor("#af4438"), Color.parseColor("#bf4465"), Color.parseColor("#b25349"), Color.parseColor("#ffeed0"), Color.parseColor("#7e4b22")};
    private int[] iconColors = new int[]{Color.parseColor("#973c20"), Color.parseColor("#8f2535"), Color.parseColor("#812d25"), Color.parseColor("#dfc494"), Color.parseColor("#7e4b22")};
    private int[] tagColors = new int[]{Color.parseColor("#b36d63"), Color.parseColor("#c77588"), Color.parseColor("#bf7267"), Color.parseColor("#c2b7ad"), Color.parseColor("#b9875f")};
    private int[] subColors = new int[]{Color.parseColor("#d59f94"), Color.parseColor("#e3a8b5"), Color.parseColor("#d59183"), Color.parseColor("#868084"), Color.parseColor("#dca87e")};
    private int[] lineColors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#2b283b"), Color.parseColor("#7e4b22")};
    private int[] maskColors = new int[]{Color.parseColor("#FFFAF9"), Color.parseColor("#FFF6F7"), Color.parseColor("#fefaf9"), Color.parseColor("#474455"), Color.parseColor("#66ffffff")};
    private int[]strokeColors = new int[]{Color.parseColor("#b36d63"), Color.parseColor("#c77588"), Color.parseColor("#c5786d"), Color.parseColor("#968E8E"), Color.parseColor("#a86e3f")};

    protected BundleDrawableFactory() {

    }

    /**
     * Builds the inner bordered gradient for a style. The style is used as a raw index, so a value
     * outside 0 to 4 throws ArrayIndexOutOfBoundsException. The radius of 9dp is a bit below the
     * outer 10dp corner.
     */
    public Drawable createHighlightDrawable(int style) {
        int[] colors = cardGradientColors[style];
        float[] stop = gradientStops[style];
        int radius = DensityUtils.dp2px(9.0f);
        GradientBorderDrawable drawable = new GradientBorderDrawable(0.0f, 0.0f, 0.7f, 2.5f, colors, radius);
        drawable.setPositions(stop);
        return drawable;
    }

    /**
     * Read as a GradientDrawable corner-radii array of x,y pairs starting top-left, the four zeros
     * square the top corners and only the bottom two are rounded by cornerRadius. The style is not
     * range-checked.
     */
    public Drawable createBottomDrawable(int style) {
        int[] colors = bottomGradientColors[style];
        return DrawableUtil.getGradientDrawable(AppEnv.getAppContext(), colors, GradientDrawable.Orientation.LEFT_RIGHT, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
    }

    /**
     * Range-checked lookup: style 3 returns tagColors[3], while -1 or 7 both return tagColors[0].
     * The other colour and resource getters below follow the same fallback rule.
     */
    public int getTagColor(int style) {
        if (style > -1 && style < tagColors.length) {
            return tagColors[style];
        }
        return tagColors[0];
    }

    public int getSubColor(int style) {
        if (style > -1 && style < subColors.length) {
            return subColors[style];
        }
        return subColors[0];
    }


    public int getMaskColor(int style) {
        int ret = maskColors[0];
        if (style > -1 && style < maskColors.length) {
            ret = maskColors[style];
        }
        return ret;
    }

    public int getStrokeColor(int style) {
        int ret = strokeColors[0];
        if (style > -1 && style < strokeColors.length) {
            ret = strokeColors[style];
        }
        return ret;
    }

    public int getHighlightResId(int style) {
        if (style > -1 && style < highlightResIds.length) {
            return highlightResIds[style];
        }
        return highlightResIds[0];
    }


    public int getHintColor(int style) {
        if (style > -1 && style < highlightColors.length) {
            return highlightColors[style];
        }
        return highlightColors[0];
    }

    public int getLineColor(int style) {
        if (style > -1 && style < lineColors.length) {
            return lineColors[style];
        }
        return lineColors[0];
    }

    public int getQuestionResId(int style) {
        if (style > -1 && style < questionResIds.length) {
            return questionResIds[style];
        }
        return questionResIds[0];
    }

    public int getIconColor(int style) {
        if (style > -1 && style < iconColors.length) {
            return iconColors[style];
        }
        return iconColors[0];
    }

    /**
     * mutate() gives this drawable its own state, so replacing layers does not alter other
     * drawables loaded from the same resource. The top gradient goes into the layer with id under,
     * and the highlight drawable into the layer with id above. If the resource is not a
     * LayerDrawable it is returned unchanged and the three built drawables are discarded.
     */
    public Drawable createBackground(int style) {
        LayerDrawable drawable;
        Drawable top = createTopDrawable(style);
        Drawable under = createHighlightDrawable(style);
        Drawable bottom = createBottomDrawable(style);
        Drawable background = ResourceUtils.getDrawable(R.drawable.small_bundle_top_bg_bg);
        background = background.mutate();
        if (background instanceof LayerDrawable) {
            drawable = (LayerDrawable) background;
            drawable.setDrawableByLayerId(R.id.under, top);
            drawable.setDrawableByLayerId(R.id.above, under);
            drawable.setDrawableByLayerId(R.id.bottom, bottom);
        }
        return background;
    }

    /**
     * All eight radii are cornerRadius, so every corner is rounded; the style is used without a
     * range check.
     */
    public Drawable createTopDrawable(int style) {
        Drawable ret;
        int[] colors = topGradientColors[style];
        ret = DrawableUtil.getGradientDrawable(AppEnv.getAppContext(), colors, GradientDrawable.Orientation.TOP_BOTTOM, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        return ret;
    }


    /**
     * Returns the same object on every call, so every caller shares one set of tables.
     */
    public static BundleDrawableFactory getInstance() {
        return instance;
    }
}
