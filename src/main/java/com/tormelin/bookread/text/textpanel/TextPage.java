/*
 * Represents one reader page as an ordered list of paragraphs laid out between a top y (startY)
 * and a content bottom (endY). The page also owns an off-screen bitmap, a lazily made TurnListener
 * that holds note and decoration highlights, and links to the neighbouring pages. Layout passes
 * call layoutParagraph for each paragraph and addParagraph to keep it, and each add recomputes the
 * page's starting character offset. Touch and selection code maps a y coordinate back to a
 * paragraph and line through locateParaInfo, fillParaInfo, getLineYAt and isAtParagraphEnd.
 * Recycling runs onRelease, which unlinks the neighbours and calls clearPage; initPage sets the
 * size again before the page is reused.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import androidx.annotation.MainThread;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.PagebitmapAttachView;
import com.tormelin.bookread.text.readfile.AbstractParagraph;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterEndChargeParagraph;
import com.tormelin.bookread.text.readfile.ChapterEndDividerParagraph;
import com.tormelin.bookread.text.readfile.ImageParagraph;
import com.tormelin.bookread.text.readfile.HitTestable;
import com.tormelin.bookread.text.readfile.Invalidator;
import com.tormelin.bookread.text.readfile.PageViewBase;
import com.tormelin.bookread.text.readfile.ParagraphDecoration;
import com.tormelin.bookread.text.readfile.TypesetParagraph;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.common.data.Recyclable;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TextPage implements Recyclable, AnalyticsPageListener {
    /**
     * Ratio constant exposed for callers; nothing in this class reads it.
     */
    public static final float EDGE_RATIO = 0.1f;

    /**
     * Neighbour links in both directions; onRelease clears both sides so a released page is not
     * reachable from its neighbours.
     */
    public TextPage prevPage;
    public TextPage nextPage;
    public BookChapterInfo chapterInfo;
    public PagebitmapAttachView attachView;
    public int pageIndex;
    public int pageSequence;

    /**
     * Can become null after releasePage, which is why most methods null-check it; getParagraphs
     * and addParagraph create it again.
     */
    private LinkedList<TxtParagraph> paragraphs = new LinkedList<TxtParagraph>();
    private final LayoutCollector layoutCollector = new LayoutCollector();
    private Bitmap bitmap;
    private Invalidator pageInvalidate;
    private TurnListener highlighter;
    private boolean hasBitmap;
    /**
     * Starts at Float.MIN_VALUE, the smallest positive float, not a negative sentinel, until
     * setLastRemainHeight is called.
     */
    private float lastRemainHeight = Float.MIN_VALUE;
    private int bitmapHeight = 0;
    private int bitmapWidth = 0;
    /**
     * Lowest y that content may reach; touch lookups clamp to it and layoutParagraph uses it to
     * detect overflow.
     */
    private int maxYForContent = 0;

    /**
     * startY is where content begins below any header; endY is the bottom of the last paragraph
     * that fit, as set by layoutParagraph.
     */
    private float startY = 0f;
    private float endY = 0f;
    private long startOffset = 0;         //此分页的起始位置字数偏移
    private float drawHeight = 0f;
    /**
     * Static, so one padding value is added to the bitmap size of every page.
     */
    private static int bitmapPadding = 0;
    private boolean landscape = false;
    private boolean inScreen = false;
    public boolean dirty = false;
    /**
     * Volatile so other threads see clearPage marking the page invalid; isLoaded requires it.
     */
    public volatile boolean valid = true;
    private float lastDrawY = -100f;


    public TextPage(int width, int height, int maxYForContent) {
        initPage(width, height, maxYForContent);
    }

    /**
     * Falls back to a neighbour when this page's offset is negative, preferring the next page over
     * the previous one. Example: a start of -1 with a next page starting at 5000 gives 5000. A
     * neighbour's own negative offset is returned unchanged, and a null page gives 0.
     */
    public static long resolveStartOffset(TextPage pageBitmap) {
        if (pageBitmap == null) {
            return 0;
        }

        long offset = pageBitmap.startOffset;
        if (offset < 0) {
            if (pageBitmap.nextPage != null) {
                offset = pageBitmap.nextPage.getStartOffset();
            } else if (pageBitmap.prevPage != null) {
                offset = pageBitmap.prevPage.getStartOffset();
            }
        }
        return offset;
    }

    /**
     * Only clears the highlights; releasePage later releases the highlighter itself and drops it.
     */
    private void releaseHighlighter() {
        if (highlighter != null) {
            highlighter.clear();
        }
    }

    /**
     * Fills the pixels with transparent colour so the bitmap can be drawn into again; a null or
     * recycled bitmap is left alone.
     */
    public static void clearBitmap(Bitmap mBitmap) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.eraseColor(0);
        }
    }

    /**
     * A last line index of -1 is treated in this class as the paragraph ending on this page, so
     * the paragraph's end offset is used. Otherwise the page ends partway through it, and the
     * offset of that cut line is returned. An empty page gives -1.
     */
    public long getLastEndOffset() {
        if (paragraphs == null || paragraphs.isEmpty() || paragraphs.getLast() == null) {
            return -1;
        }
        TxtParagraph para = paragraphs.getLast();
        int lineIndex = para.getLastLineIndex();
        if (lineIndex == -1) {
            return para.getEnd();
        }
        return para.getLineOffsetLong(lineIndex);
    }

    /**
     * Highlights are cleared first, so a page with no chapter info or no notes ends with none.
     * Each note is checked against every typeset paragraph; other paragraph types cannot report
     * note rects.
     */
    public void buildNoteHighlights() {
        ArrayList<TurnListener.HighlightRect> rs = null;
        TurnListener h = getHighlighter();
        h.setHighlights(null);
        BookChapterInfo chapterInfo = getChapterInfo();
        List<NoteBean> noteBeans = chapterInfo == null ? null : chapterInfo.bookNoteBeans;
        if (noteBeans == null) {
            return;
        }
        for (NoteBean noteBean : noteBeans) {
            for (TxtParagraph p : paragraphs) {
                if (!(p instanceof TypesetParagraph)) {
                    continue;
                }
                TypesetParagraph tp = (TypesetParagraph) p;
                List<Rect> rects = tp.getNoteRects(this, noteBean);
                if (rects == null || rects.size() <= 0) {
                    continue;
                }
                // All rects of one note get the same colour, derived from the note's colour.
                int color = (noteBean.getColor() & 0xffffff) - 1778384896;
                for (Rect rect : rects) {
                    TurnListener.HighlightRect highlightRect = new TurnListener.HighlightRect(new RectF(rect), color);
                    if (rs == null) {
                        rs = new ArrayList<>();
                    }
                    rs.add(highlightRect);
                }
            }
        }
        // rs stays null when no note touched the page, which again leaves the highlighter empty.
        h.setHighlights(rs);
    }

    /** The page is drawn again before it is shown next. */
    public boolean needRedraw = true;

    public int getPageWidth() {
        return bitmapWidth;
    }

    public int getPageHeight() {
        return bitmapHeight;
    }

    /** Height the page takes in the scrolled column. */
    public float getHeight() {
        return bitmapHeight;
    }

    /** Height of the page's laid-out content, from its top. */
    public float getContentHeight() {
        return endY;
    }

    /** Space above the page's content (the chapter title area on a chapter's first page). */
    public int getHeaderHeight() {
        return (int) startY;
    }

    /** The chapter title paragraph at the page's top, or null. */
    public TxtParagraph getHeader() {
        // Only the first paragraph can be the header, and only when it is in title mode.
        if (paragraphs == null || paragraphs.isEmpty()) {
            return null;
        }
        TxtParagraph first = paragraphs.getFirst();
        return first.isTitleParaphMode() ? first : null;
    }

    /** The title is drawn again with the page. */
    public void refreshHeader() {
        // Marks the page for redraw only when there is a title to draw.
        TxtParagraph header = getHeader();
        if (header != null) {
            header.resetDrawState();
            needRedraw = true;
        }
    }

    /** The paragraphs that make up the page's lines. */
    public List<TxtParagraph> getLines() {
        return getParagraphs();
    }

    /** Its paragraphs are laid out and it is still valid. */
    public boolean isLoaded() {
        // Both conditions are needed: clearPage sets valid to false while recycling, and the page
        // may still have no paragraphs.
        return valid && hasParagraphs();
    }

    public boolean isReady() {
        return isLoaded();
    }

    /** Drops the page's highlights and draws it again. */
    public void reset() {
        // Only clears the highlighter's highlights; paragraphs and layout are kept.
        clearHighlights();
        needRedraw = true;
    }

    public void setKeywords(String keyword) {
        // The keyword is pushed into every paragraph, and the page is then flagged so the change
        // is drawn.
        highlightKeyword(keyword);
        needRedraw = true;
    }

    /** The laid-out lines of the page's paragraphs that typeset themselves. */
    public LayoutCollector getLayoutCollector() {
        return layoutCollector;
    }

    /**
     * Resets the highlighter and each paragraph, so the next draw starts from scratch; layout
     * values such as endY are left as they are.
     */
    public void resetDrawState() {
        if (highlighter != null) {
            highlighter.reset();
        }
        if (paragraphs == null) {
            return;
        }
        for (TxtParagraph para : paragraphs) {
            para.resetDrawState();
        }
    }

    /**
     * For every view-backed paragraph whose view provides child views, onAttached is called on
     * that view.
     */
    public void clearAttachedViews() {
        if (paragraphs == null) {
            return;
        }

        for (TxtParagraph para : paragraphs) {
            if (!(para instanceof PageViewBase)) {
                continue;
            }
            View view = ((PageViewBase) para).getView();
            if (view instanceof PageViewBase.ChildViewsProvider) {
                ((PageViewBase.ChildViewsProvider) view).onAttached();
            }
        }
    }

    /**
     * 从起始段索引起，获取剩余内容（可限制长度）。
     */
    public String getTextFrom(int pIndex, int index, int maxChar) {
        // The paragraph index is clamped into the list, and a skipped paragraph yields an empty
        // string.
        if (paragraphs == null) {
            return null;
        }

        if (pIndex < 0) {
            pIndex = 0;
        }
        if (pIndex >= paragraphs.size()) {
            pIndex = paragraphs.size() - 1;
        }
        TxtParagraph paragraph = paragraphs.get(pIndex);
        if (paragraph.isSkipped()) {
            return "";
        }
        // A negative char index becomes the paragraph length capped at 10. For a 25-char paragraph
        // the text then starts at char 10; for a 6-char one the result is empty.
        if (index < 0) {
            index = paragraph.getData().length();
            if (index > 10) {
                index = 10;
            }
            Logger.debug("index == -1");
        }
        String sText = paragraph.getData().substring(index);

        // maxChar of -1 means no limit, which is how getText calls it. Carriage returns are then
        // turned into spaces.
        if (maxChar != -1 && sText.length() > maxChar) {
            sText = sText.substring(0, maxChar);
        }

        return sText.replace('\r', ' ');
    }

    public int getAvailableHeight() {

        // In page mode 1 the content insets from PageTurnHelper are removed. Example: height 1920
        // with insets 80 and 120 gives 1720. Other modes use the full bitmap height.
        if (ReadSettings.getInstance().getPageMode() == 1) {
            Rect rt = PageTurnHelper.getContentInsets();
            return bitmapHeight - rt.top - rt.bottom;
        }

        return bitmapHeight;
    }

    /**
     * Clamps the paragraph index like getTextFrom, but returns -1 for a skipped paragraph;
     * otherwise the paragraph maps the line and x to a char index.
     */
    public int getCharOffsetAt(int pIndex, int index, float x) {
        if (paragraphs == null) {
            return 0;
        }
        if (pIndex < 0) {
            pIndex = 0;
        }
        if (pIndex >= paragraphs.size()) {
            pIndex = paragraphs.size() - 1;
        }
        TxtParagraph paragraph = paragraphs.get(pIndex);
        if (paragraph.isSkipped()) {
            return -1;
        }
        return paragraph.getCharIndex(index, x);
    }

    /**
     * A bad paragraph index is caught and logged and returns null, while a null list returns an
     * empty string.
     */
    public String getTextAt(int paraIndex, float x, float y) {
        if (paragraphs == null) {
            return "";
        }
        try {
            return paragraphs.get(paraIndex).getTextAt(x, y);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public String getText(int pIndex, int index) {
        return getTextFrom(pIndex, index, -1);
    }

    /**
     * 根据vertical view y 获取 当前element. 根据屏幕显示位置， 获取当前行偏移量
     *
     * @param yOffset       屏幕垂直偏移
     * @param paraInterval  间距
     * @param justifyLeading 行距
     * @param mTextSize     字大小
     * @return 当前行位置
     */
    public float getLineYAt(float yOffset, float paraInterval, float justifyLeading, float mTextSize) {
        if (yOffset > endY - startY) {
            return 0f;
        }

        float yTotal = getStartY();
        TxtParagraph p = null;
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphs.get(i).getHeight() == 0) {
                continue;
            }
            p = paragraphs.get(i);
            if (p.getHeight() + yTotal + paraInterval >= yOffset) {
                break;
            }
            if (p.getHeight() != 0) {
                yTotal += paragraphs.get(i).getHeight() + paraInterval;
            }
        }

        if (p == null) {
            return 0f;
        }

        float height = yOffset - yTotal;
        int lineIndex = (int) (height / justifyLeading);
        float remain = height % justifyLeading;
        // A remainder larger than three quarters of the text size counts as reaching the next
        // line.
        float fContentHeight = mTextSize * 3 / 4;
        if (remain > fContentHeight) {
            lineIndex += 1;
        }

        int charCount = p.getLineCount() - 1;
        if (lineIndex > charCount) {// 段落末尾
            lineIndex = charCount;
        }

        if (lineIndex < 1) {
            return yTotal + (p instanceof AbstractParagraph ? p.getHeight() : 0);
        }

        return yTotal + (lineIndex * justifyLeading);
    }

    /**
     * 根据paraOffset 和 lineIndex获取绘制y 坐标
     *
     * @param paraOffset   段落的起始偏移量
     * @param lineIndex    查找的目标行 相对段落首行偏移index
     * @param paraInterval 段落间距
     * @param justifyLeading 行距
     * @return 返回ret 找到对应段落行的坐标 相对当前分页
     */
    public float getLineYOfParagraph(long paraOffset, int lineIndex, float paraInterval, float justifyLeading) {
        // Accumulates from the content top, including the holder's global content offset, so the
        // result is in screen space rather than page space.
        float ret = startY + TextPanelHolder.getInstance().getContentOffsetY();
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphs.get(i).getStart() == paraOffset) {
                // The line index is made relative to the paragraph's first line on this page.
                // Example: first line here 3, wanted 5, leading 30 gives ret + 60.
                return ret + (lineIndex - paragraphs.get(i).getLineIndex()) * justifyLeading;
            }
            if (paragraphs.get(i).getHeight() != 0) {
                ret += paragraphs.get(i).getHeight() + paraInterval;
            }
        }
        // No paragraph on this page starts at paraOffset, so 0 is returned.
        Logger.debug("no find");
        return 0f;
    }

    /**
     * 根据给定段落索引，返回该段落的字数偏移量
     *
     * @param pIndex        段落索引
     * @return 偏移量，无效时返回-1
     */
    public long getOffsetAt(int pIndex, int index, boolean needNextIndex) {
        // Unlike the other lookups, an index past the end returns -1 instead of clamping to the
        // last paragraph.
        if (paragraphs == null) {
            return -1;
        }
        if (pIndex < 0) {
            pIndex = 0;
        }
        if (pIndex >= paragraphs.size()) {
            return -1;
        }
        TxtParagraph paragraph = paragraphs.get(pIndex);
        if (paragraph.isSkipped()) {
            return -1;
        }
        return paragraph.getOffsetAt(index, needNextIndex);
    }

    /**
     * Created on demand, so getHighlighter works even after releasePage dropped the highlighter.
     */
    public TurnListener getHighlighter() {
        if (highlighter == null) {
            highlighter = new TurnListener(this);
            highlighter.init();
        }
        return highlighter;
    }

    /**
     * Matching uses exact class equality, so a subclass of a listed class does not match. Null or
     * empty arguments give false.
     */
    public boolean containsParagraphType(Class<?>... paragraphClass) {
        if (paragraphs == null) {
            return false;
        }

        if (paragraphClass == null) {
            return false;
        }

        if (paragraphClass.length == 0) {
            return false;
        }

        for (TxtParagraph para : paragraphs) {
            if (para == null) {
                continue;
            }

            for (Class<?> acls : paragraphClass) {
                if (para.getClass() == acls) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A self-drawing AbstractParagraph whose last line index is 0 is not kept.
     */
    public void addParagraph(TxtParagraph para) {
        if (para == null) {
            return;
        }
        if (paragraphs == null) {
            paragraphs = new LinkedList<TxtParagraph>();
        }
        if (para instanceof AbstractParagraph && para.getLastLineIndex() == 0) {
            return;
        }
        paragraphs.add(para);
        // Decorations are registered only if a highlighter already exists; otherwise the
        // decoration is not added to any highlighter.
        if (para instanceof ParagraphDecoration) {
            ParagraphDecoration pDecoration = (ParagraphDecoration) para;
            TurnListener highlighter = this.highlighter;
            if (highlighter != null)
                highlighter.addDecoration(pDecoration);
        }
        // Recomputed on every add, though only the first paragraph affects the result.
        updateStartOffset();
    }

    /**
     * Attaching paragraph views has to run on the main thread. Nothing is done until attachView is
     * set.
     */
    @MainThread
    public void bindAttachView(){
        if (paragraphs == null) {
            return;
        }
        if (attachView == null) {
            return;
        }
        for (TxtParagraph p : paragraphs) {
            if(p == null){
                continue;
            }
            p.attachTo(attachView);
        }
    }

    /**
     * Calls release on each paragraph but keeps them in the list, unlike clearPage, which recycles
     * and removes them.
     */
    public void resetParagraphs() {
        if (paragraphs == null) {
            return;
        }

        int count = paragraphs.size();
        for (int i = 0; i < count; i++) {
            paragraphs.get(i).release();
        }
    }

    /**
     * Keeps the list and highlighter objects for reuse while recycling every paragraph. The page
     * is marked invalid and its chapter is dropped.
     */
    public void clearPage() {
        clearHighlights();
        if(paragraphs != null){
            for (TxtParagraph p : paragraphs) {
                p.recycle();
            }
            paragraphs.clear();
        }
        if (highlighter != null) {
            highlighter.clear();
        }
        startY = 0;
        dirty = false;
        valid = false;
        chapterInfo = null;
        startOffset = 0;
        // a page taken again from the pool still holds its old drawing
        needRedraw = true;
    }

    /**
     * Drops the paragraph list and the highlighter entirely, so the next use relies on
     * getParagraphs, addParagraph or getHighlighter to create them again.
     */
    public void releasePage() {
        releaseHighlighter();
        if (paragraphs != null) {
            paragraphs.clear();
            paragraphs = null;
        }

        if (highlighter != null) {
            highlighter.release();
            highlighter = null;
        }
        inScreen = false;
        startY = 0;
    }

    /**
     * A page without a highlighter reports no highlights rather than creating one.
     */
    public boolean hasNoteHighlights() {
        if (highlighter != null) {
            return highlighter.hasHighlights();
        }
        return false;
    }

    public void releaseParagraphs() {
        if (paragraphs == null) {
            return;
        }
        for (TxtParagraph p : paragraphs) {
            if (p == null) {
                continue;
            }
            p.onDestroyView();
        }
    }

    /**
     * Only self-drawing paragraphs are tested, and always with x of 0, so this checks the row
     * alone.
     */
    public boolean isTouchOnTextLink(float topY) {
        for (TxtParagraph p : paragraphs) {
            if (p instanceof AbstractParagraph) {
                AbstractParagraph ip = (AbstractParagraph) p;
                if (ip.isTouchInside(0, topY))
                    return true;
            }
        }
        return false;
    }

    /**
     * The invalidator is cleared first, even when there are no paragraphs to detach.
     */
    public void detachParagraphs() {
        setPageInvalidate(null);
        if (paragraphs == null) {
            return;
        }
        for (TxtParagraph p : paragraphs) {
            if (p == null) {
                continue;
            }
            p.detachView();
        }
    }

    /**
     * Tells whether a y falls in the blank space under a paragraph that ends on this page.
     * Example: paragraph top 40, height 100, interval 10, yOffset 135: the walk stops there,
     * remain is 135 - 40 + 10 = 105 > 100, so true.
     */
    public boolean isAtParagraphEnd(float yOffset, float paraInterval, float justifyLeading) {
        if (yOffset > maxYForContent) {
            yOffset = maxYForContent - justifyLeading / 2f; // 段落结束位置的可能超出
        }
        if (yOffset > endY - startY) {
            return false;
        }
        float ypos = getStartY();
        TxtParagraph p = null;
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphs.get(i).getHeight() == 0) {
                continue;
            }
            p = paragraphs.get(i);
            if (p.getHeight() + ypos + paraInterval > yOffset) {
                break;
            }
            if (p.getHeight() != 0) {
                ypos += paragraphs.get(i).getHeight() + paraInterval;
            }
        }
        if (p == null) {
            return false;
        }
        // The paragraph continues on the next page, so no end lies on this page.
        if (p.getLastLineIndex() != -1) {
            return false;
        }
        float remain = yOffset - ypos + paraInterval;
        return remain > p.getHeight();
    }

    /**
     * Every paragraph draws its part of the given note onto the canvas.
     */
    public void drawContent(Canvas canvas, Paint mPaint, NoteBean tempBookNoteBean) {
        for (TxtParagraph p : paragraphs) {
            p.drawNotes(this, canvas, mPaint, tempBookNoteBean);
        }
    }

    /**
     * Reapplies the night mode on each view-backed paragraph only.
     */
    public void refreshAttachViews() {
        if (paragraphs == null) {
            return;
        }

        for (TxtParagraph para : paragraphs) {
            if (!(para instanceof PageViewBase)) {
                continue;
            }
            ((PageViewBase) para).applyNightMode();
        }
    }

    /**
     * Delegates with relayout false, so the paragraph may keep a layout it already has.
     */
    public float layoutParagraphIfNeeded(TxtParagraph para, float ypos, Paint mPaint) {
        return layoutParagraph(para, ypos, mPaint, false);
    }

    /**
     * The paragraph advances y. A title then takes back the title spacing, and a paragraph whose
     * end is on this page gets paragraph spacing added.
     */
    public float layoutParagraph(TxtParagraph para, float ypos, Paint mPaint, boolean relayout) {
        ypos = para.layoutParagraph(this, mPaint, ypos, relayout, maxYForContent, landscape);

        if (para.isTitleParaphMode()) {
            ypos -= ReadSettings.getInstance().getTitleSpacing();
        } else if (para.getLastLineIndex() == -1 || para.getLastLineIndex() == para.getLineCount() - 1) { // 段末/段尾，补1行间距
            ypos += ReadSettings.getInstance().getParagraphSpacing();
        }

        // When an empty or self-drawing paragraph overflows maxYForContent, endY keeps its old
        // value so the overflow is not counted. drawHeight subtracts one text size for text
        // paragraphs. Example: startY 0, y 500, text size 40 gives endY 500 and drawHeight 460.
        if (ypos > maxYForContent && (para.isEmpty() || para instanceof AbstractParagraph)) {
            // 空段落或者自动绘制段落时反算高度
            drawHeight = endY - startY - (para instanceof AbstractParagraph ? 0 : mPaint.getTextSize());
        } else {
            endY = ypos;
            drawHeight = (ypos - startY) - (para instanceof AbstractParagraph ? 0 : mPaint.getTextSize());
        }
        return ypos;
    }

    /**
     *分发触摸事件
     * @return 是否被处理
     */
    public boolean dispatchTouch(float pointDownX, float pointDownY, int action) {
        // The first HitTestable paragraph that accepts the event stops the search, so earlier
        // paragraphs win overlapping hits.
        for(TxtParagraph p: paragraphs){
            if(p instanceof HitTestable && ((HitTestable) p).hitTest(pointDownX,pointDownY,action)){
                return true;
            }
        }
        return false;
    }

    public void clearHighlights() {
        if (highlighter != null) {
            highlighter.clear();
        }
    }

    /**
     * init current page's paragraphs,highlighter,maxYForContent
     * @param maxYForContent  页面可绘制部分
     */
    public void initPage(int width, int height, int maxYForContent) {

        // Recreates what releasePage dropped, so a released page can be set up again.
        if (paragraphs == null) {
            paragraphs = new LinkedList<TxtParagraph>();
        }
        if (this.highlighter == null) {
            this.highlighter = new TurnListener(this);
            highlighter.init();
        }
        startY = 0f;
        // landscape is taken from the size given to this update
        landscape = width > height;
        this.maxYForContent = maxYForContent;
        this.bitmapHeight = height + bitmapPadding;
        this.bitmapWidth = width + bitmapPadding;
        // The singleton holder takes the orientation of whichever page was initialised last.
        TextPanelHolder.getInstance().setLandscape(landscape);
    }

    /**
     * 根据给定行数，查找对应的段落索引
     *
     * @param line 行数
     * @return 段落索引
     */
    public int getParaIndexAtLine(int line) {
        int index = 0;
        if (paragraphs == null) {
            return index;
        }
        while (index < paragraphs.size()) {
            TxtParagraph paragraph = paragraphs.get(index);
            if (index > 0 && isBlankParagraph(paragraph) && isBlankParagraph(paragraphs.get(index - 1))) {
                line += 0;
            } else if (isBlankParagraph(paragraph)) {
                line -= 1;
            } else {
                line -= paragraph.getLineCount() - paragraph.getLineIndex();
            }
            if (line <= 0) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Compares the paragraphs' own paragraphIndex, not their position in this page's list.
     */
    public boolean hasParagraph(int pIndex) {
        if (paragraphs == null) {
            return false;
        }
        for (TxtParagraph p : paragraphs) {
            if (p == null) {
                continue;
            }
            if (p.paragraphIndex == pIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * View detaching is done only on the main thread; the neighbour unlinking and clearPage run on
     * any thread.
     */
    @Override
    public void onRelease() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            detachParagraphs();
        }
        if (prevPage != null) {
            prevPage.nextPage = null;
            prevPage = null;
        }
        if (nextPage != null) {
            nextPage.prevPage = null;
            nextPage = null;
        }
        clearPage();
    }

    /**
     * An index past the end gives the last paragraph's end offset; a null list gives 0.
     */
    public long getEndOffsetAt(int pIndex) {
        if (paragraphs == null) {
            return 0;
        }
        if (pIndex >= paragraphs.size()) {
            return paragraphs.getLast().getEnd();
        }
        TxtParagraph p = paragraphs.get(pIndex);
        return p.getEnd();
    }

    /**
     * Result of a y lookup: paragraph position in the list, a line or char value, and the y where
     * that line is drawn.
     */
    public class ParaInfo {
        public int paraIndex = 0;
        public int lineIndex = 0;
        public float drawY = 0f;

        @Override
        public String toString() {
            return "ParaInfo{" +
                    "paraIndex=" + paraIndex +
                    ", lineIndex=" + lineIndex +
                    ", drawY=" + drawY +
                    '}';
        }
    }

    /**
     * Any failure during the lookup resets all three fields to 0 instead of propagating.
     */
    public ParaInfo getParaInfoAt(float touchY, float paraInterval, float justifyLeading) {
        ParaInfo pInfo = new ParaInfo();
        try {
            fillParaInfo(touchY, paraInterval, justifyLeading, pInfo);
        } catch (Throwable e) {
            Logger.debug(e);
            pInfo.lineIndex = 0;
            pInfo.drawY = 0;
            pInfo.paraIndex = 0;
        }
        return pInfo;
    }

    /**
     * Uses each typeset paragraph's own anchor y rather than summing heights. Only typeset
     * paragraphs that are not titles and have height are considered. A touch below all of them
     * ends on the last such paragraph.
     */
    public void fillParaInfo(float touchY, float paraInterval, float justifyLeading, ParaInfo pInfo) {
        // A touch past the content limit is moved half a leading above it, so it lands inside the
        // last line.
        if (touchY > maxYForContent) {
            touchY = maxYForContent - justifyLeading / 2f;
        }
        TxtParagraph p = null;
        TxtParagraph tempp = null;
        for (int i = 0; i < paragraphs.size(); i++) {
            p = paragraphs.get(i);
            if (p.getHeight() == 0 || p.isTitleParaphMode()) {
                continue;
            }
            if (!(p instanceof TypesetParagraph)) {
                continue;
            }
            tempp = p;
            float ypos = ((TypesetParagraph) p).getAnchorY();
            if (touchY <= ypos + p.getHeight()) {
                break;
            }
        }

        // only positioned paragraphs are used for locating
        p = tempp;

        if (p == null) {
            pInfo.lineIndex = 0;
            pInfo.drawY = 0;
            pInfo.paraIndex = 0;
        } else {
            float ypos = ((TypesetParagraph) p).getAnchorY();
            int lineAt = Math.max(0, (int) ((touchY - ypos) / justifyLeading));
            lineAt = lineAt + p.getLineIndex();
            int lastLine = p.getLastLineIndex();

            if (lastLine == -1) {
                lastLine = Math.min(lineAt, p.getLineCount() - 1);
            } else {
                lastLine = Math.min(lineAt, lastLine);
            }

            ypos += (lastLine - p.getLineIndex()) * justifyLeading;
            // A com.tormelin.bookread.text.readfile.TextPage replaces the y and line with its own lookup. If that lookup
            // throws, the values computed above are kept.
            if (p instanceof com.tormelin.bookread.text.readfile.TextPage) {
                try {
                    ypos = ((com.tormelin.bookread.text.readfile.TextPage) p).findLineTop(touchY);
                    lastLine = ((com.tormelin.bookread.text.readfile.TextPage) p).findLineAtY(touchY);
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
            }

            pInfo.lineIndex = lastLine;
            pInfo.drawY = ypos;
            // The index is found by identity in the list, so it matches the position used by the
            // other lookups.
            pInfo.paraIndex = paragraphs.indexOf(p);
        }
    }

    /**
     * Same padding that initPage adds to each bitmap dimension.
     */
    public static int getBitmapPadding() {
        return bitmapPadding;
    }

    /**
     * 高亮对应的关键字
     *
     * @param kw 指定的关键字
     */
    public void highlightKeyword(String kw) {
        // A null keyword is passed through to each paragraph unchanged.
        if (paragraphs == null) {
            return;
        }
        int count = paragraphs.size();
        for (int i = 0; i < count; i++) {
            paragraphs.get(i).setKeyword(kw);
        }
    }

    /**
     * A skipped paragraph returns x itself, truncated to a whole number.
     */
    public float getCharOffsetAtX(int pIndex, int index, float x) {
        if (paragraphs == null) {
            return 0;
        }
        if (pIndex < 0) {
            pIndex = 0;
        }
        if (pIndex >= paragraphs.size()) {
            pIndex = paragraphs.size() - 1;
        }
        TxtParagraph paragraph = paragraphs.get(pIndex);
        if (paragraph.isSkipped()) {
            return (int) x;
        }
        return paragraph.getCharOffset(index, x);
    }

    /**
     * 获取分页内容定位信息
     *
     * @param touchY         定位的Y坐标
     */
    public ParaInfo locateParaInfo(float touchY, float paraInterval, float justifyLeading) {
        // A y above startY or below endY returns an all-zero ParaInfo.
        ParaInfo pInfo = new ParaInfo();
        if (touchY > maxYForContent) {
            touchY = maxYForContent - justifyLeading / 2f; // 段落结束位置的可能超出
        }
        if (touchY > endY) {
            return pInfo;
        }

        if (touchY < startY) {
            return pInfo;
        }

        // Starts from the content top plus the holder's global offset, like getLineYOfParagraph.
        float ypos = getStartY() + TextPanelHolder.getInstance().getContentOffsetY();
        TxtParagraph p = null;
        int pIndex = 0;
        if (paragraphs == null) {
            paragraphs = new LinkedList<TxtParagraph>();
        }

        for (pIndex = 0; pIndex < paragraphs.size(); pIndex++) {
            if (paragraphs.get(pIndex).getHeight() == 0) {
                continue;
            }

            p = paragraphs.get(pIndex);
            float para_y = ypos + p.getHeight() + paraInterval;
            // The small tolerance lets a touch exactly on a paragraph's bottom select that
            // paragraph instead of the next.
            if (para_y > touchY - 0.001f) {
                break;
            }

            // Stops at the last paragraph that reaches into the final line's space, so a touch low
            // on the page cannot run past it.
            if (para_y > endY - justifyLeading) {
                break;
            }

            if (p.getHeight() != 0) {
                ypos += paragraphs.get(pIndex).getHeight() + paraInterval;
            }
        }
        // end for

        if (p == null) {
            return pInfo;
        }
        // Running off the loop leaves pIndex equal to size; it is pulled back to the last
        // paragraph, which p already holds.
        if (pIndex == paragraphs.size()) {
            pIndex--;
            Logger.error("findParaInfo out of range ...........................................");
        }
        pInfo.paraIndex = pIndex;
        float height = touchY - ypos;

        int charOffset;
        // A height beyond all lines selects the paragraph's last line, counted from its first line
        // on this page. The float remainder is compared within 0.01 of a full leading, so a value
        // just under a boundary still moves to the next line.
        if (height >= p.getLineCount() * justifyLeading) {
            charOffset = p.getLineCount() - p.getLineIndex() - 1;
        } else {
            charOffset = (int) (height / justifyLeading);
            float m = height % justifyLeading;

            if (Math.abs(m - justifyLeading) < 0.01) {
                charOffset++;
            }
        }

        // 段落最后一空行则调到上一行
        if ((charOffset + 1) * justifyLeading > p.getHeight() + 0.1f) {
            charOffset--;
        }

        // The stored value comes from getCharCountAt for the chosen line, not the line number
        // itself; negatives become 0.
        int lineIndex = p.getCharCountAt(charOffset >= p.getLineCount() ? p.getLineCount() - 1 : charOffset);
        if (lineIndex < 0) {
            lineIndex = 0;
        }
        pInfo.lineIndex = lineIndex;
        // A skipped paragraph puts drawY at its bottom rather than at a line.
        pInfo.drawY = ypos + (p.isSkipped() ? p.getHeight() : charOffset * justifyLeading);

        return pInfo;
    }

    /**
     * 根据行索引，找到对应行的起始位置偏移量
     *
     * @param line 行索引
     * @return 段落偏移量
     */
    public int getLineStartOffset(int line) {
        if (paragraphs == null) {
            return 0;
        }
        int preLineCount = line;
        int remainLine = 0;
        int paraIndex = 0;
        TxtParagraph p = null;
        while (true) {
            if (paragraphs.size() == 0) {
                return 0;
            }

            // Past the last paragraph the index stays on it and keeps subtracting. The break stops
            // the loop when that paragraph has no lines left to subtract, which would otherwise
            // never end.
            if (paraIndex >= paragraphs.size()) {
                paraIndex = paragraphs.size() - 1;
                if (p != null && paragraphs.get(paraIndex).getLineCount() - p.getLineIndex() == 0) {
                    Logger.debug("findParaLineHead error line: " + line);
                    break;
                }
            }

            p = paragraphs.get(paraIndex);
            preLineCount -= p.getLineCount() - p.getLineIndex();
            if (preLineCount <= 0) {
                remainLine = preLineCount;
                break;
            }

            paraIndex++;
        }

        return p.getLineBreak(remainLine + p.getLineCount() - 1);
    }

    /**
     * 判定该段落是否为空行
     *
     * @param paragraph 段落
     * @return true/false
     */
    public static boolean isBlankParagraph(TxtParagraph paragraph) {
        return false;
    }

    /**
     * Forwarded only when a highlighter exists; none is created for it.
     */
    public void setLatestPage(boolean isLatestPage) {
        if (highlighter != null) {
            highlighter.setLatestPage(isLatestPage);
        }
    }

    /**
     * An index past the end gives the last paragraph's start offset.
     */
    public long getStartOffsetAt(int pIndex) {
        if (paragraphs == null) {
            return 0;
        }
        if (pIndex >= paragraphs.size()) {
            return paragraphs.getLast().getStart();
        }
        TxtParagraph p = paragraphs.get(pIndex);
        return p.getStart();
    }

    /**
     * 设置段落属性
     */
    public void applyParagraphGroup(ParagraphGroup paragraphGroup) {
        // Iterates an array copy, so changes to the list during the loop do not affect which
        // paragraphs are updated.
        if (paragraphs != null) {
            Object[] pos = null;
            try {
                pos = paragraphs.toArray();
            } catch (Exception e) {
                try {
                    pos = paragraphs.toArray();
                } catch (Exception e1) {
                }
            }
            if (pos != null) {
                for (int index = 0, size = pos.length; index < size; index++) {
                    Object txtp = pos[index];
                    if (!(txtp instanceof TxtParagraph)) {
                        continue;
                    }

                    TxtParagraph paragraph = (TxtParagraph) txtp;
                    paragraph.applyParagraphGroup(paragraphGroup);
                }
            }

        }
    }

    /**
     * Clamped like the other lookups. The page's bitmap width and orientation go to the paragraph
     * for measuring; a skipped paragraph returns x.
     */
    public float getTextWidthAt(int pIndex, int index, float x, int textSize) {

        if (paragraphs == null) {
            return 0;
        }

        if (pIndex < 0) {
            pIndex = 0;
        }

        if (pIndex >= paragraphs.size()) {
            pIndex = paragraphs.size() - 1;
        }

        TxtParagraph paragraph = paragraphs.get(pIndex);
        if (paragraph.isSkipped()) {
            return (int) x;
        }

        return paragraph.getLineWidth(bitmapWidth, index, x, textSize, landscape);
    }

    /**
     * Negative values are treated as unknown, which resolveStartOffset then replaces with a
     * neighbour's offset.
     */
    public boolean isStartOffsetValid() {
        return startOffset >= 0;
    }

    /**
     * 是否有广告类的段落，
     */
    public boolean hasAdvertiseParagraph() {
        return containsParagraphType(AdvertiseParagraph.class);
    }

    /**
     * 是否有章节尾段落
     */
    public boolean hasEndRecommend() {
        // True for either of the two chapter-end paragraph classes, matched by exact class.
        return containsParagraphType(ChapterEndDividerParagraph.class, ChapterEndChargeParagraph.class);
    }

    public boolean hasParagraphs() {
        return paragraphs != null && paragraphs.size() > 0;
    }


    public LinkedList<TxtParagraph> getParagraphs() {
        if (paragraphs == null) {
            paragraphs = new LinkedList<TxtParagraph>();
        }
        return paragraphs;
    }

    /**
     * A first paragraph that begins partway through uses the offset of its first line here;
     * otherwise its start offset. An empty page gives 0.
     */
    public void updateStartOffset() {
        TxtParagraph p = paragraphs == null || paragraphs.size() == 0 ? null : paragraphs.getFirst();
        long offset = 0;
        if (p != null) {
            int lineAt = p.getLineIndex();
            offset = lineAt > 0 ? p.getLineOffsetLong(lineAt) : p.getStart();
        }
        startOffset = offset;
    }

    public boolean hasBitmapFlag() {
        return hasBitmap;
    }

    /**
     * Exact class matching means only objects whose class is exactly one of these three count.
     */
    public boolean hasSpecialParagraph() {
        return containsParagraphType(PageViewBase.class)
                || containsParagraphType(ImageParagraph.class)
                || containsParagraphType(com.tormelin.bookread.text.readfile.TextPage.class);
    }

    public boolean isEmpty() {
        return paragraphs == null || paragraphs.size() == 0;
    }

    public boolean isInScreen() {
        return inScreen;
    }

    public boolean isOutsidePage(float touchY) {
        return false;
    }

    public void setDrawHeight(int newDrawHeight) {
        this.drawHeight = newDrawHeight;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setFirstDraw(boolean isFirstDraw) {
    }

    public void setHasBitmap(boolean paraHasBitmap) {
        this.hasBitmap = paraHasBitmap;
    }

    public void setInScreen(boolean paraInScreen) {
        this.inScreen = paraInScreen;
    }

    public void setLastRemainHeight(float lastRemainHeight) {
        this.lastRemainHeight = lastRemainHeight;
    }

    public void setMaxYForContent(int maxYForContent) {
        this.maxYForContent = maxYForContent;
    }

    public Invalidator getPageInvalidate() {
        return pageInvalidate;
    }

    public void setPageInvalidate(Invalidator pageInvalidate) {
        this.pageInvalidate = pageInvalidate;
    }

    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    /** The bitmap the page's paragraphs are drawn into, made at the page's size on first use. */
    public Bitmap getBitmap() {
        // Made lazily and again after being recycled; it stays null while either dimension is zero
        // or less.
        if ((bitmap == null || bitmap.isRecycled()) && bitmapWidth > 0 && bitmapHeight > 0) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public float getEndY() {
        return endY;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getLastRemainHeight() {
        return lastRemainHeight;
    }

    public int getMaxYForContent() {
        return maxYForContent;
    }

    public final float getDrawHeight() {
        return drawHeight;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public float getStartY() {
        return startY;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public float getLastDrawY() {
        return lastDrawY;
    }

}
