package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.lib.bookplayer.PlayData;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.ReadBackground;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.LogUtils;
import java.util.List;
import utils.ActivityUtils;

public class TextDraw extends View implements GestureDetector.OnGestureListener, PageSource, PageDrawable {
    private static final int stateInvalid = -1;
    private static final int stateNone = 0;
    private static final int timeoutMillis = 5000;
    private ReadSettings settings;
    private GestureHelper pageListener;
    private NoteLayout mScrollController;
    /**
     * Ring of five pages. In slide mode the current page sits at CURRENT_PAGE_POS (2), so slot 3
     * holds the next page and slots 0..4 are walked with peek.
     */
    private PageRing<TextPage> pageCache = new PageRing<TextPage>(5);
    private PageOverlay overlayDrawer;
    private PageAnimator pageAnimator;
    private Scroller scroller;
    private PageSlot currentSlot;
    private PageSlot adjacentSlot;
    PageSlot[] drawers;
    private boolean isDrawEnabled = true;
    private boolean hasSelectStart;
    private boolean hasSelectEnd;
    private PageListener pageListener2;
    private boolean actionEnabled = true;
    private boolean isSearching = false;
    private boolean appendNextChapter;
    private boolean isRunnableEnabled;
    private Handler eventHandler = null;
    private Runnable pendingRunnable;
    public static final int CURRENT_PAGE_POS = 2;
    public static final int CHAPTER_PREFETCH_LIMIT = 3;

    private static final int holdCount = 4;
    private boolean animating = false;
    private boolean isAnimating = false;
    private boolean isDragging;
    private float lastTouchY;
    private int endIndex = -1;
    private float mLastTouchY;
    private int contentPaddingLeft;
    private int contentOffsetY;

    private Handler uiHandler = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Y轴方向的偏移位置 */
    private float drawYStart = 0;
    private boolean isNoteVisible = false;
    private boolean firstLayout = true;
    private boolean hasPreview = false;
    private volatile boolean isRollingLandscape;
    private boolean hasNoteVisible = false;

    private long lastAnimTime = 0;
    private int mPageIndex;
    public static final int pageModeSlide = 1;
    public static int MODE_PREV = 1;
    public static int MODE_NEXT = 2;
    private int chapterSwitcherState = MODE_DEFAULT;
    private boolean isFlipping;
    private int availableWidth = -1;
    private int availableHeight = -1;

    private Handler hideHandler = null;
    private Runnable hideAttachTask;
    private Runnable resetRunnable;

    public static class PageInfo {
        public int index = 0;
        public float offset = 0;
    }
    private boolean hasAttachViews;
    private int preloadCount;
    public final static int DEFAULT_PADDING = ReaderUtils.dpToPxRounded(8.0F);

    private int mPageHeight;
    private volatile boolean chapterLoading = false;
    private String cachedText = null;
    private int viewHeight;
    private int extraOffset;

    private Scroller mPageScroller;
    public static int turnMode = pageModeSlide;
    private int lastTurnDirection;
    private boolean hasPendingFlip;
    private FlingRunnable flingTask = new FlingRunnable();
    private ScrollRunnable loaderTask = new ScrollRunnable();
    private long lastFlingTime;
    private boolean isCancelled = false;
    /** 是否处理中 */
    private volatile boolean isBusy = false;
    private boolean isLocked = false;
    private boolean isAnimatingScroll = false;
    private boolean isAnimatingScroll2 = false;
    private boolean isPageAnimating = false;
    private boolean isNoteSelecting = false;
    private boolean hasPendingTop = false;
    private boolean hasPendingBottom = false;
    private long lastScrollTime;

