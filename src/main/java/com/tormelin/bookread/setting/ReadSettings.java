/*
 * Keeps the reader's display settings in the private preference file named by PREFS and turns them
 * into pixel sizes, colours and page-turn flags for layout and drawing. The object holds no
 * setting values: every getter reads the file again and every setter writes one key with apply.
 * Theme and background setters also bump a version counter that views compare to know when to
 * redraw. Many getters are aliases of one stored value, and some return fixed answers.
 */
package com.tormelin.bookread.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tormelin.bookread.BookReadApp;

/**
 * The reader's settings (text size, font, spacing, theme, background, page turning ...). Each
 * setter stores its value at once, so a setting is kept across screens and restarts.
 */
public class ReadSettings {
    private static final String PREFS = "read_settings";

    /** Text size level 0..18; the drawn size is (level + 12) sp. */
    private static final String KEY_TEXT_SIZE = "text_size";
    /** Line spacing 10..30 (tenths of the text size). */
    private static final String KEY_LINE_SPACING = "line_spacing";
    private static final String KEY_PARAGRAPH_SPACING_MODE = "paragraph_spacing_mode";
    private static final String KEY_FONT_NAME = "font_name";
    private static final String KEY_DAY_MODE = "day_mode";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system";
    private static final String KEY_BG_MODE = "bg_mode";
    private static final String KEY_BG_IMAGE = "bg_image";
    private static final String KEY_BG_DAY_COLOR = "bg_day_color";
    private static final String KEY_BG_NIGHT_COLOR = "bg_night_color";
    private static final String KEY_TEXT_COLOR = "text_color";
    private static final String KEY_PAGE_TURN_MODE = "page_turn_mode";
    private static final String KEY_VIEW_MODE = "view_mode";
    private static final String KEY_AUTO_BUY = "auto_buy";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_EMPTY_LINE_MODE = "empty_line_mode";
    private static final String KEY_LEFT_TAP_NEXT = "left_tap_next";
    private static final String KEY_IMMERSIVE = "immersive";
    private static final String KEY_THEME_VERSION = "theme_version";

    /**
     * Defaults for when the key is missing: level 6 gives 18 sp text, and spacing 15 adds half a
     * text size between lines.
     */
    public static final int DEFAULT_TEXT_SIZE = 6;
    public static final int DEFAULT_LINE_SPACING = 15;
    /**
     * Fallback colours for day and night; DAY_BG and NIGHT_BG equal the paper and night schemes in
     * SettingSchemeHelper, so with nothing stored one of those schemes is shown as selected.
     */
    private static final int DAY_BG = 0xFFF6F1E7;
    private static final int NIGHT_BG = 0xFF1A1A1A;
    private static final int DAY_TEXT = 0xFF333333;
    private static final int NIGHT_TEXT = 0xFF7A7A7A;

    private static ReadSettings instance;

