package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.common.StatusBarHelper;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.TextUtil;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.text.PagebitmapAttachView;
import com.tormelin.bookread.text.textpanel.TextRenderer;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterScoreHolder;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.commonlib.utils.ErrorReporter;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class TextDraw extends View implements GestureDetector.OnGestureListener,
        PageSource, PageDrawable {

    private static final int      DIRECTION_BACKWARD       = -1;
    /**
     * This is read once when the class loads. It is public and not final, so other code can
     * reassign it.
     */
    public  static int            fontSizePx               = Common.getTopHeight();
    public  static int            MODE_DEFAULT             = 0;
    public  static ReentrantLock  drawLock                 = new ReentrantLock();
    private ObjectPool<PagebitmapAttachView> attachViewPool;
    private PageAnimator          pageAnimator;
    private PageSlot              currentSlot;
    private PageSlot              adjacentSlot;
    private boolean               isFlipping;
    private boolean               hasSelectEnd;
    private boolean               canSkip;
    private Rect                  clipRect;
    private boolean               preventRepeatLoad;
    private Rect                  drawRect;
    private boolean               chapterJumpEnabled;
    private int                   lastTurnDirection;
    private Runnable              pendingTask;
    private TextDrawListener      textDrawListener;
    private HighlightHelper       highlightHelper;
    private ReadSettings          settings;
    private Paint                 textPaint;
    private int                   contentPaddingLeft;
    private Scroller              scroller;
    private int                   extraOffset;
    private int                   verticalOffset;
    private Paint                 paint                    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float                 drawYStart               = 0.0F;
    private int                   mDownIndex               = -1;
    private int                   endIndex                 = -1;
    private Handler               eventHandler             = null;
    private int                   contentHeight            = -1;
    // 缓冲区用于存储已加载的页面内容。
    private PageRing<TextPage>    pageCache                = new PageRing<>(5);
    private boolean               isAnimatingScroll2       = false;
    private Context               context                  = null;
    private int                   index                    = 0;
    private boolean               hasPendingBottom         = false;
    private boolean               hasPendingTop            = false;
    private boolean               chapterLoadAvailable     = true;
    private boolean               isLayoutDirty            = false;
    private PointF                lastPoint                = new PointF();
    private PointF                mDownPoint               = new PointF();
    private boolean               hideAttachViews          = false;
    private boolean               leftNavigationReached    = false;
    private int                   selectedIndex            = -1;
    private boolean               rightNavigationReached   = false;
    private boolean               mOnScreenPrinted         = false;
    private boolean               autoFlip                 = true;
    private int                   sumHeight                = 0;
    private long                  lastResumeTime           = 0L;
    private int                   mPageMode                = TextDraw.MODE_DEFAULT;
    private int                   availableWidth           = -1;
    private int                   availableHeight          = -1;
    private boolean               chapterLoadPending       = false;
    private float                 dyStart;
    private float                 totalPageHeight;
    PageSlot[]                    drawers;

    public class PageBitmap {
        public PageBitmap(boolean hasBitmap, float h, String bitmapPath) {
            this.hasBitmap = hasBitmap;
            this.h = h;
            this.bitmapPath = bitmapPath;
        }

        public boolean hasBitmap;
        public float h;
        public String bitmapPath;
    }

    /**
     * 页面索引及页内偏移
     */
    public static class PageInfo {
        public int   index  = 0;
        public float offset = 0.0F;
    }

    private void recyclePage(TextPage pb) {
        if (pb == null) {
            return;
        }
        FrameLayout attachView = pb.attachView;
        // The attach view is read before detach and the field is cleared, so the page no longer
        // refers to a view that is about to be pooled.
        pb.detach();
        pb.attachView = null;
        if (attachView != null) {
            attachView.removeAllViews();
            // The view is removed from its parent before it goes back to the pool. Android throws
            // when a view that still has a parent is added elsewhere.
            ViewGroup parent = (ViewGroup) attachView.getParent();
            if (parent != null) {
                parent.removeView(attachView);
            }
            ObjectPool<PagebitmapAttachView> pool = attachViewPool;
            if (pool != null) {
                ((ObjectPool) pool).release((Object) attachView);
            }
        }
        // The page itself returns to the shared pool last. Callers must not use pb after this.
        ObjectPoolCenter.getInstance(TextPage.class).release(pb);
    }

    private void updateAttachViewVisibility() {
        if (pageCache == null) {
            return;
        }
        boolean visible = false;
        // Attach views are shown only when not hidden and no motion is running: no scroll
        // animation in paged mode, no scrolling in scroll mode. Layout runs only when they become
        // visible.
        if (!hideAttachViews) {
            if (ReadSettings.getInstance().getViewMode() == 1 && !isAnimatingScroll2) {
                visible = true;
            }
            if (ReadSettings.getInstance().getViewMode() == 0 && !isScrollingNow()) {
                visible = true;
            }
        }
        setAllAttachViewVisibility(visible);
        if (visible) {
            layoutAttachViews();
        }
    }

    private void drawMiddlePage(Canvas canvas, Rect bookboxRect) {
        drawPageSlot(drawers[1], canvas, bookboxRect);
    }

    private void drawPageSlot(PageSlot pageBitmap, Canvas canvas, Rect bookboxRect) {
        int left = PageTurnHelper.adjustLeft(bookboxRect.left);
        // A null slot draws nothing, and the left edge is adjusted for the page turn.
        if (pageBitmap != null) {
            pageBitmap.draw(canvas, left, bookboxRect.top, paint);
        }
    }

    private void initPaint() {
        paint.setSubpixelText(true);
        paint.setAntiAlias(true);
    }

    /**
     * 根据偏移量，获取当前页
     *
     * @param yOffset
     * @return
     */
    private final PageInfo getPageOffset(float yOffset, boolean needRightIndex) {
        PageInfo obj = new PageInfo();
        findPageAtOffset(obj, yOffset, needRightIndex);
        return obj;
    }

    /**
     * 根据偏移位置查找当前页信息
     *
     * @param pageInfo       当前页面的数据
     * @param yOffset        滚动的位置
     * @param needRightIndex 找不到时是否取最后一页
     */
    private final void findPageAtOffset(PageInfo pageInfo, float yOffset, boolean needRightIndex) {
        if (pageCache == null) {
            return;
        }
        float totalHeight = 0;
        int i = 0;

        // 遍历页缓冲区，对比总高度与yOffset
        while (i < pageCache.size() && pageCache.get(i) != null &&
                !(yOffset > -(pageCache.get(i).getHeight() + totalHeight))) {
            totalHeight += pageCache.get(i).getHeight();
            i++;
        }

        // 如果找不到对应的页面，取最后一页
        if (needRightIndex && i == pageCache.size()) {
            pageInfo.index = (i - 1);
            pageInfo.offset = (float)0;
            Logger.debug("can not find page, yOffset=" + yOffset);
        } else {
            // 如果找到对应的页面，则设置页面索引和偏移量，以及处理浮点数近似值导致的行高被切割问题
            pageInfo.index = (i);
            pageInfo.offset = ((yOffset + totalHeight) * -1);

            // When the fractional part of the offset is above 0.99, nudge it past the next integer
            // so truncating it later does not cut a line short. For example, 49.995 becomes
            // 50.005, which truncates to 50 instead of 49.
            if ((pageInfo.offset - (int) pageInfo.offset) + 0.01f > 1) {
                pageInfo.offset += 0.01f;
            }
        }
    }

    private StringBuilder buildNoteText(TextPage pageBitmap, NoteBean noteBean) {
        if (noteBean == null || pageBitmap == null)
            return null;
        StringBuilder allText         = new StringBuilder();
        LinkedList<TxtParagraph> paras = pageBitmap.getParagraphs();
        if (paras != null) {
            // Each non-empty piece is followed by a newline, so the result ends with one. With no
            // paragraphs it is empty, not null.
            for (TxtParagraph p : paras) {
                String txtInPara = p.getTextInRange(noteBean.getStartOffset(), noteBean.getEndOffset());
                if (TextUtil.isEmpty(txtInPara) == false) {
                    allText.append(txtInPara);
                    allText.append("\n");
                }
            }
        }
        return allText;
    }

    private void applyTextStyle(Paint mPaint) {
        if (mPaint == null)
            return;
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Text size is (level + 12) * scaledDensity, rounded to the nearest pixel by adding 0.5
        // and truncating. For example, level 3 at 2.625 gives 39.375 + 0.5, which becomes 39.
        mPaint.setTextSize(Float.valueOf(
                (settings.getTextSizeLevel() + 12) * scaledDensity
                        + 0.5f).intValue());
        mPaint.setSubpixelText(true);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setColor(settings.getTextColor());
        mPaint.setTypeface(ColorSchemeHelper.getTypeface(settings.getFontName()));
    }

    private TxtParagraph findNoteLine(TextPage pageBitmap, NoteBean noteBean) {
        if (noteBean == null || pageBitmap == null)
            return null;
        TxtParagraph tmp;
        LinkedList<TxtParagraph> paras = pageBitmap.getParagraphs();
        for (TxtParagraph para : paras) {
            // The start offset is inclusive and the end offset is exclusive, so a note starting at
            // a paragraph's end belongs to the next paragraph.
            if (noteBean.getStartOffset() >= para.getStart() && noteBean.getStartOffset() < para.getEndOffset()) {
                tmp = para;
                return tmp;
            }
        }
        return null;
    }

    private void resetPageBitmaps() {
        currentSlot = null;
        adjacentSlot = null;
        pageAnimator.setOffset(0.0F, 0.0F);
    }

    private ChapterScoreHolder findTitleLine(TextPage page){
        if (page != null) {
            LinkedList<TxtParagraph> paras = page.getParagraphs();

            for (int i = 0; i < paras.size(); i++) {
                TxtParagraph para = paras.get(i);
                if (para instanceof ChapterScoreHolder) {
                    return (ChapterScoreHolder) para;
                }
            }
        }
        return null;
    }

    private void onViewSizeChanged(int width, int height) {
        availableWidth = width;
        availableHeight = height;

        TextRenderer.getInstance().setViewSize(availableWidth, availableHeight);

        // A failure in the animator is reported but does not stop the remaining size updates.
        try {
            if (pageAnimator != null)
                pageAnimator.setViewSize(width, height);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        // In paged mode the slots are dropped so they are rebuilt at the new size. In scroll mode
        // only clipRect is cleared, and getStateBarRect recomputes it lazily.
        if (settings.getViewMode() == 1) {
            currentSlot = null;
            adjacentSlot = null;
            if (isSliding()) {
                startSlideAnimation();
            }
        } else {
            clipRect = null;
        }
    }

    private ChapterScoreHolder findTitleLineOnScreen(){
        if (pageCache != null) {
            // Scroll mode checks only pages marked on screen. Paged mode checks every slot in
            // order.
            if (settings.getViewMode() == 0) {
                for (int i = 0, size = pageCache.size(); i < size; i++) {
                    TextPage page = pageCache.get(i);
                    if (page != null && page.isInScreen()) {
                        ChapterScoreHolder resultObj = findTitleLine(page);
                        if (resultObj != null)
                            return resultObj;
                    }
                }
            } else {
                for (int i = 0, size = pageCache.size(); i < size; i++) {
                    TextPage page = pageCache.getSlot(i);
                    if (page != null) {
                        ChapterScoreHolder resultObj = findTitleLine(page);
                        if (resultObj != null)
                            return resultObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 滚动偏移量
     *
     * @param distanceY 偏移值
     * @return 是否滚动成功
     */
    private boolean scrollByDistance(float distanceY) {
        if (pageCache != null && pageCache.getFirst() != null
                && settings.getViewMode() == 0) {
            // 内容区域的顶部，向下滚动
            if (drawYStart >= -pageCache.getFirst().getStartY() && isAtChapterTop()) {
                drawYStart -= distanceY;
                drawYStart = clampDrawY(drawYStart);

                if (drawYStart
                        + pageCache.getFirst().getStartY() > highlightHelper
                        .getHeight()) {
                    refreshChapter();
                }
                highlightHelper
                        .setOffset((int) (drawYStart - pageCache.getFirst().getStartY()));
                postInvalidate();
                return true;
            } else if (isAtLastPage()) { // 到达内容尾部底部
                int helperOffset = (int) (highlightHelper.getOffset() - distanceY);
                // The helper offset is kept at 0 or below. Pulling past its full height reloads
                // the pages. Anything less only sets state -1001.
                helperOffset = helperOffset > 0 ? 0 : helperOffset;

                highlightHelper.setOffset(helperOffset);
                if (helperOffset <= highlightHelper.getHeight() * -1) {
                    reloadPages();
                } else {
                    highlightHelper.setState(-1001);
                }

                drawYStart -= distanceY;
                drawYStart = clampDrawY(drawYStart);

                postInvalidate();
                return true;
            }
        }
        return false;
    }

    private void scheduleRefreshUser(boolean fromUser) {
        if (eventHandler != null) {
            int msgId = fromUser ? 11121 : 1112;
            // Removing the pending message first debounces the call. Repeated calls within 300 ms
            // collapse into one message. User and non-user refreshes use separate ids so neither
            // cancels the other.
            eventHandler.removeMessages(msgId);
            eventHandler.sendEmptyMessageDelayed(msgId, 300L);
        }
    }

    private void scheduleRefresh(boolean fromUser) {
        if (eventHandler != null) {
            int msgId = fromUser ? 11111 : 1111;
            // This is the same debounce as scheduleRefreshUser, with its own pair of message ids.
            eventHandler.removeMessages(msgId);
            eventHandler.sendEmptyMessageDelayed(msgId, 300L);
        }
    }

    /**
     * 判断是否位于章节的顶部
     *
     * @return
     */
    private boolean isAtChapterTop() {
        if (pageCache == null)
            return false;
        TextPage page = pageCache.getFirst();
        if (page == null)
            return false;
        return page.dirty;
    }

    private String getTextAt(float x, float y) {
        if (settings.getViewMode() == 1) {
            try {
                return getTextAtLayout(x,y);
            } catch (Exception e) {
                Logger.error(e);
                return "";
            }
        } else {
            // An empty cache returns null. Paged mode returns "" on failure instead.
            if (pageCache != null && pageCache.size() == 0) {
                return null;
            }


            y -= getPaddingTop();
            // The sign of drawYStart decides whether y is added to or subtracted from it to reach
            // the content offset.
            PageInfo pageInfo = getPageOffset(drawYStart > 0 ? drawYStart + y : drawYStart - y, false);
            int index = pageInfo.index;
            if (index < pageCache.size()&& pageCache.get(index)!= null) {

                TextPage.ParaInfo pi = pageCache.get(index).getParaInfoAt(pageInfo.offset, settings.getLineSpacing(), contentPaddingLeft+extraOffset);
                return pageCache.get(index).getTextAt(pi.index, x, pageInfo.offset);
            } else {
                return null;
            }
        }
    }

    private void toggleTopMenu() {
        // The first call sets the flag and reloads. The next call clears it and sends message -1.
        if (!hasPendingTop) {
            hasPendingTop = true;
            reloadIfNeeded();
        } else {
            hasPendingTop = false;
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-1);
            }
        }
    }

    private String getTextAtLayout(float x, float y) {
        if (pageCache == null)
            return "";
        // Slot 2 holds the current page in paged mode.
        TextPage page = pageCache.getSlot(2);
        if (page != null) {
            y -= (getPaddingTop() + PageTurnHelper.getPadding().top);
            TextPage.ParaInfo pi = page.getParaInfoAt(y, settings.getLineSpacing(), contentPaddingLeft + extraOffset);
            return page.getTextAt(pi.index, x, y);
        }
        return "";
    }

    private void toggleBottomMenu() {
        // The first call sets the flag and refreshes the chapter. The next call clears it and
        // sends message -5.
        if (!hasPendingBottom) {
            hasPendingBottom = true;
            refreshChapter();
        } else {
            hasPendingBottom = false;
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-5);
            }
        }
    }

    private BookChapterInfo getChapterInfo() {
        TextPage page = getCurrentPage2();
        if (page != null) {
            return page.getChapterInfo();
        } else
            return null;
    }

    private Rect getPaddingTopBarRect() {
        // drawRect and clipRect are built lazily on first use.
        if (drawRect == null)
            initPageBounds();
        return drawRect;
    }

    private final int getPageHeight() {
        int topOffset = settings.getViewMode() == 1 ? 0 : getPaddingTop();
        int base = endIndex;
        // This adds back what updateLayoutSize subtracted from endIndex, except the battery bar.
        // In paged mode it skips paddingTop, and it adds the status bar only outside full screen.
        base += fontSizePx + topOffset + PageLayoutConfig.extraHeight;
        if (!settings.isFullScreen())
            base += StatusBarHelper.getStatusBarHeight((Activity) context);
        return base;
    }

    private Rect getStateBarRect() {
        if (clipRect == null)
            updateBounds();
        return clipRect;
    }

    private final float sumPageHeights(int index) {
        if (pageCache != null) {
            float pageLines = 0;
            // This sums the heights of the first index pages and stops early at the end of the
            // cache or at a null page. For example, heights 100, 200 and 300 with index 2 give
            // 300.
            for (int i = 0; i < index; i++) {
                if (i >= pageCache.size()) {
                    break;
                }
                TextPage page = pageCache.get(i);
                if (page == null) {
                    break;
                }
                pageLines += page.getHeight();
            }
            return pageLines;
        }
        return 0;
    }

    private PageBitmap getClickTarget(float y) {
        PageBitmap obj = null;
        try {
            obj = findClickTarget(y);
        } catch (Exception e) {
            Logger.error(e);
        }
        return obj;
    }

    private void startPageTurnAnim(int turn) {
        Logger.trace(turn);
        try {
            if (pageAnimator != null) {
                hasSelectEnd = false;
                isFlipping = false;
                PointF startPoint = pageAnimator.getTouchPoint();

                pageAnimator.setAlpha(255);
                pageAnimator.setAnimating(true);

                int animationDuration = pageAnimator.getCurlDuration(turn);
                Point adjust;
                // Codes 65 and 66 animate back by the cancel distance, and 1 and 2 complete the
                // curl. For any other code no scroll starts, but the animator is still marked as
                // animating.
                if (turn == 65 || turn == 66) {
                    adjust = pageAnimator.getCancelDistance(turn);
                    scroller.startScroll((int) startPoint.x, (int) startPoint.y, adjust.x, adjust.y,
                            animationDuration);
                } else if (turn == 1 || turn == 2) {
                    adjust = pageAnimator.getCurlDistance(turn);
                    scroller.startScroll((int) startPoint.x, (int) startPoint.y, adjust.x, adjust.y,
                            animationDuration);
                }

                // invalidate() may only be called on the UI thread. Other threads must post the
                // request.
                if (ReaderUtils.isMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private PageBitmap findClickTarget(float y) {
        if (pageCache == null) {
            return null;
        }
        TxtParagraph para = null;
        if (ReadSettings.getInstance().getViewMode() == 0) {
            PageInfo pi = getPageOffset(y, false);
            // 获取当前页面
            TextPage page = pageCache.get(pi.index);
            if (pi.index > pageCache.size() || page == null
                    || page.getParagraphs() == null) {
                return null;
            }

            // A page with no paragraphs falls back to the previous page, unless it is the first
            // one.
            if (page.getParagraphs().size() == 0
                    && pi.index != 0) {
                page = pageCache.get(pi.index - 1);
            }

            int index = page.getParaInfoAt(pi.offset, settings.getLineSpacing(),
                    contentPaddingLeft + extraOffset).index;
            // The paragraph index is clamped to [0, size - 1].
            index = index < 0 ? 0 : index;
            index = index >= page.getParagraphs().size() ? page.getParagraphs().size() - 1 : index;
            para = page.getParagraphs().get(index);
        } else {
            // 分页模式，只考虑当前页面
            float yOffset = y - getPaddingTop();
            TextPage page = pageCache.getSlot(2);
            if (page == null) {
                return null;
            }

            int index = page.getParaInfoAt(yOffset, settings.getLineSpacing(),
                    contentPaddingLeft + extraOffset).index;
            index = index < 0 ? 0 : index;
            index = index >= page.getParagraphs().size() ? page.getParagraphs().size() - 1 : index;

            // On a page with no paragraphs the index is -1. The exception is swallowed, para stays
            // null, and null is returned.
            try {
                para = page.getParagraphs().get(index);
            } catch (java.lang.Exception e) {
            }
        }

        if (para == null)
            return null;

        return new PageBitmap(para.isSkipped(), para.getParaHeight(), para.getBitmapPath());
    }

    private void startHorizontalTurn(int turn) {
        Logger.trace(turn);

        try {
            if (pageAnimator != null) {
                hasSelectEnd = false;
                isFlipping = false;
                PointF startPoint = pageAnimator.getTouchPoint();

                pageAnimator.setAlpha(255);
                pageAnimator.setAnimating(true);

                int animationDuration = pageAnimator.getSlideDuration(turn);
                Point adjust;
                if (turn == 65 || turn == 66) {
                    adjust = pageAnimator.getCancelDistance(turn);
                    // Horizontal turns scroll only along x. The y start and distance are always 0.
                    scroller.startScroll((int) startPoint.x, 0, adjust.x, 0, animationDuration);
                } else if (turn == 1 || turn == 2) {
                    adjust = pageAnimator.getSlideDistance(turn);
                    scroller.startScroll((int) startPoint.x, 0, adjust.x, 0, animationDuration);
                }
                if (ReaderUtils.isMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void refreshPage() {
        markStopped();
        postInvalidate();
    }

    private void startTurnAnimation() {
        ReadSettings settings = this.settings;
        if (settings == null) {
            return;
        }

        if (pageAnimator == null)
            return;

        if (settings.getPageTurnMode() == 0) {
            // The animator needs a touch sequence even when no finger is down. Down, direction,
            // last and current points are set in that order, all at the start point for
            // lastTurnDirection.
            if (pageAnimator.needsStartPoint()) {
                chapterJumpEnabled = false;
                PointF startPoint = pageAnimator.getStartPoint(lastTurnDirection);
                pageAnimator.setDownPoint(startPoint.x, startPoint.y, false);

                pageAnimator.setDirection(
                        lastTurnDirection);

                pageAnimator.setLastPoint(startPoint.x, startPoint.y,
                        false);

                pageAnimator.setCurrentPoint(startPoint.x, startPoint.y,
                        false);
            }
            startPageTurnAnim(lastTurnDirection);
        } else {
            startHorizontalTurn(lastTurnDirection);
        }
    }

    private boolean handleTapUp2(MotionEvent event){
        // The mask drops the pointer index bits, so any ACTION_UP counts.
        if ((event.getAction() & 0xff) != MotionEvent.ACTION_UP) {
            return false;
        }

        // It counts as a tap only if the finger moved less than 10 px on both axes. In scroll
        // mode, y is converted into the content offset space used by getPageOffset.
        if (Math.abs(event.getX() - mDownPoint.x) < 10 && Math.abs(event.getY() - mDownPoint.y) < 10) {
            float yPos = event.getY();
            if (settings.getViewMode() == 0) {
                yPos = drawYStart - yPos;
            }
            PageBitmap object = getClickTarget(yPos);
            if (object != null && object.hasBitmap) {
                    Message message = new Message();
                    message.obj = object.bitmapPath;
                    message.what = 9;
                    if (eventHandler != null) {
                        eventHandler.sendMessage(message);
                    }
                    return true;
            }
        }
        return false;
    }

    private boolean hasNoPreview() {
        TextPage pagePre = pageCache.getSlot(2);
        // This is false when there is no current page or it has no chapter info.
        return pagePre != null && pagePre.getChapterInfo() != null
                && !pagePre.getChapterInfo().hasPreview();
    }

    private boolean onVerticalScroll(float moveDistanceY, boolean chapterJumpEnable) {
        if (pageCache != null
                && settings.getViewMode() == 1)
            return false;
        if (pageCache != null && pageCache.size() != 0) {
            // Pulling down at the chapter top pins drawYStart to the first page's start and stops
            // any running scroll.
            if (moveDistanceY < 0
                    && isAtChapterTop() && drawYStart >= -pageCache.getFirst().getStartY()) {
                drawYStart = -pageCache.getFirst().getStartY();
                drawYStart = clampDrawY(drawYStart);

                isAnimatingScroll2 = false;
                cancelScroll();
                return true;
            } else if (moveDistanceY > 0
                    && isAtLastPage()) {

                // At the last page, movements of 4 px or less are ignored unless auto-scroll mode
                // is 0.
                if (moveDistanceY > 4
                        || ReadSettings.getInstance().getAutoScrollMode() == 0) {
                    cancelScroll();

                    if (autoFlip && chapterJumpEnable
                            && eventHandler != null) {
                        reloadPages();
                    }

                    refreshPage();
                }
                return true;
            }
        } else {
            if (moveDistanceY < -4) {
                cancelScroll();
                refreshChapter();
            }

            if (moveDistanceY > 4) {
                cancelScroll();
                if (autoFlip && chapterJumpEnable) {
                    reloadIfNeeded();
                }
            }
            return true;
        }
        return false;
    }

    private void updateLayoutSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TextPanelHolder.getInstance().setViewHeight(availableHeight);
        Rect padding = PageTurnHelper.getPadding();

        // A value of -1 means no size has been reported yet, so the display metrics stand in.
        int height = availableHeight == -1 ? dm.heightPixels : availableHeight;
        height -= (fontSizePx + getPaddingTop());
        height -= PageLayoutConfig.extraHeight;
        // 减去电池条的高度
        endIndex = (height -= getBatteryBarHeight());
        if (settings.getViewMode() == 0) {
            mDownIndex = (availableWidth == -1 ? dm.widthPixels : availableWidth);
            // 滚动模式的高度为所有的高度
            contentHeight = endIndex - 2;
        } else {
            if (settings.isSymmetricPadding()) {
                mDownIndex = (availableWidth == -1 ? dm.widthPixels : availableWidth) - padding.left
                        - padding.right;
            } else {
                mDownIndex = (availableWidth == -1 ? dm.widthPixels : availableWidth) - padding.left;
            }
            // 分页模式下的高度是设置高度
            contentHeight = endIndex;
        }

        // Both bounds depend on the endIndex and mDownIndex just computed, so they must be rebuilt
        // after them.
        updateBounds();
        initPageBounds();
    }
}
