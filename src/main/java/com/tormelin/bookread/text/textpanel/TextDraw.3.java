package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;
import com.tormelin.bookread.BookNoteLoader;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.text.PagebitmapAttachView;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.common.data.ObjectPool;
import java.util.concurrent.locks.ReentrantLock;

public class TextDraw extends View implements GestureDetector.OnGestureListener, PageSource, PageDrawable {

    private static final boolean DEBUG_ENABLED = false;
    // ====== 常量 ======
    private static final int DIRECTION_BACKWARD = -1;
    public static int fontSizePx = TextPanelLayout2.getExtraHeight();
    public static int MODE_DEFAULT = 0;
    public static int MODE_PREV = 1;
    public static int MODE_NEXT = 2;
    /**
     * Static, so one lock is shared by every TextDraw instance.
     */
    public static ReentrantLock drawLock = new ReentrantLock();

    private float mLastTouchY;
    private ObjectPool<PagebitmapAttachView> attachViewPool;

    /**
     * Zero-length array used only as a monitor for hasContentForTurn.
     */
    private final byte[] bitmapLock = new byte[0];

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX = 0;

    //垂直滚动时第一页的绘制起点
    private float drawYStart = 0;

    private int mDownIndex = -1;
    private int endIndex = -1;

    private Handler eventHandler = null;

    /**
     * Five-page cache; slot 2 is the centre used for touches in read mode 1 and by the horizontal
     * attach-view layout.
     */
    private PageRing<TextPage> pageCache = new PageRing<>(5);

    private PageAnimator pageAnimator;


    /**
     * Three drawers; drawers[1] is the current slot and the outer two hold its neighbours.
     */
    PageSlot[] drawers;

    private PageSlot currentSlot;
    private PageSlot adjacentSlot;

    private Scroller scroller;
    private Scroller mPageScroller;

    private Context context = null;

    private int mPageMode = 0;

    private boolean hasPendingTop = false;
    private boolean hasPendingBottom = false;
    private boolean isBarDragging = false;
    private boolean isNoteVisible = false;

    private boolean isAnimatingScroll2 = false;

    private boolean noteLoading = false;

    private boolean isHighlighted = false;

    private boolean hasSelectEnd = false;

    private PointF mDownPoint = new PointF(); //按下时手指在屏幕中的位置

    private boolean hasPreview = false;

    private boolean isFlipping;
    private boolean hasPendingFlip;
    private boolean isSelecting;

    private boolean isSearching = false;

    private int mFirstVisibleIndex = -1;
    private int lastClickIndex = -1;
    private boolean isLoading = false;

    private boolean emptyView = false;
    private boolean autoFlip = true;

    private int mPageIndex;
    private int lastTurnDirection;

    private int chapterSwitcherState = MODE_DEFAULT;

    private Runnable pendingRunnable;

    private boolean atChapterStart = false;
    private int lastCharIndex;

    private volatile boolean isBusy = false;
    private Bitmap cachedBitmap;
    private boolean isScrollDirty = false;
    private boolean chapterJumpEnabled;
    private PageListener pageListener;
    private float flingStartY;
    private boolean isDragging;
    private boolean isFinishing = false;
    private int mPageHeight;
    private int contentPaddingLeft;
    private int extraOffset;

    private NoteLayout mScrollController;

    private boolean hasAttachViews;
    private ReadSettings settings;

    /**
     * Page index plus the offset inside that page.
     */
    public static class PageInfo {
        public int index = 0;
        public float offset = 0.0f;
    }

    // 轮转三个绘制槽，并把新页绑定到空出的槽
    private void shiftPageWindow(boolean forward, TextPage attachPageBitmap) {
        // Forward moves drawers[0] to the end and backward moves drawers[2] to the front; only the
        // drawer that moved gets the new page, so the other two keep their bound pages.
        PageSlot temp;
        if (forward) {
            temp = drawers[0];
            drawers[0] = drawers[1];
            drawers[1] = drawers[2];
            drawers[2] = temp;//实现前移
        } else {
            temp = drawers[2];
            drawers[2] = drawers[1];
            drawers[1] = drawers[0];
            drawers[0] = temp;
        }
        temp.bindPage(attachPageBitmap);

    }

