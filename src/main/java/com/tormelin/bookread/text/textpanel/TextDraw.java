package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import androidx.annotation.Nullable;
import com.tormelin.bookread.BookNoteLoader;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.PagebitmapAttachView;
import com.tormelin.bookread.text.ReadPositionHistory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.frame.MainThreadHelper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * View that draws the pages of a text book and handles the touch gestures for turning pages.
 */
public class TextDraw extends View implements GestureDetector.OnGestureListener, PageSource, PageDrawable {

    public interface PageListener {
        void onPageChanged(int newPageIndex, int loadedPageCount);
    }

    public static class PageInfo {
        public int index = 0;

        public float offset = 0.0f;
    }

    private static final boolean DEBUG_ENABLED = false;

    public static final int PAGE_PREFETCH_COUNT = 5;

    private static final int DIRECTION_FORWARD = 1;

    private static final int DIRECTION_BACKWARD = -1;

    private static final int stateNone = 0;

    public static final int pageModeSlide = 1;

    public static final int CURRENT_PAGE_POS = 2;

    public static final int CHAPTER_PREFETCH_LIMIT = 3;

    private static final int holdCount = 4;

    private static final int AUTO_SCROLL_DELAY_MS = 5000;

    public static int fontSizePx = TextPanelLayout2.getStatusTextSize();

    public static int MODE_DEFAULT = 0;
    public static int MODE_PREV = 1;
    public static int MODE_NEXT = 2;
    public static int MODE_CURRENT = 3;

    /**
     * Static, so one lock is shared by every instance.
     */
    public static ReentrantLock drawLock = new ReentrantLock();

    /**
     * 8dp converted to pixels.
     */
    public static final int DEFAULT_PADDING = ReaderUtils.dpToPxRounded(8.0f);

    /**
     * Static, so a change applies to every instance.
     */
    public static int turnMode = 1;

    private long lastScrollTime;
    private int scrollState;
    private float scrollVelocity;
    private int touchSlop;
    private String pasePath;
    private ObjectPool<PagebitmapAttachView> attachViewPool;
    private PageAnimator pageAnimator;
    private PageSlot currentSlot;
    private PageState pageState;
    private PageSlot adjacentSlot;
    private boolean isFlipping;
    private boolean hasSelectEnd;
    private PageDecorator pageDecorator;
    private GestureDetector gestureDetector;
    private boolean hasPendingFlip;
    private Rect bottomBarRect;
    private boolean isAutoPaging;
    private Rect topBarRect;
    private boolean chapterJumpEnabled;
    private int lastTurnDirection;
    private Runnable pendingRunnable;
    private PageListener pageListener;
    private HighlightHelper highlightHelper;
    private ScrollController mScrollController;
    private ReadSettings settings;
    private Paint textPaint;
    private int drawWidth;
    private Scroller scroller;
    private int drawHeight;
    private Scroller mPageScroller;
    private int drawTop;
    private final byte[] lock = new byte[0];
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float drawXStart = 0f;
    private float drawYStart = 0f;
    private float[] drawYBounds = new float[2];
    private int mDownIndex = -1;
    private int endIndex = -1;
    private boolean firstLayout = true;
    private Handler uiHandler = null;
    private Handler eventHandler = null;
    private Handler adjustScrollHandler = null;
    private int pendingPageIndex = -1;
    /**
     * Holds up to 5 page bitmaps.
     */
    private PageCache<PageBitmap> pageCache = new PageCache<>(5);
    private boolean layoutReady = false;
    private volatile boolean isPreparing = false;
    private String cachedText = null;
    private FlingRunnable flingTask = new FlingRunnable();
    private ScrollRunnable loaderTask = new ScrollRunnable();
    private boolean isCancelled = false;
    private volatile boolean isBusy = false;
    private boolean canDraw = true;
    private boolean atChapterStart = false;
    private boolean isLocked = false;
    private int scrollPixelsInt = 0;
    private boolean isAnimatingScroll2 = false;
    private Context context = null;
    private int mPageMode = 0;
    private boolean hasPendingTop = false;
    private boolean hasPendingBottom = false;
    private boolean isLoadingPage = false;
    private boolean isBarDragging = false;
    private boolean isDrawEnabled = true;
    private boolean animating = false;
    private boolean isAnimating = false;
    private boolean isNoteVisible = false;
    private boolean isAnimatingScroll = false;
    private boolean isNoteEditing = false;
    private NoteBean curNoteBean = null;
    private ReadPositionHistory stateList = new ReadPositionHistory();
    private boolean isHighlighted = false;
    private PointF downPoint = new PointF();
    private PointF mDownPoint = new PointF();
    private int lastTurnDirection2 = 0;
    private boolean isPaging = false;
    private boolean tapToPreview = false;
    private boolean hasPreview = false;
    private boolean isSearching = false;
    private int touchStartIndex = -1;
    private int touchEndIndex = -1;
    private float pageOffset = 0.0f;
    private boolean isLoading = false;
    private boolean emptyView = false;
    private boolean autoFlip = true;
    private int lastDirection = 0;
    private long lastAnimTime = 0L;
    private int chapterSwitcherState = TextDraw.MODE_DEFAULT;
    private ArrayList<PageBitmap> pendingPages = null;
    private int availableWidth = -1;
    private int availableHeight = -1;
    private boolean pagesDirty = false;
    private boolean isScrollDirty = false;
    private boolean isFinishing = false;
    private Handler workHandler = null;
    private final int flingThreshold;
    private float lastTouchY;
    private float horizontalVelocity;
    private float scrollStartX;
    private float flingStartY;
    private float flingStartX;
    private boolean isDragging;
    private int lastCharIndex;
    private int scrollDistance;
    private Bitmap backgroundBitmap;
    private volatile boolean isDestroyed;
    private int preloadCount;
    private long lastLoadTime;
    private long lastPostTime;
    private boolean needRelayout;
    private Runnable relayoutRunnable;
    private boolean isRunnableEnabled;
    private Runnable loadRunnable;
    private ScrollController.Listener scrollListener;
    PageSlot[] slots;