    /**
     * Fills data with up to about 256 characters of playable text, starting at the reading
     * position, and returns whether anything was added. If data is already filled, it resumes from
     * data's stored start and offset and clears data first. Placeholder paragraphs use start -2.
     */
    public boolean fillPlayData(PlayData data) {
        if (data == null || pageCache == null || (settings.getPageMode() != pageModeSlide && pageCache.size() == 0)) {
            return false;
        }

        long start = -1;
        int offset = -1;
        int index = 0;
        if (!data.isFilled()) {
            if (settings.getPageMode() == 0) {
                // In scroll mode the position is taken one pixel above drawYStart, so the page and
                // line touching the top edge count as current.
                PageInfo pageInfo = getPageOffset(drawYStart - 1.0F, true);
                index = pageInfo.index;

                try {
                    TextPage.ParaInfo info = pageCache.get(index).getParaInfoAt(pageInfo.offset, settings.getTextWidth(), contentPaddingLeft + extraOffset);
                    TxtParagraph para = (TxtParagraph) pageCache.get(index).getParagraphs().get(info.paraIndex);
                    start = para.isPlaceholder() ? -2L : para.getStart();
                    offset = para.charIndexAt(info.lineIndex);
                } catch (IndexOutOfBoundsException e) {
                    LogUtils.logError(e);
                    return false;
                }
            } else {
                TxtParagraph para = (TxtParagraph) pageCache.peek(CURRENT_PAGE_POS).getParagraphs().get(0);
                start = para.isPlaceholder() ? -2L : para.getStart();
                offset = ((TxtParagraph) pageCache.peek(CURRENT_PAGE_POS).getParagraphs().get(0)).getFirstCharIndex();
            }
        } else {
            start = data.getStart();
            offset = data.getOffset();
            data.clear();
        }

        boolean breaked = false;
        int textLen = 0;

        long lastEndIndex = 0;
        int lastNextOffset = 0;
        // Scroll mode walks from the found page to the end of the cache. Other modes walk ring
        // slots CURRENT_PAGE_POS..4 only.
        int startIndex = index, endIndex = pageCache.size();
        if (settings.getPageMode() != 0) {
            startIndex = CURRENT_PAGE_POS;
            endIndex = 5;
        }
        for(int i = startIndex; !breaked && i < endIndex; i++) {
            TextPage cp;
            if (settings.getPageMode() == 0) {
                cp = pageCache.get(i);
            } else {
                cp = pageCache.peek(i);
            }
            // Playback stops at the first missing or empty page, so text is never gathered across
            // a gap.
            if (cp == null || !cp.hasParagraphs()) {
                break;
            }

            // 预览章节不参与播放
            if (cp.getChapterInfo().hasPreview()) {
                break;
            }

            List<?> paras = cp.getParagraphs();
            int paraCount = paras.size();
            for (int j = 0; !breaked && j < paraCount; j++) {
                TxtParagraph para = (TxtParagraph) paras.get(j);
                // Only paragraphs whose note link is present with a negative index contribute
                // text.
                if (para.getNoteLink() == null || para.getNoteLink().index >= 0) {
                    continue;
                }

                // 处理跨页的首段情况
                int startOffset = 0;
                // With smooth sliding, the first paragraph of a later page may continue the
                // previous page's last paragraph: same start, and a char start one below that
                // paragraph's next offset (or no next offset). Its first character was already
                // covered, so one character is skipped.
                if (settings.getPageMode() == pageModeSlide && settings.isSmoothTurn() && i != CURRENT_PAGE_POS && j == 0 &&
                        lastEndIndex == para.getStart() && ((lastNextOffset - 1 == para.getCharStart()) || lastNextOffset == -1)) {
                    startOffset = 1;
                }
                long paraStart = para.isPlaceholder() ? -2L : para.getStart();
                if (paraStart >= start && para.getData().indexOf("\u001e")==-1 && (para.getEndOffset() - para.getCharStart()) > startOffset) {
                    // The page's last paragraph is remembered for the continuation check on the
                    // next page.
                    if (j == paraCount - 1) {
                        lastEndIndex = para.getStart();
                        lastNextOffset = para.getNextOffset();
                    }

                    // An offset of -1 means start at this paragraph's first character. Only the
                    // first paragraph read can use the caller's offset.
                    if (offset == -1) {
                        offset = para.charIndexAt(para.getCharStart() + startOffset);
                    }

                    // 末段，或当前位置到段尾还有内容
                    if (para.getNextOffset() == -1 || offset < para.charIndexAt(para.getNextOffset())) {
                        int nextPos = 0;
                        // 超过256字达到上限
                        if (para.getWidthFrom(offset) + textLen > 256) {
                            nextPos = para.getBreakPoints(offset + 256 - textLen)[0];
                            if (nextPos <= offset) {
                                nextPos = offset + 256 - textLen;
                            }
                            breaked = true;
                        } else if (para.getNextOffset() == -1) {
                            nextPos = para.getData().length();
                        } else{
                            nextPos = para.charIndexAt(para.getNextOffset());
                        }
                        textLen += nextPos - offset;

                        if (offset < nextPos) {
                            // An out-of-range span is replaced by 0..length-1 of the paragraph, so
                            // substring cannot throw.
                            if (offset < 0 || nextPos > para.getData().length()) {
                                offset = 0;
                                nextPos = para.getData().length() - 1;
                            }
                            String sentence = para.getData().substring(offset, nextPos);
                            data.append(para.isPlaceholder() ? -2L : para.getStart(), sentence, offset, nextPos);
                        }
                        // Later paragraphs are read from their own start.
                        offset = -1;
                    }
                }
            }
        }
        return data.isFilled();
    }