    private void refreshTextMetrics() {
        // downX keeps the scroll origin from before drawYStart is reset to 0 below.
        this.downX = drawYStart;
        this.extraOffset = this.settings.getExtraOffset();
        this.mPageHeight = this.settings.getPageHeight();
        float density;
        this.drawYStart = 0;
        density = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Text size in pixels is the setting plus 12, scaled and rounded; a setting of 18 at
        // scaledDensity 2 gives 30 * 2 + 0.5 = 60. applyTextPaint uses this value as the paint's
        // text size.
        this.contentPaddingLeft = Float.valueOf((((float) (this.settings.getTextSize() + 12)) * density) + 0.5f).intValue();
        this.drawYStart = 0;
        applyTextStyle(paint);
    }

    private void assignCurrentPages() {
        // isLocked() is true while any thread holds drawLock, this one included, so when the lock
        // is already held the slot assignment is skipped for this call rather than waited for.
        if (!drawLock.isLocked()) {
            drawLock.lock();
            try {
                // Direction 1 pairs the current slot with drawers[0] and direction 2 with
                // drawers[2]; any other value leaves adjacentSlot as it was, and currentSlot is
                // always the middle drawer.
                if (lastTurnDirection == 1) {
                    adjacentSlot = drawers[0];
                } else if (lastTurnDirection == 2) {
                    adjacentSlot = drawers[2];
                }

                currentSlot = drawers[1];
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                drawLock.unlock();
            }
        }
    }

