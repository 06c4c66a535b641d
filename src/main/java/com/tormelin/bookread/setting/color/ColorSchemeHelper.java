package com.tormelin.bookread.setting.color;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.lib.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The reader's fonts: the system default, or a font file (bundled or downloaded) kept under the
 * app's "fonts" folder by its file name.
 */
public class ColorSchemeHelper {
    /** Name standing for the system's default typeface. */
    public static final String DEFAULT_FONT_NAME = "default";

    private static final String FONT_DIR = "fonts";

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private static boolean isDefault(String fontName) {
        return TextUtils.isEmpty(fontName) || DEFAULT_FONT_NAME.equalsIgnoreCase(fontName);
    }

    /** Where the font file of fontName is (or is to be) stored. */
    public static String getFontPath(String fontName) {
        Context context = BookReadApp.getInstance();
        File dir = new File(context.getFilesDir(), FONT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fontName).getPath();
    }

    /** True when the font's file has been stored. */
    public static boolean isFontExist(String fontName) {
        if (isDefault(fontName)) {
            return false;
        }
        File file = new File(getFontPath(fontName));
        return file.isFile() && file.length() > 0;
    }

    /** True when the font can be used: the default, or a stored font file. */
    public static boolean isFontAvailable(String fontName) {
        return isDefault(fontName) || isFontExist(fontName);
    }

    /** The typeface of fontName, or the default one when it is not stored or cannot be read. */
    public static synchronized Typeface getTypeface(String fontName) {
        if (!isFontExist(fontName)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(getFontPath(fontName));
            } catch (RuntimeException e) {
                Logger.error(e);
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