    public boolean scrollIfIdle(float moveDistanceY) {
        if (isAtChapterEnd())
            return false;
        return onScrollBy(moveDistanceY);
    }

    /**
     * invalidate() may only run on the UI thread, so other threads use postInvalidate().
     */
    public void stopScroll() {
        try {
            isAnimatingScroll = false;
            isAnimatingScroll2 = false;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                markStopped();
                if (ReaderUtils.isMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
            if (pageAnimator != null) {
                pageAnimator.setRunning(false);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * 自动滚动
     */
    public boolean autoScrollBy(float moveDistanceY) {
        Logger.debug("auto scroll moving:" + moveDistanceY);
        // firstLayout is set again at the end of every onDraw. Until then, and while not busy, the
        // call reports success without moving.
        if (!firstLayout && !isBusy) {
            return true;
        }
        if (isAtChapterEnd())
            return false;

        // If onVerticalScroll handles the movement, the offset is left unchanged and false is
        // returned.
        if (onVerticalScroll(moveDistanceY, true))
            return false;
        // A positive distance moves the content up.
        drawYStart -= moveDistanceY;
        postInvalidate();
        return true;
    }

    /**
     * 刷新、翻向下一页，返回是否成功
     */
    public boolean tryTurnPage(boolean fromUser) {
        if (pageCache == null || pageCache.size() == 0)
            return false;
        // Restarts the one-second delay for message 0, so repeated turns keep pushing it back.
        final Handler h = hideHandler;
        if (h != null ) {
            h.removeMessages(0);
            h.sendEmptyMessageDelayed(0, 1000);
        }
        switch (settings.getPageMode()) {
            case 0:
                if (pageCache.size() == 0) {
                    reloadIfNeeded();
                    return false;
                }
                loaderTask.startScroll(1);
                return true;
            case pageModeSlide:
                // Slide mode can turn only if the next slot (3) has paragraphs. Otherwise a valid
                // current page is refreshed and the turn fails.
                TextPage cp2 = pageCache.peek(CHAPTER_PREFETCH_LIMIT);
                if (cp2 == null || cp2.getParagraphs() == null || cp2.getParagraphs().size() <= 0) {
                    TextPage cp = pageCache.peek(CURRENT_PAGE_POS);
                    if (cp != null && cp.valid) {
                        scheduleRefresh(fromUser);
                    }
                    return false;
                }

                // Turns are refused while another slide or load is in progress.
                if (isAnimatingScroll2 || isBusy || isAnimatingScroll) {
                    return false;
                }

                loaderTask.startScroll(1);
                return true;
            default:
                return true;
        }
    }

    /**
     * 判断是能否翻向下一页
     */
    public boolean canFlipNext() {
        if (pageCache == null || pageCache.size() == 0)
            return false;
        TextPage tp = getCurrentPage2();
        if (tp == null)
            return false;
        BookChapterInfo ci = tp.getChapterInfo();
        if (ci == null)
            return false;
        if (ci.hasPreview()) {
            return false;
        } else {
            return tryScrollNext();
        }
    }

    /**
     * Starts a slide toward the next page (direction 2). If the next page is empty, it shows
     * drawers[1] instead and reloads, or retries in one second while the current page is invalid
     * and not yet read to the file end.
     */
    public void startSlideAnimation() {
        uiHandler.sendEmptyMessage(0);
        mPageScroller.forceFinished(true);
        isFlipping = false;
        isAnimatingScroll2 = true;
        markStopped();

        lastTurnDirection = 2;

        postRefreshPages();
        TextPage cp2 = pageCache.peek(CHAPTER_PREFETCH_LIMIT);

        if (cp2 == null || cp2.getParagraphs() == null || cp2.getParagraphs().size() <= 0) {
            currentSlot = drawers[1];
            TextPage cp = pageCache.peek(CURRENT_PAGE_POS);
            if (cp == null) {
                return;
            }
            try {
                if (!cp.valid && cp.getLastEndOffset() < cp.getChapterInfo().fileSize) {
                    postDelayed(resetRunnable, 1000);
                    return;
                }
            } catch (Throwable t) {
                Logger.debug(t);
            }
            reloadPages();
        }else {
            assignCurrentPages();

            PointF f = new PointF(0, 0);
            pageAnimator.setPosition(f.x + pageAnimator.getOffsetX(), f.y);
            pageAnimator.setDirection(lastTurnDirection);
            pageAnimator.begin(f.x, f.y);
            int startY = (int) this.lastTouchY;
            int destY = viewHeight;
            float ratio = mLastTouchY / 100.0f;
            int preloadDistance = preloadCount;
            // 按速度比例在两个高度之间插值，再按剩余距离折算动画时长
            float scaledHeight = mPageHeight - (mPageHeight - preloadDistance) * ratio;
            int duration = (int) (scaledHeight * ((float) (destY - startY) / destY) * 1000);
            mPageScroller.startScroll(0, startY, 0, destY - startY, duration);
            postInvalidate();
        }
    }

    /**
     * True only when both isRollingLandscape and hasNoteVisible are set.
     */
    public boolean isSliding()
    {
        if(!this.isRollingLandscape)
            return false;

        return hasNoteVisible && isRollingLandscape;
    }
    /*
     * (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onDown(android.view. MotionEvent)
     */
    @Override
    public boolean onDown(MotionEvent event) {
        // A new touch cancels the scroll a fling left running.
        if (isCancelled) {
            cancelScrl();
            isAnimatingScroll2 = false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ReadBackground.getInstance().drawBackground(canvas);

        // A chapter switch between two slots is drawn even when pageCache is null.
        if ((chapterSwitcherState == MODE_PREV || chapterSwitcherState == MODE_NEXT) && currentSlot != null && adjacentSlot != null) {
            // do nothing
        } else if (pageCache == null) {
            return;
        }

        if (settings.getPageMode() == 0) {
            layoutAndDrawPages(canvas);
        } else {
            if (!isSliding()) {
                drawCurrentPage(canvas);
            } else {
                drawSlidingPages(canvas);
            }
        }
        if (isScrollAnimating()) {
            try {
                if (settings.getPageMode() == 0) {
                    mScrollController.drawNormal(canvas);
                } else {
                    mScrollController.drawSliding(canvas);
                }
            } catch (Throwable e) {
                Logger.debug(e);
            }
        }
        if (hasNoteSelected()) {
            try {
                if (settings.getPageMode() == 0) {
                    mScrollController.drawAt(canvas, getPaddingTop(), endIndex);
                } else {
                    mScrollController.drawSliding(canvas);
                }

            } catch (Throwable e) {
                Logger.debug(e);
            }
        }

        if (isScrollAnimating()) {
            try {
                mScrollController.drawTop(canvas);
            } catch (Throwable e) {
                Logger.debug(e);
            }
        }

        // Background is repainted over the top bar and status bar after the content, so text
        // scrolled beneath them stays covered.
        if (settings.getPageMode() == 0) {
            if (LayoutMetrics.topBarHeight != 0) {
                ReadBackground.getInstance().drawBackgroundInRect(canvas, getPaddingTopBarRect());
            }
            ReadBackground.getInstance().drawBackgroundInRect(canvas, getStateBarRect());
        }
        firstLayout = true;

        // Sends message 0 at most once per loading flag, 50 ms later, and not during a slide
        // animation.
        if (chapterLoading && !isAnimatingScroll2 && uiHandler != null) {
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessageDelayed(0, 50);
            chapterLoading = false;
        }

        // The overlay is drawn last so it stays above the pages and notes.
        if (overlayDrawer != null) {
            overlayDrawer.draw(canvas);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent , android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (isNoteLoading()) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }

        if (hasPendingFlip) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-2);
            }
            return true;
        }

        if (isSearching) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-12);
            }

            return true;
        }