    private void setAllAttachViewVisibility(boolean visible) {
        hasAttachViews = visible;
        for (int i = 0; i < pageCache.capacity(); ++i) {
            TextPage page = pageCache.getSlot(i);
            if (page == null)
                continue;
            if (page.attachView != null)
                page.attachView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void drawCurrentPage(Canvas canvas) {
        Rect rect = PageTurnHelper.getContentRect();
        PageSlot page = drawers[1];
        if (page == null) return;

        if (settings.isTurnAnimationEnabled()) {
            if (currentSlot == null) {
                page.draw(canvas, PageTurnHelper.toCanvasX(rect.left), rect.top, paint);
            } else {
                if (this.settings.getTurnAnimationType() == 0) {
                    // && binds tighter than ||, so isIdle() only gates the scroll and flip flags;
                    // MODE_PREV and MODE_NEXT draw the turn effect whatever isIdle() returns.
                    if ((chapterSwitcherState == MODE_PREV || chapterSwitcherState == MODE_NEXT || (isAnimatingScroll2 || (isFlipping && hasPendingFlip)) && isIdle())) {
                        try {
                            pageAnimator.setPaint(paint);
                            pageAnimator.drawTurnEffect(canvas, currentSlot, adjacentSlot, lastTurnDirection);
                        } catch (UnsupportedOperationException ex) {
                            stopScroll();
                            drawNextPage(canvas, rect);
                            Logger.error(ex);
                        } catch (Throwable ex) {
                            stopScroll();
                            drawNextPage(canvas, rect);
                            Logger.error(ex);
                        }
                    } else {
                        drawNextPage(canvas, rect);
                    }
                } else {
                    // Same precedence as the turn-effect branch: isIdle() applies only to the
                    // scroll and flip flags.
                    if (chapterSwitcherState == MODE_PREV || chapterSwitcherState == MODE_NEXT || (isAnimatingScroll2 || (isFlipping && hasPendingFlip)) && isIdle()) {
                        try {
                            pageAnimator.setPaint(paint);
                            pageAnimator.drawSlideEffect(canvas, currentSlot, adjacentSlot, lastTurnDirection);
                        } catch (UnsupportedOperationException ex) {
                            try {
                                stopScroll();
                                drawNextPage(canvas, rect);
                                Logger.error(ex);
                            } catch (NullPointerException e1) {
                                LogUtils.error(e1);
                            }
                        } catch (Throwable ex) {
                            try {
                                stopScroll();
                                drawNextPage(canvas, rect);
                                Logger.error(ex);
                            } catch (NullPointerException e1) {
                                LogUtils.error(e1);
                            }
                        }
                        return;
                    } else {
                        drawNextPage(canvas, rect);
                        return;
                    }
                }
            }
        } else {
            drawNextPage(canvas, rect);
        }
    }


    private void preparePages(boolean fromScroll) {
        int totalCount = pageCache.count();
        // Without a scroll only a cache of three pages or fewer binds anything: one page goes to
        // the middle drawer, two pages put the second into drawers[2], and zero or three bind
        // cache index 0 to drawers[0].
        if (totalCount <= 3 && !fromScroll) {
            switch (totalCount) {
                case 1:
                    drawers[1].bindPage(pageCache.get(0));
                    break;
                case 2:
                    drawers[2].bindPage(pageCache.get(1));
                    break;
                default:
                    drawers[0].bindPage(pageCache.get(0));
                    break;
            }
            return;
        } else if (!fromScroll)
            return;

        TextPage lastDraw = drawers[0].getPage();
        if (lastDraw != null) {
            int pos = indexOfPage(lastDraw);
            // The top drawer's page must still be in the cache, otherwise the window is left
            // unchanged.
            if (pos == -1)
                return;
            // st is the bottom edge of the top drawer's page. With endIndex 900 the window shifts
            // back to the previous page once st passes 300, and forward to page pos + 3 once st
            // drops below -600; both thresholds use integer division.
            float st = lastDraw.getLastDrawY() + lastDraw.getDrawHeight();
            TextPage prev;
            if (st > (float) (endIndex / 3)) {
                prev = pos - 1 >= 0 ? pageCache.get(pos - 1) : null;
                if (prev != null) {
                    shiftPageWindow(false, prev);
                }
            } else if (st < endIndex * -2 / 3) {
                prev = pos + 3 < totalCount ? pageCache.get(pos + 3) : null;
                if (prev != null) {
                    shiftPageWindow(true, prev);
                }
            }
        }
    }


    // ====== 触摸事件 ======

    // 左右滑动调节屏幕亮度
    private boolean handleBrightnessGesture(MotionEvent event) {
        // The brightness gesture applies only when a dirty scroll is flagged, the down index does
        // not exceed endIndex, and the read mode is not 0.
        if (!isScrollDirty || mDownIndex > endIndex || settings.getReadMode() == 0) return false;
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (!isFinishing && settings.getReadMode() == 0) {
                    return handleSingleTap(event);
                }
                isScrollDirty = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                isScrollDirty = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isFinishing) return true;
                int brightness = settings.getBrightness();
                // The finger must move more than mDownIndex / 8 pixels sideways from the down
                // point; each accepted move changes brightness by 50, clamped to 20..255, so 230
                // becomes 255 and 60 becomes 20.
                if (event.getX() < mDownPoint.x - mDownIndex / 8) {
                    brightness = brightness - 50;
                    brightness = (brightness < 20) ? 20 : brightness;
                } else if (event.getX() > mDownPoint.x + mDownIndex / 8) {
                    brightness = brightness + 50;
                    brightness = (brightness <= 255) ? brightness : 255;
                } else {
                    return true;
                }
                settings.setBrightness(brightness);
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                // Window brightness takes a 0..1 fraction, so 255 gives full brightness and 20
                // about 0.08.
                float screenBrightness = brightness / 255f;
                lp.screenBrightness = screenBrightness;
                ((Activity) context).getWindow().setAttributes(lp);
                // While isFinishing stays set, later MOVE events make no further change.
                isFinishing = true;
                if (eventHandler != null) {
                    eventHandler.sendMessage(eventHandler.obtainMessage(100010, event));
                }
                return true;
            default:
                return true;
        }
    }


    private void drawSlidingPages(Canvas canvas) {
        Rect rect = PageTurnHelper.getContentRect();
        try {
            pageAnimator.setPaint(paint);
            // Pages are drawn relative to the top of the content rect.
            canvas.translate(0, rect.top);
            // An unprepared current drawer is paired with drawers[0]; otherwise an unprepared
            // adjacent drawer is swapped for drawers[2].
            if (currentSlot != null && !currentSlot.isPrepared()) {
                adjacentSlot = drawers[0];
            } else if (adjacentSlot != null && !adjacentSlot.isPrepared()) {
                adjacentSlot = drawers[2];
            }

            if (currentSlot != null) {
                pageAnimator.drawScrollEffect(cachedBitmap, canvas, currentSlot, adjacentSlot, lastTurnDirection);
            } else {
                drawNextPage(canvas, rect);
            }

            return;
        } catch (UnsupportedOperationException ex) {
            // On failure the page scroller is force-finished and the page is drawn flat.
            try {
                mPageScroller.forceFinished(true);
                drawNextPage(canvas, rect);
                Logger.error(ex);
            } catch (NullPointerException e) {
                LogUtils.error(e);
            }
        } catch (Throwable ex) {
            try {
                mPageScroller.forceFinished(true);
                drawNextPage(canvas, rect);
                Logger.error(ex);
            } catch (NullPointerException e) {
                LogUtils.error(e);
            }
        }
    }

