/*
 * Loads font files from the app's assets into Typeface objects and keeps them in a static map
 * keyed by asset path, so later requests for the same path are served from the map. The named
 * getters prefix the font directory and call loadTypefaceCached, either directly or through
 * getTypefaceFromAsset with the plain default typeface as the fallback.
 */
package com.tormelin.bookread.util;

import android.content.Context;
import android.graphics.Typeface;

import com.tormelin.commonlib.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    public static final String FONT_UNI_SANS_HEAVY_ITALIC = "UNI SANS HEAVY ITALIC.OTF";

    public static final String FONT_PHILOSOPHER_BOLD = "Philosopher-Bold.ttf";
    public static final String FONT_VOLKHOV_ITALIC = "volkhov_Italic.ttf";

    public static final String FONT_DIR = "font/";

    /**
     * Shared by all callers with no synchronization. A failed load stores the fallback under that
     * path, so later calls return it without retrying, even if they pass a different default.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * 加载字体，失败时缓存并返回默认字体
     */
    public static Typeface loadTypefaceCached(Context context, String fontName, Typeface defaultTypeface) {
        Typeface tf;
        if (typefaceCache.containsKey(fontName)) {
            tf = typefaceCache.get(fontName);
        } else {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
                tf = defaultTypeface;
            }
            typefaceCache.put(fontName, tf);
        }
        return tf;
    }

    /**
     * 加载字体
     */
    public static Typeface getPhilosopherBold(Context context) {
        return getTypefaceFromAsset(context, FONT_DIR + FONT_PHILOSOPHER_BOLD);
    }

    /**
     * 加载字体
     */
    public static Typeface getTypefaceFromAsset(Context context, String fontName) {
        return loadTypefaceCached(context, fontName, Typeface.DEFAULT);
    }

    public static Typeface getUniSansHeavyItalic(Context context) {
        // Falls back to the bold default typeface instead of the plain one the other getters use.
        return loadTypefaceCached(context, FONT_DIR+FONT_UNI_SANS_HEAVY_ITALIC, Typeface.DEFAULT_BOLD);
    }

    public static Typeface getVolkhovItalic(Context context) {
        return getTypefaceFromAsset(context, FONT_DIR + FONT_VOLKHOV_ITALIC);
    }
}