        // Guard order matters: each of the first three blocked states posts its own message before
        // any fling is taken.
        if(isScrollAnimating() || isPageAnimating) {
            return true;
        }

        if(isLocked) {
            return true;
        }

        // Marks the fling so the next onDown cancels it.
        isCancelled = true;

        postRefreshPages();

        // Only scroll mode (0) turns a fling into scrolling here.
        if (settings.getPageMode() != 0) {
            return false;
        }

        if (hasPendingTop) {
            toggleBottomMenu();
        }
        if (hasPendingBottom) {
            toggleTopMenu();
        }

        // 向上移动为负值
        float moveDistanceY = -velocityY;

        if (onVerticalScroll(moveDistanceY, true)) {
            return true;
        }

        flingTask.fling((int) moveDistanceY);
        return true;
    }
    /*
     * (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (isNoteVisible) {
            return;
        }


        TextPage tp = getCurrentPage2();
        if (tp == null || tp.getChapterInfo() == null) {
            return;
        }
        if (tp.getChapterInfo().hasPreview()) {
            return;
        }

        Activity context = ActivityUtils.getActivity(this);
        if (context instanceof TextViewerActivity) {
            boolean bookmarkConsumed = ((TextViewerActivity) context).bookmarkClickListener();
            if (bookmarkConsumed) {
                return;
            }
        }

        if (hasFling()) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-6);
            }
            return;
        }

        if (isNoteLoading()) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-8);
            }
            return;
        }

        if (isSearching) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-12);
            }
            return;
        }

        if (!isDrawEnabled) {
            return;
        }

        if (isScrollAnimating()) {
            return;
        }

        if (isPageAnimating) {
            return;
        }
        if(this.isAnimatingScroll) {
            return;
        }

        if(isBusy) {
            return;
        }

        if(this.isAnimatingScroll2) {
            return;
        }

        if(isAnimating) {
            return;
        }

        if (isNoteVisible) {
            return;
        }

        if (hasPendingFlip) {
            return;
        }

        if (hasSelectStart && hasSelectEnd) {
            return;
        }

        // Long presses within one second of the last animation are ignored.
        if (System.currentTimeMillis() - lastAnimTime < 1000) {
            return;
        }

        // The touch y is clamped to the content band from paddingTop to paddingTop + endIndex.
        float y3 = e.getY();
        if (y3 < getPaddingTop()) {
            y3 = getPaddingTop();
        }

        if (y3 > endIndex + getPaddingTop()) {
            y3 = endIndex + getPaddingTop();
        }

        if(mScrollController.isNoteAt(e.getX() ,y3)) {
        } else {
            // Note selection starts only when the press hits no note, no pointer target and no
            // line.
            if (!onPointerPress(y3) && !hitTestLine(y3))
            {
                try {
                    mScrollController.startNoteSelect(e);
                } catch (Throwable t) {
                    Logger.debug(t);
                }
            }
        }

        if(mScrollController.isNoteAt(e.getX() ,y3)) {
            if (!hasSelectStart || !hasSelectEnd) {
                mScrollController.selectNoteAt(y3);

                Message msg = new Message();
                msg.what = 100006;
                msg.obj = y3;
                if (eventHandler != null) {
                    eventHandler.sendMessage(msg);
                }

                isNoteSelecting = true;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view. MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returns true if scrollByDistance consumes the move, or if the runnable flag is set and
        // onVerticalScroll consumes it. The flag is cleared on every call, so onVerticalScroll is
        // tried at most once per setting.
        if (!scrollByDistance(distanceY) && (!this.isRunnableEnabled || !this.onVerticalScroll(distanceY, false))) {
            if (this.hasAttachViews) {
                this.setAllAttachViewVisibility(false);
            }

        } else {
            this.isRunnableEnabled = false;
            return true;
        }
        this.isRunnableEnabled = false;
        if (isNoteLoading()) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }

        // 检查是否有待处理的翻页请求
        if (hasPendingFlip) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-2);
            }
            return true;
        }

        if (isSearching) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-12);
            }

            return true;
        }
        if (settings.getPageMode() == 0) {
            this.onScrollBy(distanceY);
        } else {
            // Non-scroll modes leave drags to other handlers.
            return false;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (settings.getPageMode() == 0) {
            return handleSingleTap(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (overlayDrawer != null) {
            overlayDrawer.setSize(w, h);
        }

        if (h != viewHeight) {
            viewHeight = h;
            // A height change during a slide in a non-scroll mode restarts the slide from the top.
            if (this.isSliding() && this.settings.getPageMode() != 0) {
                mPageScroller.forceFinished(true);
                lastTouchY = 0;
                scrollOnce(true);
            }
        }
        if (w != oldw || h != oldh) {
            // Posted so the size handlers run after the current layout pass, with this call's w
            // and h.
            post(new Runnable() {
                @Override
                public void run() {
                    onViewSizeChanged(w,h);
                    if (pageListener2 != null) {
                        pageListener2.onPageChanged(w, h);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = handleTouch(event);

        // getAction() keeps pointer-index bits, so secondary-pointer actions match no case.
        int pointaction = event.getAction();
        switch (pointaction) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN: {
                setAllAttachViewVisibility(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                postRefreshPages();
                break;
        }

        return result;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // 判断是否在动画中
        if (isScrollAnimating() || isPageAnimating) {
            return true;
        }

        if (!actionEnabled) {
            return super.onTrackballEvent(event);
        }

        if (isLocked) {
            return true;
        }

        if ((event.getAction() == MotionEvent.ACTION_MOVE)) {
            if (settings.getPageMode() == 0) {
                //不处在繁忙状态
                //不能有未进行过的翻页事件请求
                if (!isBusy && !hasPendingFlip) {
                    if (Math.abs(event.getY()) > Math.abs(event.getX())) {
                        // Trackball motion is multiplied by 15 and used only when it is mostly
                        // vertical.
                        onScrollBy(event.getY() * 15);
                    }
                }
            }
        }
        return super.onTrackballEvent(event);
    }

    /**
     * 缓存的页面中是否含有指定类型的段落
     */
    public boolean hasParagraphOfClass(Class<?> paragraphClass) {
        // Checks all five ring slots, including empty ones.
        for (int i = 0; i < 5; i++) {
            TextPage page = pageCache.peek(i);
            if (page != null && page.containsParagraphType(paragraphClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理翻向下一页的请求
     */
    public boolean handlePendingAction(boolean anim, boolean isFinish) {
        if (isNoteLoading()) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-8);
            }

            if (!anim) {
                return true;
            }
        }

        // 检查是否有待处理的翻页请求
        if (hasPendingFlip) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-2);
            }
            if (!anim) {
                return true;
            }
        }

        if (isSearching) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(-12);
            }
            return true;
        }

        if (hasPendingTop) {
            toggleBottomMenu();
            if (!anim) {
                return true;
            }
        }

        if (hasPendingBottom) {
            toggleTopMenu();
            if (!anim) {
                return true;
            }
        }
        try {
            if (settings.isAnimationOn()) {
                if (!this.isSliding()) {
                    // Animation type 0 uses the page-turn animation, and other types use the
                    // horizontal turn. isAnimatingScroll2 is set only when tryTurnPage succeeds.
                    if (settings.getTurnAnimation() == 0) {
                        startTurnPage(2);
                        if (tryTurnPage(isFinish)) {
                            this.isAnimatingScroll2 = true;
                            startPageTurnAnim(2);
                        }
                    } else {
                        this.turnPage(2);
                        if (tryTurnPage(isFinish)) {
                            this.isAnimatingScroll2 = true;
                            startHorizontalTurn(2);
                        }
                    }
                } else {
                    startSlideAnimation();
                }
            } else {
                if (isSliding()) {
                    startSlideAnimation();
                } else {
                    // isFlipping is true only for the duration of the unanimated turn.
                    isFlipping = true;
                    tryTurnPage(isFinish);
                    isFlipping = false;
                }
            }
        } catch (Exception e) {
            Logger.debug(e);
        }
        return true;
    }

    public void hideAttachViewsLater() {
        // Removing the task first keeps at most one hide pending.
        this.removeRunnable(this.hideAttachTask);
        this.setAllAttachViewVisibility(false);
        postDelayed(this.hideAttachTask, 1000);
    }

    /**
     * 队列是否能响应autoflip操作
     */
    public boolean canAutoFlip() {
        if (pageCache.size() == 0) {
            return false;
        }
        TextPage tp = getCurrentPage2();
        if (tp == null) {
            return false;
        }
        BookChapterInfo ci = tp.getChapterInfo();
        if (ci == null) {
            return false;
        }
        if (ci.hasPreview()) {
            return false;
        } else {
            return scrollOnce(false);
        }
    }

    /**
     * 提交一次向下滚动任务
     */
    public void queueFlipTask() {
        if (pageCache == null)
            return;

        loaderTask.startScroll(1);
    }

    /**
     * 队列中所有页面Clear
     */
    public void clearPageCache() {
        // A null cachedText means the cache was already cleared, so repeated calls do nothing.
        if (cachedText == null) {
            return;
        }
        cachedText = null;

        if (settings.getPageMode() == 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                if (pageCache.get(i) != null) {
                    pageCache.get(i).clearPage();
                }
            }
        } else {
            // holdCount is 4, so this covers ring slots 0..4.
            for (int i = 0; i <= holdCount; i++) {
                TextPage page = pageCache.peek(i);
                if (page != null) {
                    page.clearPage();
                }
            }
        }
    }

}