    private boolean selectPageAt(float startX, float startY, int direction) {
        int result = pageAnimator.getTurnDirection(startX, startY, direction);
        this.lastTurnDirection = result;
        return hasContentForTurn(result);
    }

    private void layoutAndDrawPages(Canvas canvas) {
        // Pages whose top lies between 0 and 2 * (endIndex + fontSizePx) from the scroll origin
        // count as in screen.
        int scrollAdjust = (endIndex + fontSizePx) * 2;
        mFirstVisibleIndex = -1;
        lastClickIndex = -1;
        int i = 0;
        float deltaY = 0.0f; // 当前页的起始Y
        while (i < 5) {
            TextPage page = pageCache.get(i);
            if (page != null) {
                float height = page.getDrawHeight();
                float scrollY = drawYStart;
                float pageEnd = height + deltaY;
                // A page is visible when its bottom edge lies below the view top; the first such
                // page becomes mFirstVisibleIndex and the second lastClickIndex.
                if (scrollY > -pageEnd) {
                    if (scrollY + deltaY >= 0.0f && scrollY + deltaY <= scrollAdjust) {
                        page.setInScreen(true);
                    } else {
                        page.setInScreen(false);
                    }
                    if (drawYStart + deltaY < 0.01) {
                        page.getDrawHeight();
                    } else {
                        page.getDrawHeight();
                    }
                    if (this.mFirstVisibleIndex == -1) {
                        this.mFirstVisibleIndex = i;
                    } else if (this.lastClickIndex == -1) {
                        this.lastClickIndex = i;
                    }
                } else if (scrollY + deltaY >= 0.0f && scrollY + deltaY <= scrollAdjust) {
                    page.setInScreen(true);
                } else {
                    page.setInScreen(false);
                }
                i++;
                deltaY = pageEnd;
                continue;
            }
            // 空页之后的页只更新是否在屏幕内
            for (int j = i + 1; j < 5; j++) {
                if (pageCache.get(j) != null) {
                    float height = pageCache.get(j).getDrawHeight();
                    float scrollY = drawYStart;
                    if (scrollY + deltaY >= 0.0f && scrollY + deltaY <= scrollAdjust) {
                        pageCache.get(j).setInScreen(true);
                    } else {
                        pageCache.get(j).setInScreen(false);
                    }
                    deltaY += height;
                }
            }
            break;
        }

        // Drawers use each page's last drawn Y, not the positions computed above.
        for (PageSlot pb : drawers) {
            TextPage page = pb.getPage();
            if (page != null) {
                pb.drawAtOffset(canvas, page.getLastDrawY());
            }
        }
    }

    private boolean hasContentForTurn(int lastTurnDirection) {
        if (pageCache != null) {
            synchronized (bitmapLock) {
                TextPage lastPage = pageCache.getSlot(1);
                TextPage firstPage = pageCache.getSlot(3);

                // Direction 1 needs a page with lines in cache slot 1, direction 2 one in slot 3;
                // any other direction returns false.
                return (lastTurnDirection == 1
                        && lastPage != null
                        && lastPage.getLines() != null
                        && lastPage.getLines().size() > 0)
                        || (lastTurnDirection == 2
                        && firstPage != null
                        && firstPage.getLines() != null
                        && firstPage.getLines().size() > 0);
            }
        }
        return false;
    }


