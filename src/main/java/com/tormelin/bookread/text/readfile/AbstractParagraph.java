/*
 * Provides a paragraph base that takes part in page layout without breaking its text into lines:
 * nearly every line query returns 0, an empty string, null or false, while it keeps start and end
 * offsets, a line index and a last-line marker. layoutParagraph runs the inherited layout and sets
 * lastLineIndex to -1 when the result fits the given height, or 0 when it overflows;
 * measureHeight, isLastLine and isLastParagraph all read that marker. hitTest(x, y, actionID)
 * turns down and up events into the onTouchDown, onTap and onTouchUp hooks, which subclasses
 * override along with the two-argument hitTest.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.tormelin.bookread.lib.readfile.ParagraphData;
import com.tormelin.bookread.lib.util.BufferUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.textpanel.TextPage;

public abstract class AbstractParagraph extends TxtParagraph implements ParagraphDecoration, HitTestable {
    protected StringBuffer data;
    private ParagraphData paragraphData;
    private long startOffset;
    private long endOffset;
    /**
     * -1 until setLineIndex or setBeginIndex assigns it; both write this same field.
     */
    private int lineIndex = -1;
    /**
     * -1 means the paragraph ended within the height last laid out; 0 means it ran past it.
     */
    private int lastLineIndex = -1;
    private int layoutMode = 1;

    /**
     * Set on a down event that lands inside the paragraph and cleared on up; the copy constructor
     * does not carry it over, so copies start untouched.
     */
    private transient boolean touchDown = false;

    public AbstractParagraph(StringBuffer data) {
        this.data = data;
        // The buffer is passed to BufferUtils.normalize before anything else reads it.
        BufferUtils.normalize(data);
    }

    public AbstractParagraph(AbstractParagraph para) {
        super(para);

        this.lineIndex = para.lineIndex;
        this.lastLineIndex = para.lastLineIndex;
        this.layoutMode = para.layoutMode;
        this.startOffset = para.startOffset;
        this.endOffset = para.endOffset;
        // paragraphData and data are assigned by reference, so the copy and the source share the
        // same objects.
        this.paragraphData = para.paragraphData;
        this.data = para.data;
    }

    @Override
    public void setHasBitmap(boolean hasBitmap) {
    }

    @Override
    public long getStart() {
        return startOffset;
    }

    @Override
    public void setStartOffset(long sStartOffset) {
        this.startOffset = sStartOffset;
    }

    @Override
    public long getEndOffset() {
        return endOffset;
    }

    @Override
    public void setEndOffset(long icurrentendoffset) {
        this.endOffset = icurrentendoffset;
    }

    @Override
    public boolean setLineIndex(int i) {
        lineIndex = i;
        return true;
    }

    @Override
    public void setLastLine(int inewLastLine) {
        this.lastLineIndex = inewLastLine;
    }
    @Override
    public float measureHeight(TextPage textPage, Paint paint, float startY, int height, boolean mandatory) {
        // Measuring reuses the layout path, so it also updates lastLineIndex as a side effect.
        float maxY = layoutParagraph(textPage, paint, startY, false, height, mandatory);

        // Paragraph spacing is added only when the paragraph fits: with layout returning 620 and a
        // spacing of 20 the result is 640, while an overflowing paragraph returns its layout
        // height unchanged.
        if (getLastLine() == -1) {
            maxY += ReadSettings.getInstance().getParagraphSpacing();
        }

        return maxY;
    }

    @Override
    public float layoutParagraph(TextPage textPage, Paint paint, float startY, boolean isFirst, int height, boolean mandatory) {
        // Only startY and height reach layout; textPage, paint, isFirst and mandatory are ignored
        // here. Example: height 800 and a layout result of 900 set lastLineIndex to 0.
        float maxY = layout(0, startY, height);
        if (maxY <= height) {
            // 已经是最后一个了，后面没有内容
            lastLineIndex = -1;
        } else {
            lastLineIndex = 0;
        }

        return maxY;
    }

    public boolean isTouchInside(int px, float py) {
        return false;
    }

    @Override
    public int parseHeight(int width, String pagesequncesettings) {
        return 0;
    }

    @Override
    public int getCharCountAt(int lineCountIndex) {
        return 0;
    }

    @Override
    public float getLineGap(int lineIndex) {
        return 0;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public String getText() {
        return "";
    }

    protected boolean isLastLine() {
        return lastLineIndex == -1;
    }

    protected boolean isTouching() {
        return touchDown;
    }

    @Override
    protected boolean canSplit() {
        return false;
    }

    @Override
    protected boolean canMerge() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public long getOffsetAt(int x, boolean clip) {
        try {
            // A null paragraphData raises a NullPointerException that is caught here as well, so
            // both that case and any failed lookup yield offset 0.
            return paragraphData.getOffset(x);
        } catch (Throwable e) {
            return 0;
        }
    }

    @Override
    public int getCharWidth(int coordinate) {
        return 0;
    }

    protected boolean hitTest(float x, float y) {
        return false;
    }

    @Override
    public boolean hitTest(float x, float y, int actionID) {
        // Trace: a down inside sets touchDown and calls onTouchDown but still returns false; later
        // moves return false; an up inside calls onTap, then onTouchUp, and returns true, while an
        // up outside only calls onTouchUp and returns false. A down outside leaves touchDown
        // false, so the matching up returns false without any hook.
        boolean hit = hitTest(x, y);
        if (actionID == MotionEvent.ACTION_DOWN) {
            touchDown = hit;
            if (hit)
                onTouchDown();
        }
        if (!touchDown)
            return false;
        if (actionID == MotionEvent.ACTION_UP) {
            boolean flag = hit && touchDown;
            if (flag)
                onTap((int) x, (int) y);
            if (touchDown) {
                touchDown = false;
                onTouchUp();
            }
            touchDown = false;
            return flag;
        }
        return false;
    }

    protected void onTouchDown() {
    }

    protected void onTap(int px, int py) {

    }

    protected void onTouchUp() {

    }

    @Override
    public float getLineWidth(int canvasWidth, int lineBeginOffset, float xi, int lineIndex, boolean calcWidthOnly) {
        return 0;
    }

    @Override
    public void setParagraphData(ParagraphData paragraghData) {
        this.paragraphData = paragraghData;
    }

    @Override
    public ParagraphData getParagraphData() {
        return paragraphData;
    }

    @Override
    public int[] getLineChars(int lineIndex) {
        // Line characters come from the static TxtParagraph helper over the raw buffer, not from
        // per-line state kept here.
        return TxtParagraph.computeLineChars(lineIndex, data, false);
    }

    @Override
    public int getLineCount() {
        return 0;
    }

    @Override
    public int getParagraphCount() {
        return 0;
    }

    @Override
    public String getLineText(int lineCountIndex) {

        return "";
    }

    @Override
    public int getIndexAt(int lineIndex, float pixelLeft) {
        // Echoes the requested line index regardless of pixelLeft.
        return lineIndex;
    }

    @Override
    public int getCharOffset(int lineBeginOffsetInParagraph, float x) {
        return 0;
    }

    @Override
    public int getLineStart(int line) {
        return 0;
    }

    @Override
    public int getLineEnd(int lineIndex) {
        return 0;
    }

    @Override
    public float getLineSpacing(int lineheight) {
        return -1;
    }

    @Override
    public void setBeginIndex(int beginIndex) {
        this.lineIndex = beginIndex;
    }

    @Override
    public int getLineIndex() {
        return lineIndex;
    }

    @Override
    public int getLastLine() {
        return lastLineIndex;
    }

    @Override
    public int getLayoutMode() {
        return layoutMode;
    }

    @Override
    public StringBuffer getData() {
        return data;
    }

    @Override
    public String getLinkAt(float dx, float dy) {
        return null;
    }

    @Override
    public int getLineBreak(int lineCountIndex) {
        return 0;
    }

    @Override
    public boolean isLineVisible(int lineItem) {
        return false;
    }

    @Override
    public void onLineChanged(int lineitem) {
    }

    @Override
    public long getStartOffsetOf(int index) {
        // The index argument is ignored; every index maps to the paragraph's start offset.
        return startOffset;
    }

    @Override
    public int getLineOffset(int lineIndex) {
        return 0;
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public boolean isLastParagraph() {
        return lastLineIndex == -1;
    }

    @Override
    public void release() {

    }
}
