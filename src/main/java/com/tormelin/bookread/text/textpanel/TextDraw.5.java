package com.tormelin.bookread.text.textpanel;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import androidx.annotation.MainThread;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.commonlib.utils.LogUtils;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文字滚动控件
 */
public class TextDraw extends View
        implements GestureDetector.OnGestureListener, PageSource, PageDrawable {

    private static final int DIRECTION_FORWARD = 1;
    private static final int DIRECTION_BACKWARD = -1;
    /**
     * Static, so one lock is shared by every TextDraw.
     */
    public static ReentrantLock drawLock = new ReentrantLock();
    private static final int MAX_CACHED_PAGES = 5;
    private float drawYStart = 0;
    private float[] drawYBounds = new float[2];// drawYStart的最大值和最小值
    // 显示消息的Handle
    private Handler eventHandler = null;
    /**
     * Holds at most MAX_CACHED_PAGES pages; insertPage drops one end when it is full.
     */
    private PageRing<TextPage> pageCache = new PageRing<>(MAX_CACHED_PAGES);
    /**
     * Volatile so a write from any thread is seen when onScrollBy checks it before scheduling a
     * redraw.
     */
    private volatile boolean isBusy = false;
    private boolean atChapterEnd = false;
    private int scrollPixelsInt = 0;
    private boolean isAnimatingScroll2 = false;
    private boolean animating = false; // 是否动画进行中
    private boolean hasPreview = false;
    private boolean isLoading = false;
    private boolean emptyView = false;
    private boolean autoFlip = true;

    private int contentPaddingLeft;
    private int extraOffset;

    /**
     * Kept within -2..2 by onScrollBy; its sign follows the recent scroll direction.
     */
    private int lastDirection = 0;

    public static int MODE_DEFAULT = 0;
    public static int MODE_PREV = 1;

    private int chapterSwitcherState = MODE_DEFAULT;
    // --------翻页动画---------

    private PageAnimator pageAnimator;
    private GestureHelper pageListener;
    private PageListener pageListener2;

    private int availableHeight = -1;
    private ReadSettings settings;

    private boolean hasPendingFlip;
    private float lastTouchY;
    private Runnable pendingRunnable;
    private int lastTurnDirection;
    private final int maxPages;

    private boolean isFlipping;
    private boolean chapterJumpEnabled;

    PageSlot[] drawers;

    public long getCurrentParagraphOffset() {
        if (pageCache == null) {
            return 0;
        }
        if (settings.getPageMode() == 1) {
            // In page mode 1 the position comes from ring slot 2, the middle of the five cached
            // pages.
            TextPage tp = pageCache.peek(2);
            if (tp != null) {
                try {
                    return tp.getParagraphs().getFirst().getOffsetAt(0);
                } catch (Throwable e) {
                    return 0;
                }
            } else {
                return 0;
            }
        } else if (pageCache.size() == 0) {
            return 0;
        }
        PageInfo pi = getPageOffset(drawYStart, false);
        if (pi.index >= 0 && pi.index < pageCache.size() && pageCache.get(pi.index) != null) {
            // A page with no paragraphs reports the previous page's last paragraph instead.
            if (pageCache.get(pi.index).getParagraphs().size() == 0) {
                return pageCache.get(pi.index - 1).getParagraphs().getLast().getOffsetAt(0);
            }
            TextPage.ParaInfo pInfo = pageCache.get(pi.index).getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
            return pageCache.get(pi.index).getParagraphs().get(pInfo.paraIndex).getOffsetAt(0);
        } else {
            return 0;
        }
    }

    public float getFirstLineOffset() {
        float offsetY;
        try {
            PageInfo pi = getPageOffset(drawYStart, true);
            offsetY = pageCache.get(pi.index).getLineYAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset, contentPaddingLeft) - pi.offset;
        } catch (NullPointerException e) {
            Logger.logError(e);
            return 0;
        }

        return offsetY;
    }

    public String getHeadString() {
        if (pageCache == null || pageCache.size() == 0) {
            return "";
        }
        PageInfo pi = getPageOffset(drawYStart, false);
        int pageIndex = pi.index;
        if (pageIndex >= 0 && pageIndex < pageCache.size()) {
            TextPage tp = pageCache.get(pageIndex);
            if (tp == null || tp.getParagraphs() == null || tp.getParagraphs().size() == 0) {
                return "";
            }
            TextPage.ParaInfo pInfo = tp.getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
            int offset = tp.getParagraphs().get(pInfo.paraIndex).getCharIndexAt(pInfo.lineIndex);
            return tp.getTextFrom(pInfo.paraIndex, offset, 30);
        }
        return "";
    }

    public String getHeadString_h() {
        if (pageCache == null) {
            return "";
        }
        TextPage tp = pageCache.peek(2);
        if (tp != null) {
            try {
                TxtParagraph p = tp.getParagraphs().get(0);
                String paragraph = p.getTextAt(p.getStartIndex());
                // Head text is cut to at most 30 characters.
                if (paragraph.length() > 30) {
                    paragraph = paragraph.substring(0, 30);
                }
                return paragraph;
            } catch (Throwable e) {
                Logger.logWarn(e);
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 主动获取当前书签信息&逐章节获取书签信息
     */
    public String getHeadString_h_bookmark() {
        if (pageCache == null) {
            return "";
        }
        TextPage tp = pageCache.peek(2);
        if (tp != null) {
            try {
                TxtParagraph p = tp.getParagraphs().get(0);
                String paragraph = p.getTextAt(p.getStartIndex());
                // An empty first paragraph falls back to the second. A NullPointerException there
                // keeps the empty text; other failures return "".
                if (TextUtils.isEmpty(paragraph) && p.getLength() == 0) {
                    try {
                        p = tp.getParagraphs().get(1);
                        paragraph = p.getTextAt(p.getStartIndex());
                    } catch (NullPointerException e) {
                        LogUtils.logException(e);
                    }
                }

                if (paragraph.length() > 30) {
                    paragraph = paragraph.substring(0, 30);
                }
                return paragraph;
            } catch (Exception e) {
                Logger.logWarn(e);
                return "";
            }
        } else {
            return "";
        }
    }

    public int getIndex() {
        if (pageCache == null || pageCache.size() == 0) {
            return 0;
        }
        PageInfo pi = getPageOffset(drawYStart, false);
        int pageIndex = pi.index;

        if (pageIndex >= 0 && pageIndex < pageCache.size()) {
            TextPage tp = pageCache.get(pageIndex);
            if (tp == null) {
                return 0;
            }
            if (tp.getParagraphs().size() == 0) {
                try {
                    TxtParagraph p = pageCache.get(pageIndex - 1).getParagraphs().getLast();
                    return p.getCharIndexAt(p.getLength() - 1);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    return 0;
                }
            }
            TextPage.ParaInfo pInfo = tp.getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
            TxtParagraph txtParagraph = tp.getParagraphs().get(pInfo.paraIndex);
            return txtParagraph.getCharIndexAt(pInfo.lineIndex);
        } else {
            return 0;
        }
    }

    public int getIndex_h() {

        if (pageCache == null) {
            return 0;
        }
        try {
            TextPage tp = pageCache.peek(2);
            return tp.getLineStartOffset(1);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getNextLineActualOffset() {
        if (settings.getPageMode() == 1) {
            return getNextLineActualOffset_LR();
        }
        if (pageCache == null || pageCache.size() == 0) {
            return 0;
        }
        PageInfo pi = getPageOffset(drawYStart, false);
        int pageIndex = pi.index;
        if (pageIndex >= 0 && pageIndex < pageCache.size()) {
            try {
                if (pageCache.get(pageIndex).getParagraphs().size() == 0) {
                    TxtParagraph p = pageCache.get(pageIndex - 1).getParagraphs().getLast();
                    return p.getOffsetAt(p.getLength() - 1);
                }
            } catch (Exception e) {
                return 0;
            }
            TextPage.ParaInfo pInfo = pageCache.get(pageIndex).getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
            TxtParagraph txtParagraph = pageCache.get(pageIndex).getParagraphs().get(pInfo.paraIndex);
            if (txtParagraph.isEndOfChapter()) {
                return txtParagraph.getEndOffset();
            }
            // On the paragraph's last line, or at chapter end, the paragraph's end offset is
            // returned.
            if (pInfo.lineIndex + 1 < txtParagraph.getLength()) {
                return txtParagraph.getOffsetAt(pInfo.lineIndex + 1);
            } else {
                return txtParagraph.getEndOffset();
            }
        } else {
            return 0;
        }

    }

    public long getNextLineActualOffset_LR() {
        if (pageCache == null) {
            return 0;
        }
        TextPage tp = pageCache.peek(2);
        if (tp != null) {
            LinkedList<TxtParagraph> ayylog = tp.getParagraphs();
            if (ayylog == null || ayylog.size() == 0) {
                return 0;
            }
            TxtParagraph txtParagraph = ayylog.getFirst();
            if (txtParagraph.isEndOfChapter()) {
                return txtParagraph.getEndOffset();
            }
            // With more than one line left from startIndex, the next line is used. Otherwise the
            // second paragraph's start is used, and 0 if there is none.
            if (txtParagraph.getLength() - txtParagraph.getStartIndex() > 1) {
                return txtParagraph.getOffsetAt(txtParagraph.getStartIndex() + 1);
            }
            if (ayylog.size() > 1) {
                TxtParagraph p = ayylog.get(1);
                return p.getOffsetAt(p.getStartIndex());
            }
        }
        return 0;
    }

    /**
     * 获取下一行的索引
     */
    public int getNextLineIndex() {
        if (pageCache == null || pageCache.size() == 0) {
            return 0;
        }
        PageInfo pi = getPageOffset(drawYStart, false);
        // ----获取段落index和偏移量----
        int pageIndex = pi.index;
        if (pageIndex >= 0 && pageIndex < pageCache.size()) {
            try {
                if (pageCache.get(pageIndex).getParagraphs().size() == 0) {
                    TxtParagraph p = pageCache.get(pageIndex - 1).getParagraphs().getLast();
                    return p.getCharIndexAt(p.getLength() - 1);
                }
            } catch (Exception e) {
                return 0;
            }
            TextPage.ParaInfo pInfo = pageCache.get(pageIndex).getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
            TxtParagraph txtParagraph = pageCache.get(pageIndex).getParagraphs().get(pInfo.paraIndex);
            // ----求下一个段落的坐标 and 定当前页是否已经显示完毕--------
            if (pInfo.lineIndex + 1 < txtParagraph.getLength()) {
                return txtParagraph.getCharIndexAt(pInfo.lineIndex + 1);
            } else {
                // After the paragraph's last line, the next paragraph is tried, then the first
                // paragraph of the next cached page. Returns 0 when neither exists.
                if (pInfo.paraIndex + 1 < pageCache.get(pageIndex).getParagraphs().size()) {
                    return pageCache.get(pageIndex).getParagraphs().get(pInfo.paraIndex + 1).getCharIndexAt(0);
                } else {
                    pageIndex++;
                    if (pageIndex < pageCache.size()) {
                        TextPage page = pageCache.get(pageIndex);
                        if (page != null) {
                            LinkedList<TxtParagraph> paragraphs = page.getParagraphs();
                            if (paragraphs != null && paragraphs.size() > 0) {
                                TxtParagraph txtParagraph1 = paragraphs.get(0);
                                if (txtParagraph1 != null) {
                                    return txtParagraph1.getCharIndexAt(0);
                                }
                            }
                        }
                    }
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    public long getNextLineLocationImpl() {
        if (pageCache == null || pageCache.size() == 0) {
            return 0;
        }
        PageInfo pi = getPageOffset(drawYStart, false);
        int pageIndex = pi.index;
        final TextPage textPage = pageCache.get(pageIndex);
        if (pi.index <= pageCache.size() && textPage != null) {
            TextPage.ParaInfo pInfo = pageCache.get(pageIndex).getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
            TxtParagraph txtParagraph = pageCache.get(pageIndex).getParagraphs().get(pInfo.paraIndex);
            if (txtParagraph.isEndOfChapter()) {
                return txtParagraph.getEndOffset();
            }
            if (pageCache.get(pageIndex).getParagraphs().size() == 0) {
                return pageCache.get(pageIndex - 1).getParagraphs().getLast().getStart();
            }
            return pageCache.get(pageIndex).getStartOffsetAt(pInfo.paraIndex);
        } else {
            return 0;
        }
    }

    /**
     * 下一行的位置
     */
    public float getNextLineOffset() {
        float offset = -1.0f;
        try {
            if (pageCache == null || pageCache.size() == 0) {
                return -1;
            }
            float firstBottom = drawYStart - contentPaddingLeft - extraOffset - 1;
            float h = 0;
            int index = 0;
            // skip the pages lying wholly above the first visible line
            while (index < pageCache.size()) {
                if (!(-(pageCache.get(index).getDrawHeight() + h) < firstBottom)) {
                    h += pageCache.get(index).getDrawHeight();
                    index++;
                } else {
                    break;
                }
            }
            TextPage tp = pageCache.get(index);
            // Chapters with a preview skip the line lookup and use the page boundary itself.
            if ((tp.getChapterInfo() != null && tp.getChapterInfo().hasPreview())) {
                offset = h + drawYStart;
            } else {
                // At a paragraph end the probe point moves one text size further into the page, so
                // the line found is the one after the break.
                if (tp.isAtParagraphEnd(-(drawYStart - extraOffset + h), settings.getTextSize(), contentPaddingLeft + extraOffset)) {
                    firstBottom -= settings.getTextSize();
                }
                offset = tp.getLineYAt(-(firstBottom + h), settings.getTextSize(), contentPaddingLeft + extraOffset, contentPaddingLeft) + h + drawYStart;
                // Small fixed nudges. With extraOffset 1 and contentPaddingLeft 60, the offset
                // grows by 3 + 2 = 5 pixels.
                if (extraOffset <= 3) {
                    offset += 4 - extraOffset;
                    if (contentPaddingLeft >= 50) {
                        offset += 2;
                    }
                }
                // Integer math: with contentPaddingLeft 50 the threshold is 37. A line that close
                // to the top is skipped for the one after it.
                if (offset < contentPaddingLeft * 3 / 4) {
                    h += tp.getLineYAt(-(firstBottom - settings.getTextSize() + h), settings.getTextSize(), contentPaddingLeft + extraOffset, contentPaddingLeft);
                    offset = h + drawYStart;
                }
            }
            // A negative result falls back to contentPaddingLeft; any exception gives -1.
            if (offset < 0) {
                offset = contentPaddingLeft;
            }
        } catch (Exception e) {
            Logger.logWarn(e);
            return -1;
        }
        return offset;
    }

    @Override
    public int getPaddingTop() {
        // Page mode 1 draws with no top padding.
        if (settings.getPageMode() == 1) {
            return 0;
        } else {
            return LayoutMetrics.topPadding;
        }
    }

    public BookChapterInfo getReadChapterInfoUD() {
        if (pageCache == null || pageCache.size() == 0)
            return null;
        int pageIndex = getPageOffset(drawYStart, true).index;
        try {
            return pageCache.get(pageIndex).getChapterInfo();
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return null;
    }

    public long getReadLocation() {
        if (pageCache == null || pageCache.size() == 0) {
            return 0;
        }
        PageInfo pi = getPageOffset(drawYStart, true);
        int index = pi.index;
        TextPage tp = pageCache.get(index);
        try {
            if (tp.getParagraphs().size() == 0) {
                if (pageCache.get(index - 1).getParagraphs().getLast() == null) return 0;
                return pageCache.get(index - 1).getParagraphs().getLast().getStart();
            }
        } catch (Exception e) {
            return 0;
        }
        TextPage.ParaInfo pti = tp.getParaInfoAt(pi.offset, settings.getTextSize(), contentPaddingLeft + extraOffset);
        return tp.getStartOffsetAt(pti.paraIndex);
    }

    public long getShowLocation_h() {
        if (pageCache == null) {
            return 0;
        }
        long offset = 0;
        try {
            TextPage tp = pageCache.peek(2);
            offset = TextPage.resolveLocation(tp);
        } catch (Exception e) {
            return 0;
        }
        return offset;
    }

    public long getShowLocation_localtxt() {
        if (pageCache == null) {
            return 0;
        }
        long offset = -1;
        try {
            // Tries ring slots 4, 3, then 2. Returns -1, not 0, when none holds a page or on any
            // failure.
            TextPage tp = pageCache.peek(4);
            if (tp == null) {
                tp = pageCache.peek(3);
                if (tp == null) {
                    tp = pageCache.peek(2);
                }
            }
            if (tp == null) {
                return -1;
            }
            TxtParagraph textParagraph = tp.getParagraphs().getFirst();
            offset = textParagraph.getStart();
        } catch (Exception e) {
            return -1;
        }
        return offset;
    }

    public float getShowPercent() {
        try {
            long[] us = new long[2];
            getReadPosition(us);
            // A zero or negative total divides by Integer.MAX_VALUE instead, giving about 0 rather
            // than a division by zero. The result is capped at 1; for example, 250 of 1000 gives
            // 0.25.
            float result = Math.min(1.0f, (float) us[0] / (us[1] <= 0 ? Integer.MAX_VALUE : us[1]));
            return result;
        } catch (Exception e) {
            Logger.logError(e);
        }
        return 0;
    }

    @Override
    @MainThread
    public void clearPages() {
        if (pageCache == null) {
            return;
        }
        if (pageCache != null) {
            // Walks every ring slot up to MAX_CACHED_PAGES, not only size(), so each held page is
            // recycled before clear.
            for (int i = 0; i < MAX_CACHED_PAGES; i++) {
                TextPage page = pageCache.peek(i);
                if (page != null) {
                    recycleParagraph(page);
                }
            }
            pageCache.clear();
            // Scroll state is reset along with the pages, since offsets into a cleared cache no
            // longer point at any page.
            drawYStart = 0;
            scrollPixelsInt = 0;
        }
        for (PageSlot drawer : drawers) {
            if (drawer != null)
                drawer.clear();
        }
    }

    public boolean tryScrollUp() {
        PageInfo pageInfo = new PageInfo();
        findPageAtOffset(pageInfo, drawYStart, false);
        int pages = this.pageCache.size();
        float drawOffset = 0f;
        for (int i = 0; i < pages; i++) {
            // The target is the top of the page after the current one: minus the heights of pages
            // 0 to index. For example, heights 800 and 900 with index 1 give -1700.
            if (i <= pageInfo.index) {
                TextPage page = this.pageCache.get(i);
                drawOffset -= page.getDrawHeight();
            }
        }
        drawOffset = clampDrawY(drawOffset);
        // Moves only forward, after clamping; otherwise returns false and nothing is redrawn.
        if (drawOffset < drawYStart) {
            drawYStart = drawOffset;
            setPagesRedraw(true);
            postPageChange(2);
            return true;
        }
        return false;
    }

    public void turnPage(int nextPage) {
        stopScroll();
        hasPendingFlip = false;
        // Replays a touch at the animator's turn point: start, move, end. The direction is set
        // before the move, and the current pages are assigned before the end.
        PointF tp = pageAnimator.getTurnPoint(nextPage);
        pageAnimator.onTouchStart(tp.x, tp.y);
        lastTurnDirection = nextPage;
        pageAnimator.setTurnDirection(nextPage);
        pageAnimator.onTouchMove(tp.x, tp.y);
        assignCurrentPages();
        pageAnimator.onTouchEnd(tp.x, tp.y);
    }

    @Override
    public void insertPage(int index, TextPage page) {
        if (pageCache == null) {
            return;
        }
        if (page == null) {
            return;
        }
        // Taken before any change, so the 3328 message and hideAttachViewsLater fire only for the
        // first page put into an empty cache.
        boolean isEmpty = pageCache.size() == 0;
        if (isEmpty) {
            eventHandler.sendEmptyMessage(3328);
        }
        int count = pageCache.size();
        float height = page.getDrawHeight();
        if (index >= 0) {
            // An appended page must link back to the current last page. Otherwise it is recycled
            // and reported, and the cache is left unchanged.
            if (pageCache.lastPage() != page.prevPage) {
                Analytics.reportException(new Exception("order error on typset." + (page.chapterInfo != null ? page.chapterInfo.getLogMessage() : "")));
                recycleParagraph(page);
                return;
            }
            if (pageCache.size() >= MAX_CACHED_PAGES) {
                TextPage tp = pageCache.removeLast();
                if (tp != null) {
                    float offsetY = tp.getDrawHeight();
                    // When the cache is full before appending, the dropped page's height is added
                    // back to drawYStart and scrollPixelsInt.
                    drawYStart += offsetY;
                    scrollPixelsInt += offsetY;
                    recycleParagraph(tp);
                }
            }
            pageCache.addLast(page);
        } else {
            // A prepended page must link forward to the current first page, under the same rule as
            // appending.
            if (pageCache.firstPage() != page.nextPage) {
                Analytics.reportException(new Exception("order error on typset." + (page.chapterInfo != null ? page.chapterInfo.getLogMessage() : "")));
                recycleParagraph(page);
                return;
            }
            if (pageCache.size() >= MAX_CACHED_PAGES) {
                TextPage tp = pageCache.removeFirst();
                if (tp != null) {
                    recycleParagraph(tp);
                }
            }
            pageCache.addFirst(page);
            // A page added in front pushes the existing content down by its height. drawYStart and
            // scrollPixelsInt drop by the same amount so the same text stays on screen.
            drawYStart -= height;
            scrollPixelsInt -= height;
        }
        int count2 = pageCache.size();
        // Scroll bounds for drawYStart. The low end is minus the heights of all pages but the
        // last, less a third of the last page. The high end is a third of the last page. For
        // example, if sumPageHeights returns 1600 and the last page is 900 high, the bounds become
        // -1900 and 300.
        float boundValue00 = -sumPageHeights(count2 - 1), boundValue01 = 0;
        if (count2 > 0) {
            TextPage lastPageInCache = pageCache.lastPage();
            if (lastPageInCache != null) {
                boundValue00 -= lastPageInCache.getDrawHeight() / 3;
                boundValue01 += lastPageInCache.getDrawHeight() / 3;
            }
        }
        drawYBounds[0] = boundValue00;
        drawYBounds[1] = boundValue01;
        preparePages(false);
        page.setPageInvalidate(this);
        attachPageView(page);
        page.bindAttachView();
        layoutAttachViews();
        if (pageListener != null) {
            pageListener.notifyPageChanged(0);
        }
        if (isEmpty) {
            hideAttachViewsLater();
        }
    }

    protected final PageInfo getPageAtTouch(float offsetY) {
        // Touch y is turned into content y. The sign depends on whether drawYStart is above or
        // below zero, and the top padding is removed.
        float y = (drawYStart <= 0) ? drawYStart - offsetY +
                getPaddingTop() :
                drawYStart + offsetY -
                        getPaddingTop();
        return getPageOffset(y, false);
    }

    public boolean onScrollBy(float dY) {
        // When onVerticalScroll takes the movement, this returns false and drawYStart is left
        // untouched.
        if (onVerticalScroll(dY, true)) {
            return false;
        } else if (dY > 0.0F) {
            if (atChapterEnd && (int) drawYStart <= -sumPageHeights(pageCache.size() - 2)) {
                return true;
            }
            // Moves of 4 pixels or less send no message, so small jitters near the chapter top are
            // ignored.
            if (dY > 4.0F && isAtChapterTop()) {
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(-5);
                }
            }
            // At the last page a forward move does not scroll. With a move over 4 pixels, or turn
            // mode 0, it reloads and refreshes, then returns false.
            if (isAtLastPage()) {
                if (dY > 4.0F || ReadSettings.getInstance().getTurnMode() == 0) {
                    reloadIfNeeded();
                    refreshPage();
                }
                return false;
            }
            // lastDirection counts consecutive forward steps up to 2. A step over 30 pixels, or
            // drawYStart more than 50 pixels past the third-last page's offset, sets it to 2 at
            // once.
            if (++lastDirection > 2 || dY > 30 || drawYStart + sumPageHeights(pageCache.size() - 3) < -50) {
                lastDirection = 2;
            }
            drawYStart -= dY;
            drawYStart = clampDrawY(drawYStart);
            // A redraw is scheduled only after reaching the third-last cached page, with the
            // forward count above 1 and isBusy false.
            if ((int) drawYStart <= -sumPageHeights(pageCache.size() - 3) && lastDirection > 1 && !isBusy) {
                scheduleRedraw();
            }
            // Reaching the last cached page pins the view to that page's top and sets
            // atChapterEnd. The check at the top of this branch then stops further forward
            // scrolling.
            if (getCurPageIndex() == pageCache.size() - 1) {
                drawYStart = -sumPageHeights(pageCache.size() - 1);
                drawYStart = clampDrawY(drawYStart);
                isAnimatingScroll2 = false;
                atChapterEnd = true;
                cancelScroll();
                postInvalidate();
                return true;
            }
            postInvalidate();
            return true;
        } else if (dY < 0.0F) {
            atChapterEnd = false;
            if (dY < -4.0F && isAtLastPage()) {
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(-1);
                }
            }
            // Going backward at the chapter top pins the view to the first page's start and
            // cancels any running scroll.
            if (drawYStart >= -pageCache.firstPage().getStartY() && isAtChapterTop()) {
                drawYStart = -pageCache.firstPage().getStartY();
                drawYStart = clampDrawY(drawYStart);
                isAnimatingScroll2 = false;
                cancelScroll();
                postInvalidate();
                return true;
            }
            // Mirror of the forward counter: it counts down to -2, and jumps there on a step over
            // 30 pixels or once drawYStart + sumPageHeights(2) exceeds 50.
            if (--lastDirection < -2 || dY < -30 || drawYStart + sumPageHeights(2) > 50) {
                lastDirection = -2;
            }
            drawYStart -= dY;
            drawYStart = clampDrawY(drawYStart);
            if (drawYStart >= -sumPageHeights(2) && lastDirection < -1 && !isBusy) {
                if (isAtChapterTop()) {
                    postInvalidate();
                    return true;
                }
                scheduleRedraw();
            } else if (drawYStart >= -sumPageHeights(1)) {
                if (isAtChapterTop()) {
                    postInvalidate();
                }
                return true;
            }
            postInvalidate();
        }
        return true;
    }

    public static class PageInfo {
        public int index = 0;
        public float offset = 0;
    }
}