    private void layoutAttachViews() {
        // Read mode 0 stacks attach views vertically by cumulative page height, starting at
        // drawYStart.
        if (ReadSettings.getInstance().getReadMode() == 0) {
            float currentTop = drawYStart;
            for (int i = 0; i < 5; i++) {
                TextPage page = pageCache.get(i);
                if (page == null) continue;
                ViewGroup.LayoutParams params = page.attachView == null ? null : page.attachView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.topMargin = (int) currentTop;
                    marginParams.leftMargin = PageTurnHelper.getContentRect().left;

                    page.attachView.setLayoutParams(marginParams);
                }

                currentTop += page.getDrawHeight();
            }
        } else {
            for (int i = 0; i < 5; i++) {
                TextPage page = pageCache.getSlot(i);
                if (page == null) continue;
                if (page.attachView == null) continue;
                ViewGroup.LayoutParams params = page.attachView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.topMargin = 0;
                    // Other modes lay slots side by side one view width apart around slot 2: slot
                    // 0 sits at -2 * width and slot 4 at +2 * width, plus the content left edge.
                    marginParams.leftMargin = getWidth() * (i - 2) + PageTurnHelper.getContentRect().left;
                    page.attachView.setLayoutParams(marginParams);
                }

            }
        }
    }

    private boolean dispatchTouchToPage(float x, float y, int action) {
        if (pageCache == null)
            return false;
        // Page coordinates are relative to the content rect's left edge.
        x -= PageTurnHelper.getContentRect().left;
        // Read mode 1 routes the touch to cache slot 2 only.
        if (settings.getReadMode() == 1) {
            TextPage page = pageCache.getSlot(2);
            if (page != null)
                return page.dispatchTouch(x, y, action);
        } else {
            // Touch Y becomes a content offset; getPageOffset maps it to a page index and an
            // offset within that page.
            float contentY = drawYStart <= 0 ? (drawYStart - y + getPaddingTop())
                    : (drawYStart + y - getPaddingTop());

            PageInfo pi = getPageOffset(contentY, false);
            TextPage page = pageCache.get(pi.index);
            if (pi.index <= pageCache.count() && page != null) {
                // A page without lines falls back to the previous page unless it is the first.
                if (page.getLines().size() == 0 && pi.index != 0) {
                    page = pageCache.get(pi.index - 1);
                }
                if (page != null)
                    return page.dispatchTouch(x, pi.offset, action);
            }
        }

        return false;
    }

    public void setPagesRedraw(boolean state) {
        if (this.pageCache == null)
            return;

        for (PageSlot p : drawers) {
            p.setNeedRedraw(state);
        }
    }

    public void adjustAreaOffset(Rect area) {
        if (ReadSettings.getInstance().getReadMode() != 1) {
            PageInfo pi = getPageAtTouch(mDownPoint.y);
            if (pi == null) {
                area.offsetTo(area.left, (int) mDownPoint.y);
            } else {
                // Aligns the area to the touch point by its centre's distance from the in-page
                // offset, raised by a third of contentPaddingLeft, e.g. 20 px for 60.
                area.offsetTo(area.left, (int) (mDownPoint.y + (area.centerY() - pi.offset)) - contentPaddingLeft / 3);
            }
        } else {
            // Read mode 1 only shifts the area sideways to the canvas position of the content
            // rect.
            area.offset(PageTurnHelper.toCanvasX(PageTurnHelper.getContentRect().left), 0);
        }
    }

    public void clearPageBitmaps() {
        for (PageSlot wrapper : this.drawers) {
            // Drawers are recycled before the attach views are refreshed.
            wrapper.recycle();
        }
        this.refreshAttachViews();
    }

    /**
     * 设置文字画笔
     */
    public void applyTextPaint() {
        this.paint.setTextSize(this.contentPaddingLeft);
        this.paint.setSubpixelText(true);
        this.paint.setStrokeWidth(1.0f);
        this.paint.setColor(settings.getTextColor());
        this.paint.setTypeface(ColorSchemeHelper.getTypeface(settings.getFontName()));
    }

    public void pausePages() {
        if (this.drawers == null)
            return;

        for (PageSlot pb : drawers) {
            if (pb != null) pb.pause();
        }
    }

    public void resumePages() {
        if (this.drawers == null)
            return;

        for (PageSlot pb : drawers) {
            if (pb != null) pb.resume();
        }
    }

    public boolean onPointerPress(float clickY) {
        if (pageCache == null)
            return false;
        if (settings.getReadMode() == 1) {
            TextPage cur = pageCache.getSlot(2);
            // In read mode 1 the press must fall between slot 2's start and end Y.
            if (cur == null || clickY < cur.getStartY() || clickY > cur.getEndY())
                return false;
            return cur.isOutsidePage(clickY);
        } else {
            if (pageCache.count() == 0)
                return false;

            float contentY = drawYStart <= 0 ? (drawYStart - clickY + getPaddingTop())
                    : (drawYStart + clickY - getPaddingTop());

            PageInfo pi = getPageOffset(contentY, false);
            TextPage page = pageCache.get(pi.index);
            if (pi.index <= pageCache.count() && page != null) {
                if (page.getLines().size() == 0 && pi.index != 0) {
                    page = pageCache.get(pi.index - 1);
                }
                return page.isOutsidePage(clickY);
            }
        }

        return false;
    }

    /**
     * Cache contents move one slot toward index 4: the page in slot 4 is recycled, slot 0 is left
     * empty, and the backward rotation binds the page now in slot 1 to the freed drawer.
     */
    public void turnToNextPage() {
        TextPage page = pageCache.getSlot(4);
        if (page != null)
            recyclePage(page);

        this.pageCache.setSlot(null, 4);
        // Copying from the top down reads each slot before it is overwritten.
        for (int i = 4; i > 0; --i) {
            page = pageCache.getSlot(i - 1);
            this.pageCache.setSlot(page, i);
        }

        this.pageCache.setSlot(null, 0);
        page = pageCache.getSlot(1);
        shiftPageWindow(false, page);

        postUpdateIndex();

        postPageChange(1);
    }

    /**
     * Mirror of turnToNextPage: contents move toward index 0, the recycled slot 0 page clears
     * atChapterStart, slot 4 is left empty, and the forward rotation binds the page now in slot 3.
     */
    public void turnToPrevPage() {
        TextPage page = pageCache.getSlot(0);
        if (page != null) {
            atChapterStart = false;
            recyclePage(page);
        }

        this.pageCache.setSlot(null, 0);
        // Copying from the bottom up moves each page down before its old slot is overwritten.
        for (int i = 0; i < 4; ++i) {
            page = pageCache.getSlot(i + 1);
            this.pageCache.setSlot(page, i);
        }

        this.pageCache.setSlot(null, 4);
        page = pageCache.getSlot(3);
        shiftPageWindow(true, page);

        postUpdateIndex();

        postPageChange(2);
    }

    //是否准备好翻页所需数据
    public boolean isReady() {
        // Not ready while busy or while the cache holds no pages.
        if (isBusy) return false;
        return this.pageCache != null && this.pageCache.count() > 0;
    }

    public void clearCachedState() {
        this.lastCharIndex = -1;
        BookNoteLoader.setSelection(null, null);
    }

    public boolean requestTurnPage(boolean isNext) {
        // Checked in this order: note loading, selection, search, then pending menus; each one
        // blocks the turn, and the method still returns true so the caller treats the request as
        // handled.
        if (isNoteLoading()) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (isSelecting) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (isSearching) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-12);
            }
            return true;
        }
        // A pending top flag toggles the bottom menu and a pending bottom flag the top one.
        if (hasPendingTop) {
            toggleBottomMenu();
            return true;
        }
        if (hasPendingBottom) {
            toggleTopMenu();
            return true;
        }

        try {
            if (this.settings.isTurnAnimationEnabled()) {
                if (this.settings.getTurnAnimationType() == 0) {
                    startTurnPage(1);
                    if (startPageTurn(isNext)) {
                        isAnimatingScroll2 = true;
                        startPageTurnAnim(1);
                    }
                } else {
                    this.turnPage(1);
                    if (startPageTurn(isNext)) {
                        isAnimatingScroll2 = true;
                        this.startHorizontalTurn(1);
                    }
                }
            } else {
                // chapterJumpEnabled is raised around the unanimated tryLoadNextPage call and
                // lowered after it returns.
                this.chapterJumpEnabled = true;
                this.tryLoadNextPage();
                this.chapterJumpEnabled = false;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return true;
    }

    public void resetTurnState() {
        chapterSwitcherState = MODE_DEFAULT;
        autoFlip = true;
    }
}
