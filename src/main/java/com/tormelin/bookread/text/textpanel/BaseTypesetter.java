package com.tormelin.bookread.text.textpanel;

import android.graphics.Paint;
import android.util.SparseIntArray;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.TextLayout;

/**
 * Base of the typesetters: measures characters with the Paint (widths are cached per text size
 * and typeface), knows which characters may not start or end a line, and turns a paragraph into
 * one x position per character, or into lines and runs when it is given a layout to fill.
 * Positions at or above {@link #EMPTY_MARK} are marks, not places on the line.
 */
public abstract class BaseTypesetter {
    /** Character not drawn (trimmed or hidden). */
    public static final int EMPTY_MARK = 100000;
    /** Tab, LF or CR. */
    public static final int BREAK_MARK = EMPTY_MARK + 1;
    /** Start and end of a hidden span. */
    public static final int TAG_MARK = EMPTY_MARK + 2;
    /** Inside a hidden span. */
    public static final int HIDDEN_MARK = EMPTY_MARK + 3;
    /** Opens and closes a picture. */
    public static final int BITMAP_START = EMPTY_MARK + 4;
    /** Characters of a picture's description. */
    public static final int BITMAP_BODY = EMPTY_MARK + 5;
    /** Space trimmed at a line end. */
    public static final int ZERO_WIDTH = EMPTY_MARK;

    /** Characters that may not start a line. */
    private static final String HEAD_PROHIBITED = "!),.:;?]}¨·ˇˉ―‖’”…∶、。〃々〉》」』】〕〗！＂＇），．：；？］｀｜｝～￠";
    /** Characters that may not end a line. */
    private static final String TAIL_PROHIBITED = "([{·‘“〈《「『【〔〖（．［｛￡￥";

    /** Width cache of single characters, for one text size and typeface at a time. */
    private static final SparseIntArray widthCache = new SparseIntArray();
    private static float cachedTextSize = -1;
    private static Object cachedTypeface;

    protected final Paint basePaint;
    protected int width;
    protected int height;
    /** Bit 8: stretch spaces to justify lines. */
    protected int flags = 8;
    protected float letterSpacing;
    protected boolean layoutEnabled;
    protected boolean previewMode;
    private final boolean customKernDisabled;

    public BaseTypesetter(Paint paint, int width, int height, boolean isCustomKernDisable) {
        this.basePaint = paint;
        this.width = width;
        this.height = height;
        this.customKernDisabled = isCustomKernDisable;
        this.letterSpacing = ReadSettings.getInstance().getCharSpacing();
    }

    /**
     * Lays out one paragraph. Returns one x per char of str (or marks) and writes each line's
     * first index into linehead; a typesetter that fills paragraph returns an empty array.
     * Returns null when linehead has too few entries.
     */
    public abstract float[] typesetParagraph(StringBuffer str, int[] linehead, int lineState, boolean newParagraph,
                                             int x, TextLayout.LayoutData paragraph);

    public float[] computePositions(StringBuffer str, int[] linehead, int lineState) {
        return typesetParagraph(str, linehead, lineState, true, 0, null);
    }

    public float[] computePositions(StringBuffer str, int[] linehead, int lineState, TextLayout.LayoutData paragraph) {
        return typesetParagraph(str, linehead, lineState, true, 0, layoutEnabled ? paragraph : null);
    }

    public static synchronized void reset() {
        widthCache.clear();
        cachedTextSize = -1;
        cachedTypeface = null;
    }

    public void setLayoutEnabled(boolean layoutEnabled) {
        this.layoutEnabled = layoutEnabled;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public Paint getPaint() {
        return basePaint;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width of c in whole pixels (rounded up), cached while size and typeface stay the same. */
    protected int measureChar(char c) {
        synchronized (BaseTypesetter.class) {
            if (previewMode || customKernDisabled) {
                return (int) Math.ceil(basePaint.measureText(String.valueOf(c)));
            }
            if (cachedTextSize != basePaint.getTextSize() || cachedTypeface != basePaint.getTypeface()) {
                widthCache.clear();
                cachedTextSize = basePaint.getTextSize();
                cachedTypeface = basePaint.getTypeface();
            }
            int w = widthCache.get(c, -1);
            if (w < 0) {
                w = (int) Math.ceil(basePaint.measureText(String.valueOf(c)));
                widthCache.put(c, w);
            }
            return w;
        }
    }

    protected int measureString(String s) {
        return (int) Math.ceil(basePaint.measureText(s));
    }

    /** Width a punctuation mark may be squeezed to: half its width; other characters keep it. */
    protected float getSqueezeWidth(char c) {
        int w = measureChar(c);
        return isHeadProhibited(c) || isTailProhibited(c) ? w / 2f : w;
    }

    public static boolean isHeadProhibited(char c) {
        return HEAD_PROHIBITED.indexOf(c) >= 0;
    }

    public static boolean isTailProhibited(char c) {
        return TAIL_PROHIBITED.indexOf(c) >= 0;
    }

    /** Latin letters and digits, which are kept together as words. */
    protected boolean isWordLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || (c >= 0xC0 && c <= 0x24F);
    }

    /** Number of spaces (half- or full-width) a paragraph starts with. */
    protected int getLeadingIndentLength(StringBuffer str) {
        int i = 0;
        while (i < str.length() && (str.charAt(i) == ' ' || str.charAt(i) == '\u3000')) {
            i++;
        }
        return i;
    }

    /** First lines are indented by two full-width spaces. */
    protected int getIndentCount() {
        return 2;
    }

    /**
     * In empty-line mode a paragraph that holds only spaces is not drawn: all its positions
     * become EMPTY_MARK. A paragraph flagged by lineState 1 keeps its blank line.
     */
    protected void applyEmptyLines(StringBuffer str, float[] ltx, int[] linehead, int lineState) {
        if (lineState == 1) {
            return;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\u3000' && c != '\n' && c != '\r' && c != '\t') {
                return;
            }
        }
        for (int i = 0; i < ltx.length; i++) {
            ltx[i] = EMPTY_MARK;
        }
    }

    /** Half-width ASCII punctuation and letters to their full-width forms. */
    public static char transformChar(char c) {
        if (c == ' ') {
            return '\u3000';
        }
        if (c > ' ' && c < 0x7F) {
            return (char) (c - 0x21 + 0xFF01);
        }
        return c;
    }
}
