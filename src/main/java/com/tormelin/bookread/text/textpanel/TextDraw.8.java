package com.tormelin.bookread.text.textpanel;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import com.tormelin.bookread.BookNoteLoader;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.ReadPositionHistory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class TextDraw extends View implements GestureDetector.OnGestureListener, PageSource, PageDrawable {


    private static final boolean DEBUG_ENABLED = false;

    private GestureHelper pageListener;

    public static final int CURRENT_PAGE_POS = 2;

    public static final int PAGE_PREFETCH_COUNT = 5;

    public static final int CHAPTER_PREFETCH_LIMIT = 3;

    private static final int AUTO_SCROLL_DELAY_MS = 5000;

    private static final int DIRECTION_BACKWARD = -1;

    private PageOverlay overlayDrawer;

    private ReadSettings settings;

    private PageAnimator pageAnimator;
    private PageListener pageListener2;
    /**
     * Static, so one lock is shared by every instance.
     */
    public static ReentrantLock drawLock = new ReentrantLock();
    /**
     * 8 dp converted to pixels and rounded.
     */
    public static final int DEFAULT_PADDING = ReaderUtils.dpToPxRounded(8.0F);
    /**
     * Zero-length array used only as a monitor for page turns.
     */
    private final byte[] bitmapLock = new byte[0];

    public class PageBitmap {
        public String bitmapPath;
        public float paraHeight;
        public boolean hasBitmap;

        public PageBitmap(boolean hasBitmap, float paraHeight, String path) {
            this.hasBitmap = hasBitmap;
            this.paraHeight = paraHeight;
            this.bitmapPath = path;
        }

    }

    @Override
    public float getDrawYStart() {
        return this.drawYStart;
    }

    public void setSupport(boolean isSupport) {
        this.isDestroyed = isSupport;
    }

    @Override
    public PageRing<TextPage> getPageBitmaps() {
        return pageCache;
    }

    @Override
    public void setPageBitmaps(PageRing<TextPage> pages) {
        // Fills the existing ring rather than replacing the field, so the reference getPageBitmaps
        // handed out stays the one in use.
        this.pageCache.copyFrom(pages);
    }

    public void onPageTurned(int turn) {
    }

    public interface PageListener {
        void onPageChanged(int width, int height);
    }

    private class FlingRunnable implements Runnable {
        int direction;
        private int lastY;
        private boolean firstFrame = true;

        public void fling(int vy) {
            if (vy == 0) {
                return;
            }
            this.direction = vy <= 0 ? -1 : 1;
            TextDraw.this.removeCallbacks(this);
            // For a negative velocity the scroller starts at Integer.MAX_VALUE so it has room to
            // count down. A positive one starts at 0 and counts up. The fling's minimum Y is 0 and
            // its maximum is Integer.MAX_VALUE.
            this.lastY = vy < 0 ? Integer.MAX_VALUE : 0;
            TextDraw.this.scroller.fling(0,
                    this.lastY, 0, vy, 0, 0, 0,
                    Integer.MAX_VALUE);
            TextDraw.this.post(this);
            // post() only queues the runnable, so setting the flag here still comes before the
            // first frame runs.
            this.firstFrame = true;
        }

        @Override
        public void run() {
            // Frames advance only while isCancelled is set. Clearing it stops the fling at its
            // next frame.
            if (!isCancelled) {
                return;
            }
            TextDraw.this.scroller.computeScrollOffset();
            int currentY = TextDraw.this.scroller.getCurrY();
            // Nudge the first frame so a fling that has not moved yet still scrolls
            if ((currentY == 0 || this.lastY == currentY) && this.firstFrame) {
                this.firstFrame = false;
                currentY = currentY == 0 ? 1 : currentY - 1;
            }
            // Cleared on every frame, so the nudge above can apply only to the first frame of a
            // fling.
            this.firstFrame = false;
            int deltaY = this.lastY - currentY;
            if (deltaY != 0) {
                // Flip the sign so steps has the same sign as the velocity. For example, lastY 0
                // and currentY 30 give deltaY -30 and steps 30.
                final float steps = -deltaY;
                // If the vertical-scroll hook consumes the step, the fling ends here without
                // reposting and without refreshPage().
                if (onVerticalScroll(steps, false)) {
                    return;
                }
                TextDraw.this.onScrollBy(steps);
                this.lastY = currentY;
                TextDraw.this.postDelayed(this, 50);
                return;
            }
            // Once the fling has stopped, redraw if drawYStart has crossed the top of slot
            // CURRENT_PAGE_POS in the scroll direction.
            if (this.direction == 1) {
                if (TextDraw.this.drawYStart < (- TextDraw.this.sumPageHeights(2))) {
                    scheduleRedraw();
                }
            } else  {
                if (this.direction == -1 && TextDraw.this.drawYStart > (- TextDraw.this.sumPageHeights(2))) {
                    scheduleRedraw();
                }
            }
            firstLayout = false;
            cancelScroll();
            refreshPage();
        }
    }

    private class ScrollRunnable implements Runnable {
        private static final int FLING_THRESHOLD = 5;
        private static final int DIRECTION_FORWARD = 1;
        int scrollLimit = Integer.MAX_VALUE;
        private int stepDistance;
        private int movedDistance;
        int direction;
        private int totalDistance;

        private boolean handleMove(int deltaY) {
            // With no pages cached, only moves of more than 4 px, in either direction, trigger a
            // reload. Returning false tells the caller nothing moved.
            if (pageCache == null || pageCache.size() == 0) {
                if (deltaY < -4) {
                    refreshChapter();
                }

                if (deltaY > 4) {
                    reloadIfNeeded();
                }
                return false;
            }



            if (deltaY > 0) {

                // A positive deltaY moves content forward. Once the chapter end is reached,
                // further forward moves are swallowed.
                if (atChapterEnd) {
                    return true;
                }

                if (deltaY > 4 && eventHandler != null) {
                    eventHandler.sendEmptyMessage(-5);
                }

                if(isAtLastPage()) {
                    if (deltaY > 4) {
                        refreshPage();
                    }
                    return true;
                }

                drawYStart -= deltaY;
                drawYStart = clampDrawY(drawYStart);

                // Rebuild the ring when the top edge passes all but the last two pages, unless a
                // rebuild is already running.
                if ((int) drawYStart <= -sumPageHeights(pageCache.size() - 2) && !isBusy) {
                    scheduleRedraw();
                }
                final int curPageIndex = getCurPageIndex();
                // On the last cached page, pin drawYStart to that page's top and mark the chapter
                // end so later forward moves stop.
                if (curPageIndex == pageCache.size() - 1) {
                    drawYStart = -sumPageHeights(pageCache.size() - 1);
                    drawYStart = clampDrawY(drawYStart);
                    isAnimatingScroll2 = false;
                    atChapterEnd = true;
                    return true;
                }
                postInvalidate();

            } else if (deltaY < 0) {
                atChapterEnd = false;
                if (deltaY < -4 && eventHandler != null) {
                    eventHandler.sendEmptyMessage(-1);
                }

                // At chapter start, a backward move cannot go above the first page's header.
                if ((drawYStart >= -pageCache.first().getHeaderHeight()) && atChapterStart) {
                    drawYStart = -(pageCache.first().getHeaderHeight());
                    drawYStart = clampDrawY(drawYStart);
                    isAnimatingScroll2 = false;
                    return true;
                }

                drawYStart -= (int) deltaY;
                drawYStart = clampDrawY(drawYStart);

                // When backing into the first two pages, the ring is rebuilt unless this is the
                // chapter start, where there is nothing earlier to load.
                if (drawYStart >= -sumPageHeights(2) && !isBusy) {

                    if(atChapterStart) {
                        postInvalidate();
                        return true;
                    }

                    scheduleRedraw();
                }
                else if ((drawYStart >= -sumPageHeights(1))) {
                    if(atChapterStart) {
                        postInvalidate();
                    }
                    return true;
                }

                postInvalidate();
            }
            return true;
        }

        private int getTargetOffset(boolean forward) {
            if (pageCache == null) {
                Logger.d("error ");
                return contentHeight;
            }
            float position;
            // endIndex is the screen height. For example, drawYStart -100, screen 1000 and line
            // height 40 give -1100, or -1060 with keep-last-line.
            if (forward) {
                position = (drawYStart - endIndex);
                if (settings.isKeepLastLine()) {
                    // Keep-last-line moves back by one line height (the same sum getLineHeight
                    // returns) so the last visible line stays on screen.
                    position = position + (contentPaddingLeft + extraOffset);
                }
            } else {
                position = (drawYStart + endIndex);
                if (settings.isKeepLastLine()) {
                    position = position - (contentPaddingLeft + extraOffset);
                }
            }
            // Less than one screen lies above the current position, so a backward target is
            // returned without page lookup.
            if (!forward && endIndex >= -drawYStart) {
                if (atChapterStart) {
                    return (int) -drawYStart;
                }
                return (int) position;
            }
            final PageInfo pageinfo = getPageOffset(position, false);
            // The ring holds 5 pages, so an index of 5 or more falls outside it.
            if (pageinfo.index >= 5) {
                return contentHeight;
            }
            final TextPage seleted = pageCache.get(pageinfo.index);
            if (seleted == null) {
                return contentHeight;
            }
            // Preview chapters target 1 px above the selected page's top. For example, pages of
            // 800 and 900 before index 2 give -1701.
            if (isPaging && seleted.getChapterInfo() != null && seleted.getChapterInfo().hasPreview()) {
                int pixels = 0;
                for (int i = 0; i < pageinfo.index; i++) {
                    TextPage pageBitmap = pageCache.get(i);
                    if (pageBitmap == null) {
                        break;
                    }
                    pixels = (int) (pixels - pageBitmap.getPageHeight());
                }
                pixels--;
                return pixels;
            }
            // Shift the target so it lands on a line boundary. The shift is the gap between the
            // aligned and the raw offset inside the page.
            return (int) (position - (seleted.getAlignedOffset(pageinfo.offset, settings.getLayoutSpacing(),
                    contentPaddingLeft + extraOffset, contentPaddingLeft) - pageinfo.offset * 1.0F));
        }


        private void startScroll(int direction) {
            // A probe of ±5 lets the vertical-scroll hook take over, and then no scroll starts.
            if (direction == DIRECTION_BACKWARD && onVerticalScroll(-5f, true)) {
                return;
            }
            if (direction == DIRECTION_FORWARD && onVerticalScroll(5f, true)) {
                return;
            }
            this.direction = direction;

            if (settings.getTurnMode() == 0) {
                isCancelled=true;
                if (this.direction == DIRECTION_FORWARD) {
                    scrollPixelsInt = getTargetOffset(true);
                    // scrollLimit is the distance from the current drawYStart to the target.
                    this.scrollLimit = scrollPixelsInt - (int) drawYStart;
                } else {
                    scrollPixelsInt = getTargetOffset(false);
                    this.scrollLimit = scrollPixelsInt - (int) drawYStart;
                }
            }
            isAnimatingScroll2 = true;
            removeCallbacks(this);
            int pageMode = settings.getTurnMode();
            if (pageMode == 0) {
                this.totalDistance = -scrollLimit;
                if (settings.isAnimationEnabled()) {
                    // The animated scroll runs in 5 steps. Under 5 px, the integer division gives
                    // 0, so the whole distance is taken in one step.
                    this.stepDistance = this.totalDistance / 5;
                    if (this.stepDistance == 0) {
                        this.stepDistance = this.totalDistance;
                    }
                } else {
                    this.stepDistance = this.totalDistance / 1 - this.direction;
                }
                this.movedDistance = 0;
                post(this);
                return;
            } else if (pageMode == 1) {
                mPageMode = direction;
                // bitmapLock is held across the page turn. The animated path returns early and
                // skips the flag reset below.
                synchronized (bitmapLock) {
                    if (pageAnimator != null && settings != null && settings.isAnimationEnabled() && !isLoadingPage) {
                        final int mode=pageAnimator.getDirection();
                        if (mode == 1) {
                            turnToNextPage();
                        } else if (mode == 2) {
                            turnToPrevPage();
                        }
                        return;
                    } else {
                        switch (mPageMode) {
                            case -1:
                                turnToNextPage();
                                break;
                            case DIRECTION_FORWARD:
                                turnToPrevPage();
                                break;
                        }
                    }
                }
                hasSelectEnd = false;
                isFlipping = false;
                isNoteVisible = false;
                isAnimatingScroll2 = false;
                afterPageFlip();
                postInvalidate();

            }
        }

        @Override
        public void run() {
            if(Math.abs(movedDistance) < Math.abs(totalDistance)) {
                // Clip the last step so the total is never overshot. For example, total -233 in
                // steps of -46: after -230 the final step is -3.
                if(Math.abs(movedDistance + stepDistance) > Math.abs(totalDistance)){
                    stepDistance = totalDistance - movedDistance ;
                }
                handleMove(this.stepDistance);
                this.movedDistance += this.stepDistance;
                // A zero step stops reposting, which ends the loop.
                if (this.stepDistance != 0) {
                    post(this);
                }
            } else {
                // Snap to the exact target at the end, unless the current position no longer maps
                // into the ring.
                if (isAnimatingScroll2) {
                    try {
                        final int index = getPageOffset(drawYStart, false).index;
                        if (index > pageCache.size()) {
                            cancelScroll();
                            return;
                        }
                    }catch (Exception e) {
                        cancelScroll();
                        return;
                    }
                    drawYStart = scrollPixelsInt;
                    isAnimatingScroll2 = false;
                }
                if (TextDraw.this.pageCache == null) {
                    cancelScroll();
                    return;
                }
                if (this.direction == DIRECTION_FORWARD) {
                    if (TextDraw.this.drawYStart < -sumPageHeights(2)) {
                        scheduleRedraw();
                    }
                } else  {
                    if (this.direction == DIRECTION_BACKWARD && TextDraw.this.drawYStart > -sumPageHeights(2)) {
                        scheduleRedraw();
                    }
                }
                cancelScroll();
                refreshPage();
            }
        }
    }

    public void setWaterMarkPaintHelper(final PageOverlay watermarkpaintHelper) {
        this.overlayDrawer = watermarkpaintHelper;
    }

    public float toNoteOffset(float offset) {
        return this.mScrollController.toNoteOffset(offset);
    }

    public void setPageSwitchListener(GestureHelper pageSwitchListener) {
        this.pageListener = pageSwitchListener;
    }

    public boolean isFlippingPage() {
        return isFlipping;
    }

    public long getLocationInRange(float pressY, float length, float speed, float bound) {
        return mScrollController.getLocation(pressY, length, speed, bound);
    }

    public float getSpeed() {
        return this.mLastTouchY;
    }

    public void setWaiting(final boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setSettingPanelShow(boolean isSearching) {
        this.isSearching = isSearching;
    }

    public void setMenuShow(final boolean isMenuShow) {
        this.hasPendingFlip = isMenuShow;
    }

    public void setAdjustScrollHandler(Handler mAdjustScrollHandler) {
        this.adjustScrollHandler = mAdjustScrollHandler;
    }

    public void setJumping(final boolean isNoteLoading) {
        this.isNoteLoading = isNoteLoading;
    }

    public void setPopWndShowing(final boolean isAnimating) {
        this.isAnimating = isAnimating;
    }

    public boolean isBlankPage() {
        if (ReadSettings.getInstance().getTurnMode() == 0) {
            return pageCache == null || pageCache.size() == 0;
        }
        // In paging mode only the current slot counts. In scroll mode any cached page counts.
        return pageCache.peek(CURRENT_PAGE_POS) == null;
    }

    public float clampY(final float y) {
        float eventY = y;
        // Keeps y at least 10 px from both edges. On a view under 20 px tall the upper clamp wins.
        if (eventY < 10.0f) {
            eventY = 10.0f;
        }
        if (eventY > this.viewHeight - 10.0f) {
            eventY = this.viewHeight - 10.0f;
        }
        return eventY;
    }

    public boolean isWaiting() {
        return this.isLocked;
    }

    public void setNoteEditing(boolean isNoteEdit) {
        animating = isNoteEdit;
    }

    public void refresh() {
        setPagesRedraw(false);
    }

    public boolean tryScrollNext() {
        return tryTurnPage(false);
    }

    public void setListenSettingShow(final boolean isAutoPaging) {
        this.isAutoPaging = isAutoPaging;
    }

    public void setListenSettingHide(final boolean isListenSettingHide) {
        this.isListenSettingHide = isListenSettingHide;
    }

    public void setPaging(final boolean isPaging) {
        this.isAnimatingScroll2 = isPaging;
    }

    public boolean hasPages2() {
        return this.pageCache != null && this.pageCache.size() > 0;
    }

    public void setShowNote(final boolean isBarDragging) {
        this.isBarDragging = isBarDragging;
    }

    public void setBrightShow(final boolean brightShow) {
        this.brightShow = brightShow;
    }

    public boolean scrollOnce(final boolean handled) {
        return handlePendingAction(handled, false);
    }

    public long getActualOffset() {
        // getReadPosition fills two slots. Only the first is returned.
        long[] loc = new long[2];
        getReadPosition(loc);
        return loc[0];
    }

    public long getActualOffset_LR() {
        long[] loc = new long[2];
        getProgressInfo(loc);
        return loc[0];
    }

    @Override
    public void onShowPress(final MotionEvent motionEvent) {
    }

    public void setAction(final boolean isAction) {
        this.actionEnabled = isAction;
    }

    public void redrawLayout(final boolean b) {
        this.mScrollController.redraw(b);
    }

    public void redraw() {
        redrawLayout(false);
    }

    public void setNoting(final boolean b) {
        this.mScrollController.setNoting(b);
    }

    public void setPlayBookMode(final boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setEmptyView(final boolean emptyView) {
        this.emptyView = emptyView;
    }

    public int[] getAvailableWH() {
        return new int[]{this.availableWidth, this.availableHeight};
    }

    public ReadPositionHistory getStateList() {
        return this.stateList;
    }

    public boolean getEmptyView() {
        return this.emptyView;
    }

    public String getPasePath() {
        return this.pasePath;
    }

    public BookChapterInfo getReadChapterInfoLR() {
        try {
            return pageCache.peek(CURRENT_PAGE_POS).getChapterInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    public void setSpeed(final float mLastTouchY) {
        this.mLastTouchY = mLastTouchY;
    }

    public void setSizeChangeListener(final PageListener pageListener2) {
        this.pageListener2 = pageListener2;
    }

    public void setHistoryHandler(final Handler hideHandler) {
        this.hideHandler = hideHandler;
    }

    public void setToolControlHandler(final Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setDrawFinishHandler(final Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public NoteBean getCurNoteBean() {
        return this.curNoteBean;
    }

    public int getChapterSwiterState() {
        return this.chapterSwitcherState;
    }

    public float getNoteStartY() {
        return this.mScrollController.getNoteStartY();
    }

    public float getNoteEndY() {
        return this.mScrollController.getNoteEndY();
    }

    public long getNextLineLocation() {
        try {
            return getNextLineLocationImpl();
        } catch (Throwable t) {}
        return 0;
    }

    public void setCurNoteBean(final NoteBean curNoteBean) {
        this.curNoteBean = curNoteBean;
    }

    public TxtParagraph getTempNoteStartPara() {
        return this.findNote(BookNoteLoader.getTempNoteBean());
    }

    public boolean isIdle2() {
        // Idle only when no scroll, fling or page flip is in progress.
        return !this.isAnimatingScroll2 && !this.isCancelled && !this.isFlipping;
    }

    public int getScreenHeight() {
        return this.endIndex;
    }

    public int getLineHeight() {
        return this.contentPaddingLeft + this.extraOffset;
    }

    public TextPage getCurrentPage() {
        return pageCache.peek(CURRENT_PAGE_POS);
    }

    private volatile boolean chapterLoading = false;

    private boolean atChapterStart = false;


    private int viewHeight;

    private float mLastTouchY;
    private int contentPaddingLeft;
    private boolean hasSelectEnd;
    private int scrollPixelsInt = 0;

    private boolean autoFlip = false;

    private ArrayList<TextPage> pageList = null;

    private boolean isHighlighted = false;

    private float lastTouchY;

    private Bitmap cachedBitmap;

    private float drawYStart = 0.0F;

    private boolean isCancelled = false;

    private boolean isAnimatingScroll2 = false;

    private int mPageMode = 0;

    private boolean isLoadingPage;

    private boolean atChapterEnd = false;


    private volatile boolean isBusy = false;

    private int availableWidth = -1;
    private int availableHeight = -1;
    private boolean isLocked = false;
    private boolean isBarDragging = false;
    private Handler eventHandler = null;
    private boolean hasPendingFlip;
    private int extraOffset;

    private Handler hideHandler = null;
    private boolean actionEnabled = true;
    private boolean animating = false;

    private Scroller scroller;
    private boolean isAnimating = false;
    private boolean isNoteLoading = false;
    private int chapterSwitcherState = TextDraw.defaultChapterSwitchState;
    private boolean brightShow = false;
    private boolean isPaging = false;
    private boolean isSearching = false;

    private NoteBean curNoteBean = null;

    private Handler adjustScrollHandler = null;

    private int endIndex = -1;
    private Handler uiHandler = null;
    private boolean isLoading = false;
    private boolean emptyView = false;
    private Paint paint = new Paint(1);
    private boolean firstLayout = true;
    private String pasePath;
    private float highlightY = 0.0F;
    /**
     * Capacity 5 equals PAGE_PREFETCH_COUNT. The current page sits in slot CURRENT_PAGE_POS, with
     * two slots on each side.
     */
    private PageRing<TextPage> pageCache = new PageRing<>(5);
    private NoteLayout mScrollController;
    private ReadPositionHistory stateList = new ReadPositionHistory();
    private boolean isStopped = true;
    private volatile boolean isDestroyed;
    private int drawState = 0;
    private boolean isNoteVisible = false;
    private boolean isAutoPaging;
    private Paint textPaint;

    private boolean isFlipping;

    private int contentHeight = -1;
    private boolean isListenSettingHide = false;
    private DrawHelper drawHelper;
    private int layoutState;

    /**
     * index is a slot in pageCache and offset is a position inside that page, as passed to
     * getAlignedOffset.
     */
    public static class PageInfo {
        public int index = 0;
        public float offset = 0.0F;
    }
}