    public TextDraw(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void throttledUpdate() {
        // refreshState runs on every call. Only the post is throttled, and lastPostTime starts at
        // 0, so the first call always posts.
        refreshState();
        // posts at most once every 300 ms
        if (System.currentTimeMillis() - this.lastPostTime > 300L) {
            this.post(this.pendingRunnable);
            this.lastPostTime = System.currentTimeMillis();
        }
    }

    /**
     * Uses the full display width from the display metrics, not this view's width.
     */
    private void initTopBarRect() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.topBarRect = new Rect(0, 0, displayMetrics.widthPixels, ReadBarMetrics.topBarHeight);
    }

    /**
     * Reuses the attached view when there is one and otherwise takes one from the pool. Its
     * children are cleared on every call.
     */
    private void attachPageView(PageBitmap pageBitmap) {
        if (pageBitmap.attachView == null) {
            PagebitmapAttachView view = this.attachViewPool.create();
            view.pageBitmap = pageBitmap;
            pageBitmap.attachView = view;
        }
        pageBitmap.attachView.removeAllViews();
        FrameLayout attachView = pageBitmap.attachView;
        attachView.setVisibility(View.VISIBLE);
        try {
            // A View can have only one parent, so it is detached before being added to this view's
            // parent.
            ViewGroup parent = (ViewGroup) pageBitmap.attachView.getParent();
            if (parent != null) {
                parent.removeView(pageBitmap.attachView);
            }
            ViewGroup container = (ViewGroup) this.getParent();
            // Turn mode 1 sizes it to the page height, and other modes to the content height
            // truncated to int.
            boolean slideMode = ReadSettings.getInstance().getPageTurnMode() == 1;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pageBitmap.getPageWidth(),
                    slideMode ? pageBitmap.getPageHeight() : (int) pageBitmap.getContentHeight());
            // kept outside the visible area
            params.topMargin = -5000;
            params.leftMargin = -5000;
            container.addView(pageBitmap.attachView, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initBottomBarRect() {
        int batteryBarHeight = this.getBatteryBarHeight();
        // Built only once both sizes are positive. They start at -1, and until then any earlier
        // bottomBarRect stays. With height 1920, font 36, margin 12 and battery bar 48, the rect
        // spans y 1824 to 1872.
        if (this.availableWidth > 0 && this.availableHeight > 0) {
            this.bottomBarRect = new Rect(0,
                    this.availableHeight - fontSizePx - ReadBarMetrics.bottomMargin - batteryBarHeight,
                    this.availableWidth, this.availableHeight - batteryBarHeight);
        }
    }

    /**
     * Consumes everything while the view is empty or the chapter switcher is not in MODE_DEFAULT.
     * The action is masked with 0xFF, so 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE for
     * any pointer index. The checks run in a fixed order, and each early return hides the event
     * from the gesture detector at the end.
     */
    private boolean handleTouch(MotionEvent event) {
        int action;
        if (emptyView || this.chapterSwitcherState != MODE_DEFAULT) {
            return true;
        }
        if (!isDragging && ReadSettings.getInstance().isImmersive() && this.handleBrightnessGesture(event)) {
            return true;
        }
        // Records the down point before any early return, so later up handling sees this gesture's
        // origin even when the down was consumed above.
        if ((action = event.getAction() & 0xFF) == 0) {
            mDownPoint.x = event.getX();
            mDownPoint.y = event.getY();
        }
        if (action == 1) {
            if (this.highlightHelper != null && this.highlightHelper.getOffsetY() != 0) {
                if (this.isAtChapterTop() && !this.isAtLastPage() && this.highlightHelper.getOffsetY() < 0) {
                    this.highlightHelper.setOffsetY(0);
                }
                if (this.highlightHelper.getOffsetY() != 0) {
                    // Applies the pending highlight offset to the draw position. A result within
                    // one pixel of zero snaps to 0, so a sub-pixel drift is not kept.
                    this.drawYStart -= (float) this.highlightHelper.getOffsetY();
                    this.drawYStart = this.clampDrawYStart(this.drawYStart);
                    if (this.drawYStart < 1.0f && this.drawYStart > -1.0f) {
                        this.drawYStart = 0.0f;
                    }
                    this.postInvalidate();
                    this.highlightHelper.setOffsetY(0);
                }
                // -1001 marks no pending action. Any other id is consumed here, and it is sent
                // only when the 5000 ms repeat check passes.
                if (this.highlightHelper.getActionId() != -1001) {
                    if (this.eventHandler != null && ReaderUtils.isRepeatClick((this.highlightHelper.getActionId() | 0xFF0F0000), 5000)) {
                        this.eventHandler.sendEmptyMessage(this.highlightHelper.getActionId());
                    }
                    return true;
                }
            }
            if (this.hasPendingFlip) {
                if (this.eventHandler != null) {
                    this.eventHandler.sendEmptyMessage(-2);
                }
                return true;
            }
            if (this.isSearching) {
                if (this.eventHandler != null) {
                    this.eventHandler.sendEmptyMessage(-12);
                }
                return true;
            }
        }
        // The up cases above only send a message. Here every action is consumed while a flip is
        // pending or a search is shown, so downs and moves never reach the page animator.
        if (this.hasPendingFlip) {
            return true;
        }
        if (this.isSearching) {
            return true;
        }
        // While loading, every event is consumed. An up sends 6 when there is no fling, or -6 when
        // there is a fling and a highlight.
        if (this.isLoading) {
            if (action == 1) {
                if (!this.hasFling()) {
                    if (this.eventHandler != null) {
                        this.eventHandler.sendEmptyMessage(6);
                    }
                } else if (this.hasFling() && this.hasHighlight() && this.eventHandler != null) {
                    this.eventHandler.sendEmptyMessage(-6);
                }
            }
            return true;
        }
        if (this.isNoteLoading()) {
            if (action == 1 && this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (this.isNoteVisible || this.isNoteEditing || this.isLocked) {
            return true;
        }
        if (this.mScrollController.isPopupShown()) {
            if (action == 1) {
                this.mScrollController.setPopupShown(false);
            }
            return true;
        }
        if (action == 0) {
            this.mScrollController.setPopupShown(false);
        }
        if (this.isScrollAnimating() && this.mScrollController.interceptTouch(event)) {
            return true;
        }
        // A page-level handler that takes the touch stops all further handling, including the
        // gesture detector.
        if (dispatchTouchToPage(event.getX(), event.getY(), action)) {
            return true;
        }
        if (action == 0) {
            this.isRunnableEnabled = true;
            mDownPoint.x = event.getX();
            mDownPoint.y = event.getY();
            if (this.isAnimating) {
                if (this.eventHandler != null) {
                    this.eventHandler.sendEmptyMessage(100003);
                }
                return true;
            }
            if (this.isPaging) {
                if (this.eventHandler != null) {
                    this.eventHandler.sendMessage(this.eventHandler.obtainMessage(100008, event));
                }
                // Returning false on a down tells Android this view does not want the rest of the
                // gesture. Later moves and ups go elsewhere, and the event is handed to
                // eventHandler instead.
                return false;
            }
            // Preview handling takes over the down in slide mode and returns false for the same
            // reason as above.
            if (this.isSliding() && this.hasPreview) {
                if (this.adjustScrollHandler != null) {
                    this.adjustScrollHandler.sendMessage(this.adjustScrollHandler.obtainMessage(0, event));
                }
                return false;
            }
            if (this.settings.getPageTurnMode() == 1) {
                if (this.isSliding()) {
                    this.pageAnimator.setTouchState(0);
                    this.isDragging = true;
                    this.mPageScroller.forceFinished(true);
                    this.hasSelectEnd = false;
                    // scrollStartX and flingStartY both take the down Y. horizontalVelocity and
                    // flingStartX both take the down X. The first of each pair stays at the down
                    // point for slop and tap checks, and the second follows each move.
                    this.flingStartY = this.scrollStartX = event.getY();
                    this.flingStartX = this.horizontalVelocity = event.getX();
                    this.lastScrollTime = System.currentTimeMillis();
                    // A down outside the center counts as paging at once. A center down must first
                    // pass touchSlop in the move branch.
                    if (!this.isCenterTouch(event)) {
                        this.hasSelectEnd = true;
                    }
                } else if (this.settings.isAnimationEnabled()) {
                    // A down failing the 250 ms check on key 100991 returns false, so the rest of
                    // that gesture is not delivered here.
                    if (!ReaderUtils.isRepeatClick(100991, 250)) {
                        return false;
                    }
                    if (this.settings.getFlipStyle() == 0) {
                        this.stopScroll();
                        if (!this.isFlipping && this.pageAnimator != null) {
                            float f;
                            this.isFlipping = false;
                            this.hasSelectEnd = false;
                            float f2 = event.getX();
                            this.downPoint.x = f2;
                            this.downPoint.y = f = event.getY();
                            this.pageAnimator.touchDown(f2, f, true);
                            if (!this.isCenterTouch(event)) {
                                // An edge down starts the flip in the same event: select the page,
                                // move the animator to the touch, then bind the pages.
                                if (this.selectPageAt(f2, f, action) && this.isIdle()) {
                                    this.pageAnimator.touchMove(f2, f, true);
                                    this.assignCurrentPages();
                                }
                                this.hasSelectEnd = true;
                            }
                        }
                    } else {
                        this.stopScroll();
                        if (!this.isFlipping && this.pageAnimator != null) {
                            float f;
                            this.isFlipping = false;
                            this.hasSelectEnd = false;
                            float f3 = event.getX();
                            this.downPoint.x = f3;
                            this.downPoint.y = f = event.getY();
                            this.pageAnimator.slideDown(f3, f);
                            if (!this.isCenterTouch(event)) {
                                if (this.selectPageAt(f3, f, action) && this.isIdle()) {
                                    this.pageAnimator.slideMove(f3, f);
                                    this.assignCurrentPages();
                                }
                                this.hasSelectEnd = true;
                            }
                        }
                    }
                } else if (!this.isCenterTouch(event)) {
                    this.hasSelectEnd = true;
                } else {
                    this.hasSelectEnd = false;
                }
                // In immersive mode, a down within 60dp of the top when mDownIndex is below
                // endIndex is consumed. mScrollController.onDown is skipped for it.
                if (ReadSettings.getInstance().isImmersive() && event.getY() < ReaderUtils.dpToPxFloat(60.0f) && this.mDownIndex < this.endIndex) {
                    this.isScrollDirty = true;
                    this.isFinishing = false;
                    return true;
                }
            }
            this.mScrollController.onDown(event, this.isScrollAnimating());
            if (this.isScrollAnimating() && this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(100004);
            }
        } else if (action == 2) {
            float x = event.getX();
            float y = event.getY();
            // While isLoadingPage, moving more than 8dp from the down event on either axis cancels
            // the long press and clears the current note.
            if (!this.isFlipping && !this.isScrollAnimating() && this.isLoadingPage && (Math.abs(this.mScrollController.getDownEvent().getX() - event.getX()) > (float) DEFAULT_PADDING || Math.abs(this.mScrollController.getDownEvent().getY() - event.getY()) > (float) DEFAULT_PADDING)) {
                this.mScrollController.cancelLongPress();
                BookNoteLoader.setCurrent(null, null);
            }
            if (this.animating) {
                return true;
            }
            if (this.isBarDragging) {
                return true;
            }
            // Page turning follows a single pointer only. Multi-touch moves fall through to scroll
            // handling and the gesture detector.
            if (this.settings.getPageTurnMode() == 1 && event.getPointerCount() == 1 && this.isIdle() && this.pageAnimator != null) {
                if (this.isSliding()) {
                    this.pageAnimator.setTouchState(2);
                    if (!this.hasSelectEnd) {
                        float f2 = event.getY() - this.scrollStartX;
                        if (Math.abs(event.getX() - this.horizontalVelocity) > (float) this.touchSlop || Math.abs(f2) > (float) this.touchSlop) {
                            this.hasSelectEnd = true;
                        }
                    } else {
                        // Adds the Y moved since the last event to the animator offset, then
                        // clamps it. flingStartY is updated afterwards so the next delta starts
                        // from here.
                        float f3 = this.clampY(this.pageAnimator.getOffsetY() + event.getY() - this.flingStartY);
                        this.flingStartY = event.getY();
                        this.flingStartX = event.getX();
                        float f4 = event.getX();
                        this.pageAnimator.scrollMove(f4, f3);
                        this.invalidate();
                    }
                    return true;
                }
                if (this.settings.isAnimationEnabled()) {
                    if (this.settings.getFlipStyle() == 0) {
                        // With a selection, the threshold is the animator's touch slop, otherwise
                        // 8dp. downPoint moves to each accepted point, so the threshold is
                        // measured from the last step and not from the original down.
                        float f5 = this.mScrollController.isSelecting() ? this.pageAnimator.getTouchSlop() : (float) DEFAULT_PADDING;

                        if (!this.selectPageAt(x, y, action)) {
                            this.isFlipping = false;
                        } else {
                            this.isFlipping = true;
                            this.hasSelectEnd = true;
                            this.pageAnimator.setTouchState(2);
                            if (Math.abs(this.downPoint.x - x) > f5 || Math.abs(this.downPoint.y - y) > f5) {
                                this.downPoint.x = x;
                                this.downPoint.y = y;
                                this.prepareFlip();
                                this.pageAnimator.touchMove(x, y, true);
                                this.assignCurrentPages();
                                this.invalidate();
                                return true;
                            }
                        }
                    } else {
                        boolean bl3 = this.selectPageAt(x, y, action);
                        if (bl3) {
                            this.pageAnimator.setTouchState(2);
                            this.downPoint.x = x;
                            // The Y passed is always 1.0f, so only horizontal motion reaches the
                            // slide animation.
                            this.pageAnimator.slideMove(x, 1.0f);
                            this.prepareFlip();
                            this.assignCurrentPages();
                            this.isFlipping = true;
                            if (!this.isCenterTouch(event)) {
                                this.hasSelectEnd = true;
                            }
                            this.invalidate();
                            return true;
                        }
                        this.isFlipping = false;
                    }
                }
            }
            if (this.isScrollAnimating()) {
                return this.mScrollController.onMove(event);
            }
        } else if (action == 1) {
            NoteBean bean;
            this.stopAnimation();
            // In scroll mode, an up with a note whose position is still below its length sends
            // 100005. Returning false keeps the up away from the gesture detector.
            if (this.isScrollAnimating() && !this.isLoadingPage) {
                bean = BookNoteLoader.getCurrent();
                if (bean != null && bean.getPosition() < bean.getLength()) {
                    if (this.eventHandler != null) {
                        this.eventHandler.sendEmptyMessage(100005);
                    }
                    this.invalidate();
                }
                return false;
            }
            this.isLoadingPage = false;
            // animating is set when handleTapUp shows the popup, and this up is consumed. It is
            // cleared here unless an animation is still running.
            if (this.animating) {
                if (!this.isAnimating) {
                    this.animating = false;
                }
                return true;
            }
            if (this.isBarDragging) {
                if (!this.isAnimating) {
                    this.isBarDragging = false;
                }
                return true;
            }
            if (this.settings.getPageTurnMode() == 1) {
                if (this.isSliding()) {
                    this.pageAnimator.setTouchState(1);
                    // A quick tap records the up Y: hasSelectEnd set, under 200 ms, and within
                    // touchSlop on both axes from the down. Anything else records the animator's
                    // current offset.
                    this.lastTouchY = this.hasSelectEnd && System.currentTimeMillis() - this.lastScrollTime < 200L && Math.abs(this.scrollStartX - this.flingStartY) < (float) this.touchSlop && Math.abs(this.horizontalVelocity - this.flingStartX) < (float) this.touchSlop ? event.getY() : this.pageAnimator.getOffsetY();
                    this.handlePendingAction(false, true);
                } else if (this.settings.isAnimationEnabled() && this.isIdle() && this.pageAnimator != null) {
                    if (this.settings.getFlipStyle() == 0) {
                        float f = event.getX();
                        float f7 = event.getY();
                        // The final move is replayed only when the gesture counted as paging, so a
                        // center tap does not shift the page before touchUp.
                        if (this.hasSelectEnd) {
                            this.pageAnimator.touchMove(f, f7, true);
                        }
                        this.pageAnimator.touchUp(f, f7, true);
                    } else {
                        float f = event.getX();
                        float f8 = event.getY();
                        if (this.hasSelectEnd) {
                            this.pageAnimator.slideMove(f, f8);
                        }
                        this.pageAnimator.slideUp(f, f8);
                    }
                }
                // Runs for every up in page mode 1, including slide mode. The gesture detector
                // still sees the up afterwards.
                this.handleTapUp(event);
            }
        }
        boolean handled = this.gestureDetector.onTouchEvent(event);
        if (handled) {
            return handled;
        }
        return false;
    }

    /**
     * The center is x in (mDownIndex/4, 3*mDownIndex/4) and y below 4*endIndex/5, using integer
     * division. With 1080 and 1920 that gives x in (270, 810) and y < 1536. Tap-next-only also
     * needs y above 640.
     */
    private boolean isCenterTouch(MotionEvent event) {
        return event.getX() > (float) (this.mDownIndex / 4)
                && event.getX() < (float) (this.mDownIndex * 3 / 4)
                && event.getY() < (float) (this.endIndex * 4 / 5)
                && (!this.settings.isTapNextOnly()
                || event.getY() > (float) (this.endIndex / 3)
                && event.getY() < (float) (this.endIndex * 4 / 5));
    }

    private boolean handleTapUp(MotionEvent e) {
        if (this.isNoteLoading()) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (this.hasPendingFlip) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (this.isSearching) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-12);
            }
            return true;
        }
        // Text lookup is skipped while a turn is animating or busy, or while a flip is in progress
        // with paging selected.
        if (!this.isAnimatingScroll && !this.isBusy && !this.isAnimatingScroll2 && (!this.isFlipping || !this.hasSelectEnd)) {
            BookChapterInfo chapterInfo = this.getChapterInfo();
            if ((chapterInfo == null ? null : chapterInfo.bookNoteBeans) != null) {
                String string = this.getTextAt(e.getX(), e.getY());
                if (string != null && !string.equals("")) {
                    // Clamps the popup Y to [paddingTop, endIndex + paddingTop] before shifting
                    // the popup 40 px left and 15 px up.
                    float f = e.getY();
                    if (f < (float) this.getPaddingTop()) {
                        f = this.getPaddingTop();
                    }
                    if (f > (float) (this.endIndex + this.getPaddingTop())) {
                        f = this.endIndex + this.getPaddingTop();
                    }
                    this.mScrollController.showAt(e.getX() - 40.0f, f - 15.0f);
                    Message message = new Message();
                    message.what = 100006;
                    message.obj = Float.valueOf(f);
                    if (this.eventHandler != null) {
                        this.eventHandler.sendMessage(message);
                    }
                    // Makes the next up get consumed in handleTouch before any page turn.
                    this.animating = true;
                    return true;
                }
            }
        }
        if (this.hasPendingTop) {
            this.toggleBottomMenu();
            return true;
        }
        if (this.hasPendingBottom) {
            this.toggleTopMenu();
            return true;
        }
        if (this.handleTapUp2(e)) {
            return true;
        }
        float f = e.getX();
        float f2 = e.getY();
        // A center tap that was not paging resets the flip flags and opens preview or sends 2. It
        // never turns a page.
        if (this.isCenterTouch(e) && !this.hasSelectEnd) {
            this.isAnimatingScroll2 = false;
            this.hasSelectEnd = false;
            this.isFlipping = false;
            if (this.tapToPreview) {
                if (this.adjustScrollHandler != null) {
                    this.adjustScrollHandler.sendMessage(this.adjustScrollHandler.obtainMessage(0, e));
                }
            } else if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(2);
            }
        } else {
            // Slide mode turns no pages on tap.
            if (this.isSliding()) {
                return true;
            }
            try {
                // The position history is cleared before any turn.
                this.stateList.clear();
                if (this.settings.isAnimationEnabled()) {
                    boolean bl = this.selectPageAt(f, f2, e.getAction());
                    if (bl) {
                        this.assignCurrentPages();
                    }
                    // Direction 1 uses startPageTurn, and 2 uses tryTurnPage. Directions 65 and 66
                    // count as turned without either call. Every other value leaves bl false.
                    this.lastTurnDirection = this.pageAnimator.getTurnDirection();
                    bl = false;
                    if (1 == this.lastTurnDirection) {
                        bl = this.startPageTurn(true);
                    } else if (2 == this.lastTurnDirection) {
                        bl = this.tryTurnPage(true);
                    } else if (65 == this.lastTurnDirection || 66 == this.lastTurnDirection) {
                        bl = true;
                    }
                    // The animation is posted through a weak reference, so a pending post does not
                    // keep the view alive. isAnimatingScroll2 blocks text lookup until it is
                    // reset.
                    if (bl && !this.chapterJumpEnabled) {
                        this.isAnimatingScroll2 = true;
                        final WeakReference<TextDraw> weakReference = new WeakReference<>(this);
                        MainThreadHelper.post(new Runnable() {

                            @Override
                            public void run() {
                                TextDraw textDraw = weakReference.get();
                                if (textDraw == null) {
                                    return;
                                }
                                textDraw.startTurnAnimation();
                            }
                        });
                    }
                } else {
                    // Without animation, the direction comes from the up X against the down X and
                    // the previous direction.
                    this.lastTurnDirection2 = this.calcTurnDirection(f, this.mDownPoint.x, this.lastTurnDirection2);
                    if (1 == this.lastTurnDirection2) {
                        this.startPageTurn(true);
                    } else if (2 == this.lastTurnDirection2) {
                        this.tryTurnPage(true);
                    }
                }
            } catch (Exception exception) {
                Logger.log(exception);
            }
        }
        return true;
    }