    private ReadSettings() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; apart from the paragraph
     * image cache the object carries no state.
     */
    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    /** The settings file of the running application. */
    private SharedPreferences prefs() {
        return BookReadApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private float density() {
        // scaledDensity includes the user's system font scale, so text sizes and the paddings
        // below grow with it.
        return BookReadApp.getInstance().getResources().getDisplayMetrics().scaledDensity;
    }

    private void put(String key, int value) {
        // Each put opens its own editor and applies one key; apply writes to disk in the
        // background and reports no failure.
        prefs().edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private void changed() {
        // Reads the counter and stores it plus one; only the day mode, text colour and background
        // setters call it, so size, spacing or font changes leave the version as it was.
        put(KEY_THEME_VERSION, getThemeVersion() + 1);
    }

    // ---- text size ----

    /** Size level 0..18. */
    public int getTextSize() {
        return prefs().getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int level) {
        put(KEY_TEXT_SIZE, level);
    }

    public int getFontSize() {
        return getTextSize();
    }

    public int getTextSizeLevel() {
        return getTextSize();
    }

    public int getTextSizeOffset() {
        return getTextSize();
    }

    /** Drawn text size in pixels. */
    public int getTextSizePx() {
        // Adds 12 to the level to get sp, scales by scaledDensity and rounds to nearest: level 6
        // at scaledDensity 2.0 gives 18 * 2.0 + 0.5 = 36.5, cast to 36 px.
        return (int) ((getTextSize() + 12) * density() + 0.5f);
    }

    /** Width of one full-width character in pixels. */
    public float getCharWidth() {
        return getTextSizePx();
    }

    public int getTextWidth() {
        return getTextSizePx();
    }

    // ---- spacing ----

    /** Line spacing level 10..30. */
    public int getLineSpacing() {
        return prefs().getInt(KEY_LINE_SPACING, DEFAULT_LINE_SPACING);
    }

    public void setLineSpacing(int spacing) {
        put(KEY_LINE_SPACING, spacing);
    }

    /** Extra pixels between two lines: (spacing - 10) tenths of the text size. */
    public int getLineSpacingExtra() {
        // Integer math on pixels: with 36 px text and spacing 15, 36 * 5 / 10 = 18 px; spacing 10
        // gives 0, and a stored value below 10 gives a negative gap.
        return getTextSizePx() * (getLineSpacing() - 10) / 10;
    }

    public int getLineSpace() {
        return getLineSpacingExtra();
    }

    public float getLineSpacingRatio() {
        return getLineSpacing() / 10f;
    }

    public int getLineHeight() {
        // Text plus extra gap, for example 36 + 18 = 54 px at the defaults.
        return getTextSizePx() + getLineSpacingExtra();
    }

    public int getLayoutSpacing() {
        return getLineSpacingExtra();
    }

    public int getParagraphSpacingMode() {
        return prefs().getInt(KEY_PARAGRAPH_SPACING_MODE, 1);
    }

    /** Pixels between two paragraphs: none in mode 0, half a line in mode 1, a line in mode 2. */
    public int getParagraphSpacing() {
        // Multiplies before halving so rounding happens once: mode 1 with a 54 px line gives 1 *
        // 54 / 2 = 27 px, mode 2 gives 54.
        return getParagraphSpacingMode() * getLineHeight() / 2;
    }

    public int getParagraphSpace() {
        return getParagraphSpacing();
    }

    public int getParaSpacing() {
        return getParagraphSpacing();
    }

    public int getParagraphGap() {
        return getParagraphSpacing();
    }

    /** Space between the chapter title and the text (a page's title layout gives it back from its own margin). */
    public int getTitleSpacing() {
        return getLineSpacingExtra();
    }

    public int getCharSpacing() {
        return 0;
    }

    public int getEmptyLineMode() {
        return prefs().getInt(KEY_EMPTY_LINE_MODE, 0);
    }

    public boolean isTrimLeadingSpace() {
        return true;
    }

    public int getTypesetStyle() {
        return 0;
    }

    /**
     * Fixed margins in sp, scaled and truncated rather than rounded: 30 at scaledDensity 2.0 gives
     * 60 px.
     */
    public int getPaddingTop() {
        return (int) (30 * density());
    }

    public int getPaddingBottom() {
        return (int) (20 * density());
    }

    public int getVerticalPadding() {
        return (int) (16 * density());
    }

    public float getTopOffset() {
        return 0f;
    }

    public int getExtraOffset() {
        return 0;
    }

    public int getPageHeight() {
        return BookReadApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    // ---- font ----

    public String getFontName() {
        // An empty name is one ColorSchemeHelper treats as the system default typeface.
        return prefs().getString(KEY_FONT_NAME, "");
    }

    public void setFontName(String fontName) {
        put(KEY_FONT_NAME, fontName);
    }

    public String getTypefaceName() {
        return getFontName();
    }

    public String getBold() {
        return null;
    }

    public String getBoldStyle() {
        return null;
    }

    public String getItalic() {
        return null;
    }

    public String getItalicStyle() {
        return null;
    }

    public String getUnderline() {
        return null;
    }

    public String getMarkStyle() {
        return null;
    }

    // ---- theme ----

    public boolean isDayMode() {
        return prefs().getBoolean(KEY_DAY_MODE, true);
    }

    public void setDayMode(boolean dayMode) {
        put(KEY_DAY_MODE, dayMode);
        // Switching day and night bumps the theme version so views redraw with the other colour
        // set.
        changed();
    }

    public boolean isNightMode() {
        return !isDayMode();
    }

    public boolean isFollowSystem() {
        return prefs().getBoolean(KEY_FOLLOW_SYSTEM, false);
    }

    public void setFollowSystem(boolean follow) {
        put(KEY_FOLLOW_SYSTEM, follow);
    }

    /** Bumped on every theme or background change, so views know to redraw. */
    public int getThemeVersion() {
        return prefs().getInt(KEY_THEME_VERSION, 0);
    }

    public int getTextColor() {
        // In night mode the stored colour is ignored and the fixed night text colour is returned;
        // the stored colour applies to day mode only.
        int def = isDayMode() ? DAY_TEXT : NIGHT_TEXT;
        return isDayMode() ? prefs().getInt(KEY_TEXT_COLOR, def) : def;
    }

    /** Stores the day text color; mode 0 keeps the night color fixed. */
    public void setTextColor(int color, int mode) {
        put(KEY_TEXT_COLOR, color);
        // Bumps the theme version so views redraw; getParagraphImage redraws its bitmap by itself
        // once it sees the new colour.
        changed();
    }

    public int getNoteColor() {
        return 0x66FFB400;
    }

    public int getShadowColor() {
        // Black shadow with more alpha at night: 0x33 is about 20% and 0x66 about 40% opacity.
        return isDayMode() ? 0x33000000 : 0x66000000;
    }

    /** 1: background image, 2: plain color. */
    public int getBackgroundMode() {
        return prefs().getInt(KEY_BG_MODE, 2);
    }

    public void setBackgroundMode(int mode) {
        put(KEY_BG_MODE, mode);
        changed();
    }

    public String getBackgroundImagePath() {
        return prefs().getString(KEY_BG_IMAGE, "");
    }

    public void setBackgroundImagePath(String path) {
        put(KEY_BG_IMAGE, path);
        changed();
    }

    public String getBackgroundTileMode() {
        return "repeat";
    }

    /**
     * Cached dot bitmap and the colour it was drawn in; rebuilt only when the text colour no
     * longer matches.
     */
    private android.graphics.Bitmap paragraphImage;
    private int paragraphImageColor;

    /** The mark drawn between paragraphs that show a picture break: three dots in the text colour. */
    public synchronized android.graphics.Bitmap getParagraphImage() {
        // Synchronized so the colour check, rebuild and return happen together and two threads
        // never replace the bitmap mid-build.
        int color = getTextColor();
        if (paragraphImage == null || paragraphImageColor != color) {
            paragraphImageColor = color;
            // One unit is 4 sp rounded; the bitmap is 9 units by 2, with three dots of radius half
            // a unit centred at 1.5, 4.5 and 7.5 units. At scaledDensity 2.0, unit = 8, the bitmap
            // is 72 x 16 and the centres lie at x 12, 36, 60, y 8, radius 4.
            int unit = (int) (4 * density() + 0.5f);
            paragraphImage = android.graphics.Bitmap.createBitmap(unit * 9, unit * 2, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(paragraphImage);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            for (int i = 0; i < 3; i++) {
                canvas.drawCircle(unit * (1.5f + 3 * i), unit, unit / 2f, paint);
            }
        }
        return paragraphImage;
    }

    public int getBackgroundColor() {
        // Day and night keep separate stored colours, so picking a night colour leaves the day one
        // as it was.
        return isDayMode() ? prefs().getInt(KEY_BG_DAY_COLOR, DAY_BG) : prefs().getInt(KEY_BG_NIGHT_COLOR, NIGHT_BG);
    }

    public void setDayBackgroundColor(int color) {
        put(KEY_BG_DAY_COLOR, color);
        changed();
    }

    public void setNightBackgroundColor(int color) {
        put(KEY_BG_NIGHT_COLOR, color);
        changed();
    }

    /** The background image in mode 1 when its file can be read, else the background color. */
    public Drawable getBackgroundDrawable(Context context) {
        String path = getBackgroundImagePath();
        // The image is used only in day mode with background mode 1 and a non-empty path; in night
        // mode the night colour is always returned.
        if (isDayMode() && getBackgroundMode() == 1 && !TextUtils.isEmpty(path)) {
            BitmapDrawable d = new BitmapDrawable(context.getResources(), path);
            // BitmapDrawable decodes the file itself and holds a null bitmap when the file is
            // missing or unreadable, so that case also falls back to the colour.
            if (d.getBitmap() != null) {
                return d;
            }
        }
        return new ColorDrawable(getBackgroundColor());
    }

    public Drawable getBackground() {
        return getBackgroundDrawable(BookReadApp.getInstance());
    }

    public int getBrightness() {
        return prefs().getInt(KEY_BRIGHTNESS, -1);
    }

    public void setBrightness(int brightness) {
        put(KEY_BRIGHTNESS, brightness);
    }

    // ---- page turning and modes ----

    /** 0: simulation, 1: slide, 2: up-down scroll, 3: no animation (the page-turn panel's order). */
    public int getPageTurnMode() {
        return prefs().getInt(KEY_PAGE_TURN_MODE, 1);
    }

    public void setPageTurnMode(int mode) {
        put(KEY_PAGE_TURN_MODE, mode);
    }

    public int getTurnMode() {
        return getPageTurnMode();
    }

    public int getFlipStyle() {
        return getPageTurnMode();
    }

    public int getTurnAnimation() {
        return getPageTurnMode();
    }

    public int getTurnAnimationType() {
        return getPageTurnMode();
    }

    /** 1 when pages turn one by one, 0 when the text scrolls. */
    public int getPageMode() {
        // Only mode 2 (up-down scroll) counts as scrolling; simulation, slide and no animation
        // turn pages, as would any other stored value.
        return getPageTurnMode() == 2 ? 0 : 1;
    }

    public int getReadMode() {
        return getPageMode();
    }

    public int getViewMode() {
        return getPageMode();
    }

    public int getScrollMode() {
        // The inverse of getPageMode: 1 when scrolling.
        return getPageMode() == 0 ? 1 : 0;
    }

    public int getReadLayoutMode() {
        return 1;
    }

    public int getAutoScrollMode() {
        return 0;
    }

    public boolean isAnimationEnabled() {
        // Only mode 3 switches animation off.
        return getPageTurnMode() != 3;
    }

    public boolean isAnimationOn() {
        return isAnimationEnabled();
    }

    public boolean isTurnAnimationEnabled() {
        return isAnimationEnabled();
    }

    public boolean isSmoothTurn() {
        return isAnimationEnabled();
    }

    public boolean isSlideEnabled() {
        return getPageTurnMode() == 1;
    }

    public boolean isLeftTapNextPage() {
        return prefs().getBoolean(KEY_LEFT_TAP_NEXT, false);
    }

    public void setLeftTapNextPage(boolean value) {
        put(KEY_LEFT_TAP_NEXT, value);
    }

    public boolean isTapNextOnly() {
        return isLeftTapNextPage();
    }

    public boolean isImmersive() {
        return prefs().getBoolean(KEY_IMMERSIVE, true);
    }

    public boolean isFullScreen() {
        return isImmersive();
    }

    public boolean isPageEdgeEnabled() {
        return true;
    }

    public boolean isPageMarginEnabled() {
        return true;
    }

    public boolean isSymmetricPadding() {
        return true;
    }

    public boolean isOffsetEnabled() {
        return false;
    }

    public boolean isKeepLastLine() {
        return false;
    }

    public boolean isEndMarkEnabled() {
        return true;
    }

    public boolean isNoteVisible() {
        return true;
    }

    public boolean isSettingEnabled() {
        return true;
    }

    public boolean isTypesetterDirty() {
        return false;
    }

    /** 1: chapters are bought automatically when opened. */
    public int getAutoBuyMode() {
        return prefs().getInt(KEY_AUTO_BUY, 0);
    }

    public void setAutoBuyMode(int mode) {
        put(KEY_AUTO_BUY, mode);
    }

    public String getBookKey() {
        return "";
    }

    public void setEmptyLineMode(int mode) {
        put(KEY_EMPTY_LINE_MODE, mode);
    }
}