    private boolean handleSingleTap(MotionEvent e) {
        // Uses the screen height until availableHeight leaves its initial -1.
        float f = this.availableHeight == -1.0f ? (float) this.getResources().getDisplayMetrics().heightPixels : (float) this.availableHeight;
        if (this.isNoteLoading()) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (this.hasPendingFlip) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (this.isSearching) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-12);
            }
            return true;
        }
        if (!this.isAnimatingScroll && !this.isBusy && !this.isAnimatingScroll2) {
            BookChapterInfo chapterInfo = this.getChapterInfo();
            if ((chapterInfo == null ? null : chapterInfo.bookNoteBeans) != null) {
                String string = this.getTextAt(e.getX(), e.getY());
                if (string != null && !string.equals("")) {
                    Message message = new Message();
                    message.obj = string;
                    message.what = 100007;
                    if (this.eventHandler != null) {
                        this.eventHandler.sendMessage(message);
                    }
                    return true;
                }
            }
        }
        // Unlike handleTapUp, both toggles can run and neither returns, so the tap goes on to the
        // zone checks.
        if (this.hasPendingTop) {
            this.toggleBottomMenu();
        }
        if (this.hasPendingBottom) {
            this.toggleTopMenu();
        }
        if (this.handleTapUp2(e)) {
            return true;
        }
        float f3 = e.getY();
        float f4 = f / 3.0f;
        // The middle third is the menu zone unless isCancelled. With a height of 1920 that is y in
        // (640, 1280). isRollingLandscape can claim the tap whatever its Y.
        if (f3 > f4 && f3 < 2.0f * f4 && !this.isCancelled || this.isRollingLandscape(f3)) {
            if (this.tapToPreview) {
                if (this.adjustScrollHandler != null) {
                    this.adjustScrollHandler.sendMessage(this.adjustScrollHandler.obtainMessage(0, e));
                }
            } else if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(2);
            }
        } else {
            this.stateList.clear();
            // Taps in the top third call startPageTurn unless tap-next-only is set. All other taps
            // call tryTurnPage.
            if (f3 < f4 && !this.settings.isTapNextOnly()) {
                try {
                    this.startPageTurn(true);
                } catch (Exception exception) {
                    Logger.log(exception);
                }
            } else {
                this.tryTurnPage(true);
            }
        }
        return true;
    }
}
