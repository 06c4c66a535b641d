/*
 * Draws a book's text pages and turns touches into page turns, in one of two layouts picked by the
 * reading settings. In vertical scrolling, up to five pages sit stacked in pageCache, and
 * drawYStart, the screen Y of the first cached page, moves as the reader scrolls. insertPage adds
 * pages at either end and shifts drawYStart so the text stays put. In paged layout, cache slots 0
 * to 4 hold the pages around centre slot 2, and three PageSlot drawers render slots 1 to 3 while
 * PageAnimator and a Scroller, stepped by computeScroll, draw the turn. Touches go from
 * onTouchEvent through handleTouch and the GestureDetector callbacks to startPageTurn or
 * tryTurnPage, and other states go out as message codes to outside Handlers.
 */
package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.BookNoteLoader;
import com.tormelin.bookread.R;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.common.ReaderRegistry;
import com.tormelin.bookread.common.StatusBarHelper;
import com.tormelin.bookread.lib.bookplayer.PlayData;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.text.PagebitmapAttachView;
import com.tormelin.bookread.text.ReadBackground;
import com.tormelin.bookread.text.ReadPositionHistory;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterScoreHolder;
import com.tormelin.bookread.text.readfile.Invalidator;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.textpanel.TextRenderer;
import com.tormelin.bookread.text.warehouse.PageFetcher;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectFactoryDefaults;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.commonlib.utils.ErrorReporter;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.frame.MainThreadHelper;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import com.tormelin.commonlib.common.ActivityUtils;
/**
 * View that draws the pages of a text book and handles the touch gestures for turning pages.
 */
public class TextDraw extends View implements GestureDetector.OnGestureListener, PageSource, Invalidator {

    /**
     * Used as the size-change listener: onSizeChanged passes the new width and height through
     * these two ints, whatever their names say.
     */
    public interface PageListener {
        void onPageChanged(int newPageIndex, int loadedPageCount);
    }

    /**
     * A located scroll position: index is a position in pageCache, and offset is how far into that
     * page the position lies, counted down from the page top.
     */
    public static class PageInfo {
        public int index = 0;
        public float offset = 0.0F;
    }


    private static final boolean DEBUG_ENABLED = false;

    public static final int PAGE_PREFETCH_COUNT = 5;

    /**
     * Matches the 1 passed to loaderTask.startScroll by tryTurnPage. DIRECTION_BACKWARD below
     * matches the -1 that startPageTurn passes.
     */
    private static final int DIRECTION_FORWARD = 1;
    // ====== 常量 ======
    private static final int DIRECTION_BACKWARD = -1;

    private static final int stateNone = 0;

    /**
     * Compared against settings.getPageMode() in fillPlayData and tryTurnPage to select the paged
     * branch.
     */
    public static final int pageModeSlide = 1;
    // 页面分割->目前占据的屏
    public static final int CURRENT_PAGE_POS = 2;

    /**
     * Used as a slot index, not a count: slot 3 is the page right after the centre slot, which
     * tryTurnPage and startSlideAnimation check before turning forward.
     */
    public static final int CHAPTER_PREFETCH_LIMIT = 3;

    /**
     * clearPageCache clears slots 0 through holdCount inclusive, so all five slots.
     */
    private static final int holdCount = 4;

    private static final int AUTO_SCROLL_DELAY_MS = 5000;

    /**
     * Read once when the class loads. updateLayoutSize, initPageBounds, updateBounds and
     * initBottomBarRect all take it as the height of the status text line.
     */
    public static int fontSizePx = TextPanelLayout2.getStatusTextSize();

	/**
	 * Values for chapterSwitcherState. computeScroll moves MODE_PREV and MODE_NEXT to MODE_CURRENT
	 * once a turn animation has covered a third of its distance.
	 */
	public static int MODE_DEFAULT = 0;
    public static int MODE_PREV = 1;
    public static int MODE_NEXT = 2;
    public static int MODE_CURRENT = 3;
    /**
     * Static, so one lock serves every TextDraw. assignCurrentPages checks isLocked first and
     * skips the update entirely when another holder has it, instead of waiting.
     */
    public static ReentrantLock drawLock = new ReentrantLock();

    /**
     * 8dp converted to pixels.
     */
    public static final int DEFAULT_PADDING = ReaderUtils.dpToPxRounded(8.0f);

    /**
     * Public static, so any code may change it for every instance.
     */
    public static int turnMode = 1;

    /**
     * Time of the last slide-mode down; the up counts a press as a quick tap only if it comes
     * within 200 ms of this.
     */
    private long lastScrollTime;
    private int scrollState;
    private float scrollVelocity;
    /**
     * System touch slop in pixels, read in init. Slide drags, calcTurnDirection and the
     * page-handler cancel all compare movement against it.
     */
    private int touchSlop;
    /** handleTouch: the page's handler took this gesture's down; it was cancelled once the gesture moved past the touch slop. */
    private boolean pageTookDown, pageTouchCancelled;
    private String pasePath;
    /**
     * Pool of overlay views for pages, built in init with a size of 6. attachPageView takes from
     * it, and destroy drops the reference.
     */
    private ObjectPool<PagebitmapAttachView> attachViewPool;
    // --------翻页动画---------

    private PageAnimator pageAnimator;
    /**
     * Drawer of the page being turned away from. assignCurrentPages sets it to drawers[1], and
     * while it is null drawCurrentPage draws the centre page with no turn effect.
     */
    private PageSlot              currentSlot;
    private PageState pageState;
    /**
     * Drawer of the page the turn reveals: drawers[0] for direction 1 and drawers[2] for direction
     * 2, as assignCurrentPages picks.
     */
    private PageSlot              adjacentSlot;
    /**
     * True while a drag is moving a page. prepareFlip sets it; down, tap and animation start clear
     * it.
     */
    private boolean               isFlipping;
    /**
     * Marks that the current gesture is a turn rather than a menu tap: it is set when the down
     * lands outside the centre zone or the finger moves past the slop.
     */
    private boolean               hasSelectEnd;
    private PageDecorator pageDecorator;
    /**
     * Receives every event that handleTouch does not consume first. Its callbacks are the onDown,
     * onScroll, onFling, onSingleTapUp and onLongPress methods of this class.
     */
    private GestureDetector gestureDetector;

    /**
     * Set through setMenuShow. While it holds, touches and flings send message -2 to eventHandler
     * and are consumed instead of moving pages.
     */
    private boolean hasPendingFlip;
    private Rect bottomBarRect;
    private boolean isAutoPaging;
    private Rect topBarRect;
    /**
     * requestTurnPage sets it around an unanimated turn and startTurnPage clears it. handleTapUp
     * posts startTurnAnimation only while it is false.
     */
    private boolean               chapterJumpEnabled;
    /**
     * Turn direction from the animator or from a scripted turn: 1 or 2 for real turns, 65 or 66
     * for turns that fall back. It selects the adjacent drawer and the animation distance.
     */
    private int                   lastTurnDirection;

    /**
     * Posted by throttledUpdate at most once every 300 ms.
     */
    private Runnable pendingRunnable;
    /**
     * Told onPageChanged(0) when a page arrives through setPage or insertPage, and 1 or 2 after a
     * slot shift or scroll.
     */
    private GestureHelper pageListener;
    /**
     * Holds the overscroll pulled past either end of a chapter in scroll mode. Its offsetY is
     * folded into drawYStart on the finger's lift.
     */
    private HighlightHelper       highlightHelper;

    private NoteLayout mScrollController;
    private ReadSettings          settings;
    /**
     * Only its declaration appears here; drawing uses the paint field below.
     */
    private Paint                 textPaint;
    private int drawWidth;
    private Scroller              scroller;
    private int drawHeight;

    private Scroller mPageScroller;
    private int drawTop;
    private final byte[] lock = new byte[0];
    /**
     * The one Paint handed to drawers, animator and NoteLayout. applyTextStyle, applyTextPaint and
     * updateTextSize set its size, colour and typeface.
     */
    private Paint                 paint                    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float drawXStart = 0f;

    //垂直滚动时第一页的绘制起点
    private float drawYStart = 0;
    /**
     * Lower and upper limits for clampDrawYStart, set only by insertPage. Before the first
     * insertPage both are 0, so every clamp returns 0.
     */
    private float[] drawYBounds = new float[2];
    /**
     * Computed by updateLayoutSize from the view size minus status line and padding. Both stay -1
     * until then.
     */
    private int                   textAreaWidth               = -1;
    private int                   textAreaHeight                 = -1;
    /**
     * onDraw sets it to true, and FlingRunnable clears it when a fling ends. autoScrollBy moves
     * nothing while it is false and isBusy is false.
     */
    private boolean firstLayout = true;

    /**
     * Receives message 0 when the first page reaches an empty cache, when a slide animation
     * starts, and 50 ms after a draw that follows chapter loading.
     */
    private Handler uiHandler = null;// drawYStart的最大值和最小值
    // 显示消息的Handle
    private Handler eventHandler = null;

    /**
     * Receives the raw MotionEvent as message 0 in place of a turn when tap-to-preview is on or a
     * slide preview is shown.
     */
    private Handler adjustScrollHandler = null;
    private int pendingPageIndex = -1;

    /**
     * A ring of five pages. In scroll mode the code reads it as a packed list (get, size,
     * addFirst, addLast). In paged mode it reads fixed slots (getSlot, peek, getRelative, put),
     * with the shown page in slot 2.
     */
    private PageRing<TextPage> pageCache = new PageRing<>(5);
    private boolean layoutReady = false;
    private volatile boolean isPreparing = false;
    private String cachedText = null;
    /**
     * One fling at a time: fling() removes its pending run before posting again.
     */
    private FlingRunnable flingTask = new FlingRunnable();
    /**
     * Drives startPageTurn and tryTurnPage. It is a separate ScrollRunnable instance from
     * scrollRunnable, so each keeps its own step state.
     */
    private ScrollRunnable loaderTask = new ScrollRunnable();

    /**
     * Set when a fling or a turn-mode-0 scroll starts; FlingRunnable keeps stepping only while it
     * is true. cancelScroll clears it, and isIdle2 reports false while it holds.
     */
    private boolean isCancelled = false;
    /**
     * Volatile, since isBusy() may be read off the main thread. While true it blocks text lookups
     * on tap, long press and the redraw scheduled near the cache end.
     */
    private volatile boolean isBusy = false;
    private boolean canDraw = true;

    /**
     * Refreshed from isAtChapterTop by refreshState. ScrollRunnable.handleMove uses it to stop a
     * backward scroll at the first page's header.
     */
    private boolean atChapterStart = false;
    /**
     * Set through setWaiting. While true every touch, trackball move and fling is consumed with no
     * effect.
     */
    private boolean isLocked = false;
    /**
     * Target drawYStart for the running ScrollRunnable, snapped into drawYStart at the end.
     * insertPage shifts it by the same height as drawYStart, so the target follows the text when
     * pages are added or dropped.
     */
    private int scrollPixelsInt = 0;
    /**
     * True while a scripted turn or scroll runs. isScrollAnimating reports it, and many touch
     * paths refuse to start anything new while it is set.
     */
    private boolean               isTurnAnimating       = false;
    private Context               context                  = null;

    /**
     * Direction of the last paged startScroll. resetPosition scrolls the view back to 0,0 only
     * when it is non-zero.
     */
    private int mPageMode = 0;
    /**
     * Set and cleared by toggleTopMenu; toggleBottomMenu does the same for hasPendingBottom below.
     * setHEshow(false) clears both.
     */
    private boolean               hasPendingTop            = false;
    private boolean               hasPendingBottom         = false;
    private boolean isLoadingPage = false;
    /**
     * Set through setShowNote. While true, moves and lifts are consumed, and the lift clears it
     * unless a popup is showing.
     */
    private boolean isBarDragging = false;
    /**
     * Toggled by enableDraw and disableDraw. While false, onLongPress returns early.
     */
    private boolean isDrawEnabled = true;
    /**
     * Set when a note popup opens from a tap, and through setNoteEditing. The next move or lift is
     * consumed, and the lift clears it unless isAnimating is also set.
     */
    private boolean animating = false;
    /**
     * Set through setPopWndShowing. A down while it holds sends message 100003 and is consumed.
     */
    private boolean isAnimating = false;
    private boolean isNoteVisible = false;
    /**
     * Checked before slide turns and cleared when a slide scroll reaches its end. cancelScroll
     * acts only while it is false.
     */
    private boolean isAnimatingScroll = false;
    private boolean isNoteEditing = false;

    private NoteBean curNoteBean = null;
    /**
     * Cleared before each tap-driven turn. getStateList exposes it.
     */
    private ReadPositionHistory stateList = new ReadPositionHistory();

    private boolean isHighlighted = false;
    /**
     * Anchor for flip-style drags. It moves to the finger only when a move passes the threshold,
     * so the next threshold check measures from the last accepted point.
     */
    private PointF downPoint = new PointF();
    /**
     * Raw down position of the gesture. The page-handler slop check, image taps (10 px) and the
     * brightness gesture measure from it.
     */
    private PointF                mDownPoint               = new PointF();
    /**
     * Last unanimated tap turn. calcTurnDirection returns it again when the lift stays within the
     * touch slop of the down.
     */
    private int lastPlainTurnDirection = 0;
    private boolean isPaging = false;
    /**
     * When true, centre taps go to adjustScrollHandler instead of sending message 2.
     */
    private boolean tapToPreview = false; //按下时手指在屏幕中的位置

    private boolean hasPreview = false;

    /**
     * Set through setSettingPanelShow. While true, touches send message -12 and are consumed.
     */
    private boolean isSearching = false;
    private int touchStartIndex = -1;
    private int touchEndIndex = -1;
    private float pageOffset = 0.0f;
    /**
     * Set through setPlayBookMode. While true every touch is consumed; on a lift, message 6 goes
     * out if no fling runs, or -6 if one runs and text is highlighted.
     */
    private boolean isLoading = false;

    /**
     * Set through setEmptyView. While true handleTouch consumes every event at once.
     */
    private boolean emptyView = false;
    /**
     * Cleared nowhere in this class but reset to true by resetTurnState. When false, a forward
     * scroll past the last page no longer reloads pages.
     */
    private boolean autoFlip = true;

    /**
     * Momentum counter for onScrollBy, kept within -2..2. Two steps in one direction, a step over
     * 30 px, or a position far from the cache end push it to ±2, and only then does scrolling near
     * an end schedule a redraw.
     */
    private int lastDirection = 0;
    /**
     * onLongPress ignores presses within 1000 ms of this time.
     */
    private long lastAnimTime = 0L;
    /**
     * MODE_DEFAULT when idle. MODE_PREV or MODE_NEXT while a chapter switch animates, during which
     * touches are consumed and the turn effect is drawn.
     */
    private int chapterSwitcherState = TextDraw.MODE_DEFAULT;
	private ArrayList<TextPage> pendingPages = null;
    /**
     * Set from the posted onViewSizeChanged. Both stay -1 until then, and readers fall back to the
     * display metrics.
     */
    private int                   availableWidth           = -1;
    private int                   availableHeight          = -1;
    private boolean pagesDirty = false;
    private boolean isScrollDirty = false;
    private boolean isFinishing = false;
    private Handler workHandler = null;
    /**
     * Minimum fling velocity from ViewConfiguration, set in the constructor.
     */
    private final int flingThreshold;

    /**
     * Slide mode: the Y the slide scroller starts from. Set from the lift, then tracked frame by
     * frame in computeScroll and reset to 0 at the end.
     */
    private float lastTouchY;
    private float slideDownX;
    private float slideDownY;
    private float slideLastY;
    private float slideLastX;
    /**
     * Set on a slide-mode down. handleTouch tries the brightness gesture only while it is false.
     */
    private boolean isDragging;
    /**
     * Char index last sent to locateSentence. A repeat request for the same index and paragraph is
     * skipped; -1 allows any.
     */
    private int lastCharIndex;
    private int scrollDistance;
    private Bitmap backgroundBitmap;
    private volatile boolean isDestroyed;
    /**
     * One of the two heights that startSlideAnimation blends by speed to size the slide duration.
     */
    private int preloadCount;
    private long lastLoadTime;
    private long lastPostTime;
    private boolean needRelayout;
    private Runnable relayoutRunnable;
    private boolean isRunnableEnabled;
    private Runnable loadRunnable;
    private ScrollController.Listener scrollListener;
    PageSlot[] slots;

    /**
     * Delegates to the three-argument constructor, which builds the runnables and note callback
     * and then calls init.
     */
    public TextDraw(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * refreshState runs on every call; only the post is throttled. With calls at 0, 100 and 350 ms
     * after a fresh start, posts happen at 0 and 350, because lastPostTime starts at 0.
     */
    private void throttledUpdate() {
        refreshState();
        // posts at most once every 300 ms
        if (System.currentTimeMillis() - this.lastPostTime > 300L) {
            this.post(this.pendingRunnable);
            this.lastPostTime = System.currentTimeMillis();
        }
    }

    /**
     * A full-width strip of LayoutMetrics.topBarHeight pixels from the top of the display.
     */
    private void initTopBarRect() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.topBarRect = new Rect(0, 0, displayMetrics.widthPixels, LayoutMetrics.topBarHeight);
    }

    /**
     * Gives the page an overlay FrameLayout (from the pool when it has none) linked both ways,
     * then re-parents it into this view's parent off screen at -5000,-5000. layoutAttachViews
     * later sets the real margins. Any failure, such as a missing parent, is printed and
     * swallowed.
     */
    private void attachPageView(TextPage pageBitmap) {
        if (pageBitmap.attachView == null) {
            PagebitmapAttachView view = this.attachViewPool.create();
            view.pageBitmap = pageBitmap;
            pageBitmap.attachView = view;
        }
        // Children are dropped on every attach. setPage and insertPage call page.bindAttachView
        // right after, so the overlay is filled afresh for this page.
        pageBitmap.attachView.removeAllViews();
        FrameLayout attachView = pageBitmap.attachView;
        attachView.setVisibility(View.VISIBLE);
        try {
            // A View can have only one parent; addView throws IllegalStateException for a child
            // that still has one, so it is detached first.
            ViewGroup parent = (ViewGroup) pageBitmap.attachView.getParent();
            if (parent != null) {
                parent.removeView(pageBitmap.attachView);
            }
            ViewGroup container = (ViewGroup) this.getParent();
            // In page-turn mode 1 the overlay takes the full page height; otherwise it takes only
            // the height of the page's content.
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

    /**
     * Builds the status strip at the bottom only once the size is known. With availableHeight
     * 2000, fontSizePx 40 and bottomMargin 20 it spans Y 1940 to 2000, since getBatteryBarHeight
     * is 0.
     */
    private void initBottomBarRect() {
        int batteryBarHeight = this.getBatteryBarHeight();
        if (this.availableWidth > 0 && this.availableHeight > 0) {
            this.bottomBarRect = new Rect(0,
                    this.availableHeight - fontSizePx - LayoutMetrics.bottomMargin - batteryBarHeight,
                    this.availableWidth, this.availableHeight - batteryBarHeight);
        }
    }

    /**
     * Main touch router, called by onTouchEvent. Guard states come first and most return at once,
     * so the GestureDetector at the end sees an event only when no guard claimed it. The down,
     * move and lift branches then drive the page animator for the current turn style, and the lift
     * hands taps to handleTapUp.
     */
    private boolean handleTouch(MotionEvent event) {
        int action;
        // An empty view or a running chapter switch swallows the whole gesture.
        if (emptyView || this.chapterSwitcherState != MODE_DEFAULT) {
            return true;
        }
        // The brightness gesture is tried first in immersive mode, except during a slide drag.
        if (!isDragging && ReadSettings.getInstance().isImmersive() && this.handleBrightnessGesture(event)) {
            return true;
        }
        // The down point is stored before any guard can return, so later slop, tap and brightness
        // checks have it even for gestures a guard swallowed.
        if ((action = event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mDownPoint.x = event.getX();
            mDownPoint.y = event.getY();
        }
        // On lift, any overscroll pulled into highlightHelper is folded into drawYStart and
        // clamped. A result within one pixel of 0, such as -0.6, snaps to exactly 0.
        if (action == MotionEvent.ACTION_UP) {
            if (this.highlightHelper != null && this.highlightHelper.getOffsetY() != 0) {
                // At the chapter top (and not also on the last page) a pull past the top is
                // dropped rather than applied.
                if (this.isAtChapterTop() && !this.isLastPage() && this.highlightHelper.getOffsetY() < 0) {
                    this.highlightHelper.setOffsetY(0);
                }
                if (this.highlightHelper.getOffsetY() != 0) {
                    this.drawYStart -= (float) this.highlightHelper.getOffsetY();
                    this.drawYStart = this.clampDrawYStart(this.drawYStart);
                    if (this.drawYStart < 1.0f && this.drawYStart > -1.0f) {
                        this.drawYStart = 0.0f;
                    }
                    this.postInvalidate();
                    this.highlightHelper.setOffsetY(0);
                }
                // An action id other than -1001 means the overscroll picked an action. Its id goes
                // to eventHandler only when ReaderUtils.isRepeatClick allows it for a key built
                // from the id, and the lift is consumed either way.
                if (this.highlightHelper.getActionId() != -1001) {
                    if (this.eventHandler != null && ReaderUtils.isRepeatClick((this.highlightHelper.getActionId() | 0xFF0F0000), 5000)) {
                        this.eventHandler.sendEmptyMessage(this.highlightHelper.getActionId());
                    }
                    return true;
                }
            }
            // With the menu or the search panel showing, the lift is reported and every other
            // action is consumed below without effect.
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
        if (this.hasPendingFlip) {
            return true;
        }
        if (this.isSearching) {
            return true;
        }
        // During play mode the lift message depends on whether the Scroller still runs a fling.
        if (this.isLoading) {
            if (action == MotionEvent.ACTION_UP) {
                if (!this.hasFling()) {
                    if (this.eventHandler != null) {
                        this.eventHandler.sendEmptyMessage(6);
                    }
                } else if (this.hasFling() && this.isHighlighted() && this.eventHandler != null) {
                    this.eventHandler.sendEmptyMessage(-6);
                }
            }
            return true;
        }
        if (this.isNoteLoading()) {
            if (action == MotionEvent.ACTION_UP && this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (this.isNoteVisible || this.isNoteEditing || this.isLocked) {
            return true;
        }
        // An open note popup takes the gesture: the lift closes it. A down reaching the next check
        // closes it too.
        if (this.noteLayout.isPopupShown()) {
            if (action == MotionEvent.ACTION_UP) {
                this.noteLayout.setPopupShown(false);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.noteLayout.setPopupShown(false);
        }
        // While a scroll animates, the note layout may claim the event first.
        if (this.isScrollAnimating() && this.noteLayout.interceptTouch(event)) {
            return true;
        }
        // A page-level handler (a pay panel's buttons, a paragraph's mark) gets the touch while it
        // stays a tap. Once the finger moves past the touch slop the gesture turns the page: the
        // handler gets a cancel and no more of this gesture, and a down it took is replayed here.
        if (!pageTouchCancelled && action == MotionEvent.ACTION_MOVE && (Math.abs(event.getX() - mDownPoint.x) > touchSlop || Math.abs(event.getY() - mDownPoint.y) > touchSlop)) {
            pageTouchCancelled = true;
            dispatchTouchToPage(mDownPoint.x, mDownPoint.y, MotionEvent.ACTION_CANCEL);
            if (pageTookDown) {
                // The replayed down goes through this method again with pageTouchCancelled already
                // true, so it skips the page dispatch and reaches the turn logic as if it were the
                // first event.
                MotionEvent down = MotionEvent.obtain(event.getDownTime(), event.getDownTime(), MotionEvent.ACTION_DOWN, mDownPoint.x, mDownPoint.y, 0);
                handleTouch(down);
                down.recycle();
            }
        }
        // Only downs are recorded, so pageTookDown tells the slop check above whether a down needs
        // replaying.
        if (!pageTouchCancelled && dispatchTouchToPage(event.getX(), event.getY(), action)) {
            pageTookDown |= action == MotionEvent.ACTION_DOWN;
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Lets the first onScroll of this gesture call onVerticalScroll; onScroll clears it
            // again.
            this.isRunnableEnabled = true;
            mDownPoint.x = event.getX();
            mDownPoint.y = event.getY();
            // A down while a popup is showing is reported and consumed, so no turn starts under
            // it.
            if (this.isAnimating) {
                if (this.eventHandler != null) {
                    this.eventHandler.sendEmptyMessage(100003);
                }
                return true;
            }
            // During paging the down goes out as a message and false is returned, so the view does
            // not take the gesture.
            if (this.isPaging) {
                if (this.eventHandler != null) {
                    this.eventHandler.sendMessage(this.eventHandler.obtainMessage(100008, event));
                }
                return false;
            }
            if (this.isSliding() && this.hasPreview) {
                if (this.adjustScrollHandler != null) {
                    this.adjustScrollHandler.sendMessage(this.adjustScrollHandler.obtainMessage(0, event));
                }
                return false;
            }
            // Page-turn mode 1 has three styles: vertical slide (isSliding), animated curl or
            // horizontal slide, and no animation, where only the centre test matters.
            if (this.settings.getPageTurnMode() == 1) {
                if (this.isSliding()) {
                    // Touch state 0 on down, 2 on moves and 1 on lift; the animator reads it to
                    // know the drag phase.
                    this.pageAnimator.setTouchState(0);
                    this.isDragging = true;
                    // Stops any running slide fling so the page follows the finger from where it
                    // is now.
                    this.mPageScroller.forceFinished(true);
                    this.hasSelectEnd = false;
                    // slideDownY and slideLastY both take the down Y. slideDownX and
                    // slideLastX both take the down X. The first of each pair stays at the down
                    // point for slop and tap checks, and the second follows each move.
                    this.slideLastY = this.slideDownY = event.getY();
                    this.slideLastX = this.slideDownX = event.getX();
                    this.lastScrollTime = System.currentTimeMillis();
                    // A down outside the centre zone counts as a turn from the start, so the lift
                    // will not open the menu.
                    if (!this.isCenterTouch(event)) {
                        this.hasSelectEnd = true;
                    }
                } else if (this.settings.isAnimationEnabled()) {
                    // Animated turns start only when ReaderUtils.isRepeatClick allows key 100991
                    // within 250 ms; otherwise the gesture is declined.
                    if (!ReaderUtils.isRepeatClick(100991, 250)) {
                        return false;
                    }
                    if (this.settings.getFlipStyle() == 0) {
                        // Aborts a running turn animation so the new drag starts from a still
                        // page.
                        this.stopScroll();
                        if (!this.isFlipping && this.pageAnimator != null) {
                            float y;
                            this.isFlipping = false;
                            this.hasSelectEnd = false;
                            float x = event.getX();
                            this.downPoint.x = x;
                            this.downPoint.y = y = event.getY();
                            this.pageAnimator.touchDown(x, y, true);
                            if (!this.isCenterTouch(event)) {
                                // selectPageAt stores the direction for this point and says
                                // whether that neighbour has lines. Only then does the animator
                                // move and are the drawers chosen.
                                if (this.selectPageAt(x, y, action) && this.isIdle()) {
                                    this.pageAnimator.touchMove(x, y, true);
                                    this.assignCurrentPages();
                                }
                                this.hasSelectEnd = true;
                            }
                        }
                    } else {
                        this.stopScroll();
                        if (!this.isFlipping && this.pageAnimator != null) {
                            float y;
                            this.isFlipping = false;
                            this.hasSelectEnd = false;
                            float x = event.getX();
                            this.downPoint.x = x;
                            this.downPoint.y = y = event.getY();
                            // Flip style other than 0 is a horizontal slide, driven by slideDown,
                            // slideMove and slideUp in place of the touch calls.
                            this.pageAnimator.slideDown(x, y);
                            if (!this.isCenterTouch(event)) {
                                if (this.selectPageAt(x, y, action) && this.isIdle()) {
                                    this.pageAnimator.slideMove(x, y);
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
                // In immersive mode, a down within 60dp of the top when textAreaWidth is below
                // textAreaHeight is consumed. noteLayout.onDown is skipped for it.
                if (ReadSettings.getInstance().isImmersive() && event.getY() < ReaderUtils.dpToPxFloat(60.0f) && this.textAreaWidth < this.textAreaHeight) {
                    this.isScrollDirty = true;
                    this.isFinishing = false;
                    return true;
                }
            }
            // Every down that reaches here also goes to the note layout, for long-press selection.
            this.noteLayout.onDown(event, this.isScrollAnimating());
            if (this.isScrollAnimating() && this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(100004);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // A move of more than DEFAULT_PADDING from the note layout's down, while a page is
            // loading and no flip or scroll runs, cancels the pending long press and clears the
            // current note.
            if (!this.isFlipping && !this.isScrollAnimating() && this.isLoadingPage && (Math.abs(this.noteLayout.getDownEvent().getX() - event.getX()) > (float) DEFAULT_PADDING || Math.abs(this.noteLayout.getDownEvent().getY() - event.getY()) > (float) DEFAULT_PADDING)) {
                this.noteLayout.cancelLongPress();
                BookNoteLoader.setCurrent(null, null);
            }
            if (this.animating) {
                return true;
            }
            if (this.isBarDragging) {
                return true;
            }
            // Drag handling needs a single finger, an idle view and an animator; other moves fall
            // through to the note layout and gesture detector.
            if (this.settings.getPageTurnMode() == 1 && event.getPointerCount() == 1 && this.isIdle() && this.pageAnimator != null) {
                if (this.isSliding()) {
                    this.pageAnimator.setTouchState(2);
                    // Until the slop is crossed a move only tests the slop; after that every move
                    // scrolls the slide.
                    if (!this.hasSelectEnd) {
                        float movedY = event.getY() - this.slideDownY;
                        if (Math.abs(event.getX() - this.slideDownX) > (float) this.touchSlop || Math.abs(movedY) > (float) this.touchSlop) {
                            this.hasSelectEnd = true;
                        }
                    } else {
                        // Adds the Y moved since the last event to the animator offset, then
                        // clamps it. slideLastY is updated afterwards so the next delta starts
                        // from here.
                        float offsetY = this.clampY(this.pageAnimator.getOffsetY() + event.getY() - this.slideLastY);
                        this.slideLastY = event.getY();
                        this.slideLastX = event.getX();
                        this.pageAnimator.scrollMove(event.getX(), offsetY);
                        this.invalidate();
                    }
                    return true;
                }
                if (this.settings.isAnimationEnabled()) {
                    if (this.settings.getFlipStyle() == 0) {
                        // While text is selected the animator's own slop applies; otherwise a drag
                        // must pass DEFAULT_PADDING before the page follows.
                        float moveThreshold = this.noteLayout.isSelecting() ? this.pageAnimator.getTouchSlop() : (float) DEFAULT_PADDING;

                        // The direction is re-evaluated on every move, so a drag can change which
                        // neighbour it reveals. With no neighbour the flip stops and the move
                        // falls through.
                        if (!this.selectPageAt(x, y, action)) {
                            this.isFlipping = false;
                        } else {
                            this.isFlipping = true;
                            this.hasSelectEnd = true;
                            this.pageAnimator.setTouchState(2);
                            // Moves inside the threshold keep the flip flags but do not move the
                            // page, so small jitter does not redraw.
                            if (Math.abs(this.downPoint.x - x) > moveThreshold || Math.abs(this.downPoint.y - y) > moveThreshold) {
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
                        if (this.selectPageAt(x, y, action)) {
                            this.pageAnimator.setTouchState(2);
                            this.downPoint.x = x;
                            // The Y passed is fixed at 1.0, so only the horizontal position drives
                            // a slide.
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
            // While a scroll animates, the note layout decides whether a move is handled.
            if (this.isScrollAnimating()) {
                return this.noteLayout.onMove(event);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            NoteBean bean;
            // The animator stops following the finger before the lift is interpreted.
            this.stopAnimation();
            // A lift during a scroll animation only reports a note still in progress and does not
            // start a turn.
            if (this.isScrollAnimating() && !this.isLoadingPage) {
                bean = BookNoteLoader.getCurrentNote();
                if (bean != null && bean.getPosition() < bean.getLength()) {
                    if (this.eventHandler != null) {
                        this.eventHandler.sendEmptyMessage(100005);
                    }
                    this.invalidate();
                }
                return false;
            }
            // Each lift that reaches here ends the page-loading state that gated long-press
            // cancelling.
            this.isLoadingPage = false;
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
                    // A quick tap (turn gesture, under 200 ms, within slop on both axes) starts
                    // the slide from the finger's Y; any real drag starts from the animator's
                    // offset. For a 150 ms tap at Y 1500 the value is 1500. handlePendingAction
                    // then starts the slide.
                    this.lastTouchY = this.hasSelectEnd && System.currentTimeMillis() - this.lastScrollTime < 200L && Math.abs(this.slideDownY - this.slideLastY) < (float) this.touchSlop && Math.abs(this.slideDownX - this.slideLastX) < (float) this.touchSlop ? event.getY() : this.pageAnimator.getOffsetY();
                    this.handlePendingAction(false, true);
                } else if (this.settings.isAnimationEnabled() && this.isIdle() && this.pageAnimator != null) {
                    if (this.settings.getFlipStyle() == 0) {
                        float x = event.getX();
                        float y = event.getY();
                        // A last move to the lift point makes the turn finish from where the
                        // finger left.
                        if (this.hasSelectEnd) {
                            this.pageAnimator.touchMove(x, y, true);
                        }
                        this.pageAnimator.touchUp(x, y, true);
                    } else {
                        float x = event.getX();
                        float y = event.getY();
                        if (this.hasSelectEnd) {
                            this.pageAnimator.slideMove(x, y);
                        }
                        this.pageAnimator.slideUp(x, y);
                    }
                }
                // Every lift in page-turn mode 1 is then treated as a possible tap.
                this.handleTapUp(event);
            }
        }
        // Events no guard claimed reach the detector, whose callbacks decide the result.
        boolean handled = this.gestureDetector.onTouchEvent(event);
        if (handled) {
            return handled;
        }
        return false;
    }

    /**
     * The center is x in (textAreaWidth/4, 3*textAreaWidth/4) and y below 4*textAreaHeight/5, using integer
     * division. With 1080 and 1920 that gives x in (270, 810) and y < 1536. Tap-next-only also
     * needs y above 640.
     */
    private boolean isCenterTouch(MotionEvent event) {
        return event.getX() > (float) (this.textAreaWidth / 4)
                && event.getX() < (float) (this.textAreaWidth * 3 / 4)
                && event.getY() < (float) (this.textAreaHeight * 4 / 5)
                && (!this.settings.isTapNextOnly()
                || event.getY() > (float) (this.textAreaHeight / 3)
                && event.getY() < (float) (this.textAreaHeight * 4 / 5));
    }

    /**
     * Tap handling for page-turn mode 1. Guards report blocking states first, then a tap on note
     * text opens its popup, then open menus close, then an image tap opens the image. A centre tap
     * without a turn gesture asks for the menu, and any other tap turns a page.
     */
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
        // Text under the finger is looked up only when nothing animates, the view is not busy and
        // the gesture did not complete a drag turn.
        if (!this.isAnimatingScroll && !this.isBusy && !this.isTurnAnimating && (!this.isFlipping || !this.hasSelectEnd)) {
            BookChapterInfo chapterInfo = this.getChapterInfo();
            // Only chapters with a note list can have note text under the finger.
            if ((chapterInfo == null ? null : chapterInfo.bookNoteBeans) != null) {
                String string = this.getTextAt(e.getX(), e.getY());
                if (string != null && !string.equals("")) {
                    // Clamps the popup Y to [paddingTop, textAreaHeight + paddingTop] before shifting
                    // the popup 40 px left and 15 px up.
                    float popupY = e.getY();
                    if (popupY < (float) this.getPaddingTop()) {
                        popupY = this.getPaddingTop();
                    }
                    if (popupY > (float) (this.textAreaHeight + this.getPaddingTop())) {
                        popupY = this.textAreaHeight + this.getPaddingTop();
                    }
                    this.noteLayout.showAt(e.getX() - 40.0f, popupY - 15.0f);
                    // The clamped popup Y travels with message 100006.
                    Message message = new Message();
                    message.what = 100006;
                    message.obj = Float.valueOf(popupY);
                    if (this.eventHandler != null) {
                        this.eventHandler.sendMessage(message);
                    }
                    // Makes the next move or lift be consumed, so closing the popup does not also
                    // turn a page.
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
        if (this.handleImageTap(e)) {
            return true;
        }
        float x = e.getX();
        float y = e.getY();
        // The centre zone opens the menu only when the gesture was not already marked as a turn.
        if (this.isCenterTouch(e) && !this.hasSelectEnd) {
            this.isTurnAnimating = false;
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
            // Slide mode turns on lift through handlePendingAction, so nothing more happens here.
            if (this.isSliding()) {
                return true;
            }
            try {
                this.stateList.clear();
                if (this.settings.isAnimationEnabled()) {
                    // The direction is re-evaluated from the lift point, and a neighbour with
                    // lines gets the drawers assigned before the turn call.
                    boolean turned = this.selectPageAt(x, y, e.getAction());
                    if (turned) {
                        this.assignCurrentPages();
                    }
                    // Direction 1 uses startPageTurn, and 2 uses tryTurnPage. Directions 65 and 66
                    // count as turned without either call. Every other value leaves turned false.
                    this.lastTurnDirection = this.pageAnimator.getTurnDirection();
                    turned = false;
                    if (1 == this.lastTurnDirection) {
                        turned = this.startPageTurn(true);
                    } else if (2 == this.lastTurnDirection) {
                        turned = this.tryTurnPage(true);
                    } else if (65 == this.lastTurnDirection || 66 == this.lastTurnDirection) {
                        turned = true;
                    }
                    // The animation is posted through a weak reference, so a pending post does not
                    // keep the view alive. isTurnAnimating blocks text lookup until it is
                    // reset.
                    if (turned && !this.chapterJumpEnabled) {
                        this.isTurnAnimating = true;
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
                    // Without animation the direction comes from horizontal travel. A down at 600
                    // and lift at 500 with slop 24 gives 2 and calls tryTurnPage; a lift at 590
                    // keeps the previous direction.
                    this.lastPlainTurnDirection = this.calcTurnDirection(x, this.mDownPoint.x, this.lastPlainTurnDirection);
                    if (1 == this.lastPlainTurnDirection) {
                        this.startPageTurn(true);
                    } else if (2 == this.lastPlainTurnDirection) {
                        this.tryTurnPage(true);
                    }
                }
            } catch (Exception exception) {
                Logger.log(exception);
            }
        }
        return true;
    }

    /**
     * Tap handling for scroll mode, reached from onSingleTapUp and from the brightness gesture's
     * lift. The screen is split into thirds: with height 1800, a tap below 600 turns back (unless
     * tap-next-only is set), 600 to 1200 asks for the menu, and anything lower turns forward.
     */
    private boolean handleSingleTap(MotionEvent e) {
        // Before the first size change availableHeight is -1, so the display height is used.
        float tapAreaHeight = this.availableHeight == -1.0f ? (float) this.getResources().getDisplayMetrics().heightPixels : (float) this.availableHeight;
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
        if (!this.isAnimatingScroll && !this.isBusy && !this.isTurnAnimating) {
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
        // Unlike handleTapUp, closing a menu here does not end the tap; it goes on to the zone
        // checks.
        if (this.hasPendingTop) {
            this.toggleBottomMenu();
        }
        if (this.hasPendingBottom) {
            this.toggleTopMenu();
        }
        if (this.handleImageTap(e)) {
            return true;
        }
        float y = e.getY();
        float thirdHeight = tapAreaHeight / 3.0f;
        // While a fling is marked by isCancelled the middle band does not open the menu, so the
        // tap falls through to a forward turn. In rolling landscape mode any tap asks for the
        // menu.
        if (y > thirdHeight && y < 2.0f * thirdHeight && !this.isCancelled || this.isRollingLandscape(y)) {
            if (this.tapToPreview) {
                if (this.adjustScrollHandler != null) {
                    this.adjustScrollHandler.sendMessage(this.adjustScrollHandler.obtainMessage(0, e));
                }
            } else if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessage(2);
            }
        } else {
            this.stateList.clear();
            if (y < thirdHeight && !this.settings.isTapNextOnly()) {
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
    /**
     * Lazily built status-strip bounds from updateBounds. onViewSizeChanged nulls it so the next
     * draw rebuilds it.
     */
    private boolean               canSkip;
    private Rect                  clipRect;
    private boolean               preventRepeatLoad;
    /**
     * Lazily built top-bar bounds from initPageBounds.
     */
    private Rect                  drawRect;
    private Runnable              pendingTask;
    private TextDrawListener      textDrawListener;
    /**
     * The text size in pixels from the settings, rounded: (size + 12) * scaledDensity + 0.5. With
     * size 6 and density 3 that is 54. Plus extraOffset it is the line height that getLineHeight
     * returns.
     */
    private int                   contentPaddingLeft;
    private int                   extraOffset;
    private int                   verticalOffset;
    private int                   contentHeight            = -1;
    private int                   index                    = 0;
    private boolean               chapterLoadAvailable     = true;
    private boolean               isLayoutDirty            = false;
    private PointF                lastPoint                = new PointF();
    /**
     * When true, updateAttachViewVisibility keeps every page overlay hidden.
     */
    private boolean               hideAttachViews          = false;
    private boolean               leftNavigationReached    = false;
    private int                   selectedIndex            = -1;
    private boolean               rightNavigationReached   = false;
    private boolean               mOnScreenPrinted         = false;
    private int                   sumHeight                = 0;
    private long                  lastResumeTime           = 0L;
    private boolean               chapterLoadPending       = false;
    private float                 dyStart;
    private float                 totalPageHeight;


    /**
     * Three drawers. In paged mode index 1 draws the centre page and 0 and 2 its neighbours; in
     * scroll mode they form a window that preparePages moves over the cached pages.
     */
    PageSlot[] drawers;

    /**
     * Result of findClickTarget. hasBitmap receives the paragraph's isSkipped() value and
     * bitmapPath its image path; handleImageTap opens the path when hasBitmap is true.
     */
    public class PageBitmap {
        public boolean hasBitmap;
        public float paraHeight;
        public String bitmapPath;

        public PageBitmap(boolean hasBitmap, float paraHeight, String bitmapPath) {
            this.hasBitmap = hasBitmap;
            this.paraHeight = paraHeight;
            this.bitmapPath = bitmapPath;
        }
    }

	/**
	 * Hides the page's overlay at once when called on the main thread. The page goes back to the
	 * pool on the next loop turn, posted through a weak reference so the post does not hold the
	 * view.
	 */
	@Override
	public void recyclePage(final TextPage page) {
		if (page == null)
			return;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			page.attachView.setVisibility(GONE);
		}
		final WeakReference<TextDraw> ref = new WeakReference<TextDraw>(this);
		post(new Runnable() {

			@Override
			public void run() {
				TextDraw textDraw = ref.get();
				if (textDraw == null) {
					return;
				}
				textDraw.recycleParagraph(page);
			}

		});

	}

    /**
     * In view mode 1 overlays show unless a turn animates; in view mode 0 they show unless a
     * scroller runs. hideAttachViews overrides both, and visible overlays are laid out again.
     */
    private void updateAttachViewVisibility() {
        if (pageCache == null) {
            return;
        }
        boolean visible = false;
        if (!hideAttachViews) {
            if (ReadSettings.getInstance().getViewMode() == 1 && !isTurnAnimating) {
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

    /**
     * The left edge is adjusted by PageTurnHelper before the drawer paints at the box's top.
     */
    private void drawPageSlot(PageSlot pageBitmap, Canvas canvas, Rect bookboxRect) {
        int left = PageTurnHelper.adjustLeft(bookboxRect.left);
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
        // Wraps findPageAtOffset with a fresh PageInfo, so the result is not shared between
        // callers.
        PageInfo info = new PageInfo();
        findPageAtOffset(info, yOffset, needRightIndex);
        return info;
    }

    /**
     * 根据偏移位置查找当前页信息
     *
     * @param pageInfo       当前页面的数据
     * @param yOffset        滚动的位置
     * @param needRightIndex 找不到时是否取最后一页
     */
    private final void findPageAtOffset(PageInfo pageInfo, float yOffset, boolean needRightIndex) {
        // yOffset is the content position, negative as the reader moves down. The loop adds page
        // heights while the position lies at or beyond each page's bottom. With heights 1000 and
        // 1000 and yOffset -1500 it stops at index 1 with offset 500. It also stops at a null
        // page.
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

            // A fraction above 0.99 is pushed past the next whole pixel, so 499.995 becomes
            // 500.005 and truncates to 500, not 499.
            if ((pageInfo.offset - (int) pageInfo.offset) + 0.01f > 1) {
                pageInfo.offset += 0.01f;
            }
        }
    }

    /**
     * Each paragraph's text inside the note range is added with a newline after it. getNotesText
     * joins pages this way and drops the final newline.
     */
    private StringBuilder buildNoteText(TextPage pageBitmap, NoteBean noteBean) {
        if (noteBean == null || pageBitmap == null)
            return null;
        StringBuilder allText         = new StringBuilder();
        LinkedList<TxtParagraph> paras = pageBitmap.getParagraphs();
        if (paras != null) {
            for (TxtParagraph p : paras) {
                String txtInPara = p.getTextInRange(noteBean.getStartOffset(), noteBean.getEndOffset());
                if (TextUtils.isEmpty(txtInPara) == false) {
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
        // Size is (level + 12) * scaledDensity rounded: level 4 with density 2.75 gives 16 * 2.75
        // + 0.5 = 44.5, so 44 px.
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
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
        LinkedList<TxtParagraph> paras = pageBitmap.getParagraphs();
        // The first paragraph whose range from getStart up to, but not including, getEndOffset
        // holds the note's start offset.
        for (TxtParagraph para : paras) {
            if (noteBean.getStartOffset() >= para.getStart() && noteBean.getStartOffset() < para.getEndOffset()) {
                return para;
            }
        }
        return null;
    }

    /**
     * Drops both slot choices, so drawCurrentPage draws the centre page with no effect until a new
     * turn assigns them.
     */
    private void resetPageBitmaps() {
        currentSlot = null;
        adjacentSlot = null;
        pageAnimator.setOffset(0.0F, 0.0F);
    }

    private ChapterScoreHolder findTitleLine(TextPage page){
        if (page != null) {
            LinkedList<TxtParagraph> paras = page.getParagraphs();

            // Returns the first paragraph that is a ChapterScoreHolder, or null when the page has
            // none.
            for (int i = 0; i < paras.size(); i++) {
                TxtParagraph para = paras.get(i);
                if (para instanceof ChapterScoreHolder) {
                    return (ChapterScoreHolder) para;
                }
            }
        }
        return null;
    }

    /**
     * Runs from the post that onSizeChanged makes, not during layout. In view mode 1 the slot
     * choices are dropped and a vertical slide restarts; otherwise clipRect is nulled so the
     * status strip is rebuilt at the new width.
     */
    private void onViewSizeChanged(int width, int height) {
        availableWidth = width;
        availableHeight = height;

        TextRenderer.getInstance().setViewSize(availableWidth, availableHeight);

        try {
            if (pageAnimator != null)
                pageAnimator.setViewSize(width, height);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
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
            // In scroll view mode only pages flagged in screen by layoutAndDrawPages are searched;
            // in paged mode every slot is.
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
        // Handles overscroll at either end of a chapter in scroll mode. It returns true when it
        // moved drawYStart, so onScroll skips the normal path.
        if (pageCache != null && pageCache.getFirst() != null
                && settings.getViewMode() == 0) {
            // 内容区域的顶部，向下滚动
            if (drawYStart >= -pageCache.getFirst().getStartY() && isAtChapterTop()) {
                drawYStart -= distanceY;
                drawYStart = clampDrawYStart(drawYStart);

                // A pull past the helper's full height asks for the chapter to be laid out again.
                if (drawYStart
                        + pageCache.getFirst().getStartY() > highlightHelper
                        .getHeight()) {
                    refreshChapter();
                }
                highlightHelper
                        .setOffset((int) (drawYStart - pageCache.getFirst().getStartY()));
                postInvalidate();
                return true;
            } else if (isLastPage()) { // 到达内容尾部底部
                // At the end the pull builds up as a negative helper offset capped at 0: offset
                // -50 with distance 30 gives -80. Reaching the helper's full height reloads the
                // pages; less leaves state -1001.
                int helperOffset = (int) (highlightHelper.getOffset() - distanceY);
                helperOffset = helperOffset > 0 ? 0 : helperOffset;

                highlightHelper.setOffset(helperOffset);
                if (helperOffset <= highlightHelper.getHeight() * -1) {
                    reloadPages();
                } else {
                    highlightHelper.setState(-1001);
                }

                drawYStart -= distanceY;
                drawYStart = clampDrawYStart(drawYStart);

                postInvalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Debounced: a pending message with the same id is removed before a new one is sent 300 ms
     * later, so a burst of calls within 300 ms yields one message. fromUser picks id 11121 or
     * 1112; scheduleRefresh below uses 11111 or 1111.
     */
    private void scheduleRefreshUser(boolean fromUser) {
        if (eventHandler != null) {
            int msgId = fromUser ? 11121 : 1112;
            eventHandler.removeMessages(msgId);
            eventHandler.sendEmptyMessageDelayed(msgId, 300L);
        }
    }

    private void scheduleRefresh(boolean fromUser) {
        if (eventHandler != null) {
            int msgId = fromUser ? 11111 : 1111;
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
        // Answers from the first cached page's dirty flag alone.
        if (pageCache == null)
            return false;
        TextPage page = pageCache.getFirst();
        if (page == null)
            return false;
        return page.dirty;
    }

    private String getTextAt(float x, float y) {
        // View mode 1 reads the centre page; any failure there returns an empty string.
        if (settings.getViewMode() == 1) {
            try {
                return getTextAtLayout(x,y);
            } catch (Exception e) {
                Logger.error(e);
                return "";
            }
        } else {
            if (pageCache != null && pageCache.size() == 0) {
                return null;
            }


            // The touch is converted to a content position the way the other hit tests do it. With
            // drawYStart -1200, touch Y 300 and top padding 50 it becomes -1450, and the page and
            // offset come from findPageAtOffset.
            y -= getPaddingTop();
            PageInfo pageInfo = getPageOffset(drawYStart > 0 ? drawYStart + y : drawYStart - y, false);
            int index = pageInfo.index;
            if (index < pageCache.size()&& pageCache.get(index)!= null) {

                TextPage.ParaInfo pi = pageCache.get(index).getParaInfoAt(pageInfo.offset, settings.getLineSpacing(), contentPaddingLeft+extraOffset);
                return pageCache.get(index).getTextAt(pi.paraIndex, x, pageInfo.offset);
            } else {
                return null;
            }
        }
    }

    private void toggleTopMenu() {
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
        // Reads slot 2, the centre page, after taking the view and page padding off the Y.
        TextPage page = pageCache.getSlot(2);
        if (page != null) {
            y -= (getPaddingTop() + PageTurnHelper.getPadding().top);
            TextPage.ParaInfo pi = page.getParaInfoAt(y, settings.getLineSpacing(), contentPaddingLeft + extraOffset);
            return page.getTextAt(pi.paraIndex, x, y);
        }
        return "";
    }

    private void toggleBottomMenu() {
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
        // Chapter of the page in the centre slot, or null when the slot is empty.
        TextPage page = getCurrentPage2();
        if (page != null) {
            return page.getChapterInfo();
        } else
            return null;
    }

    private Rect getPaddingTopBarRect() {
        if (drawRect == null)
            initPageBounds();
        return drawRect;
    }

    private final int getPageHeight() {
        int topOffset = settings.getViewMode() == 1 ? 0 : getPaddingTop();
        int base = textAreaHeight;
        // This adds back what updateLayoutSize subtracted from textAreaHeight, except the battery bar.
        // In paged mode it skips paddingTop, and it adds the status bar only outside full screen.
        base += fontSizePx + topOffset + LayoutMetrics.extraHeight;
        if (!settings.isFullScreen())
            base += StatusBarHelper.getStatusBarHeight((Activity) context);
        return base;
    }

    private Rect getStateBarRect() {
        if (clipRect == null)
            updateBounds();
        return clipRect;
    }

    /**
     * Content Y of a page's top: the heights of all pages before it, stopping at the first null
     * page. With heights 900, 1000 and 1100, index 2 gives 1900; callers negate it to get a
     * drawYStart.
     */
    private final float sumPageHeights(int index) {
        if (pageCache != null) {
            float pageLines = 0;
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
        PageBitmap target = null;
        try {
            // Any failure in the lookup is logged and treated as no target.
            target = findClickTarget(y);
        } catch (Exception e) {
            Logger.error(e);
        }
        return target;
    }

    /**
     * Curl turn: the Scroller runs from the touch point by a distance from the animator, and
     * computeScroll applies each frame. Turns 65 and 66 use the fall-back distance and 1 and 2 the
     * full curl. Any other value starts no scroll but still marks the animator running and
     * redraws.
     */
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
                if (turn == 65 || turn == 66) {
                    adjust = pageAnimator.getCancelDistance(turn);
                    scroller.startScroll((int) startPoint.x, (int) startPoint.y, adjust.x, adjust.y,
                            animationDuration);
                } else if (turn == 1 || turn == 2) {
                    adjust = pageAnimator.getCurlDistance(turn);
                    scroller.startScroll((int) startPoint.x, (int) startPoint.y, adjust.x, adjust.y,
                            animationDuration);
                }

                // invalidate may only be called on the main thread, so other threads post the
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
        // Scroll mode: y is already a content position (handleImageTap passes drawYStart minus the
        // touch Y). Paged mode: the centre page is searched with the Y less the top padding.
        if (ReadSettings.getInstance().getViewMode() == 0) {
            PageInfo pi = getPageOffset(y, false);
            // 获取当前页面
            TextPage page = pageCache.get(pi.index);
            if (pi.index > pageCache.size() || page == null
                    || page.getParagraphs() == null) {
                return null;
            }

            // An empty page found past a real one is treated as the trailing blank, so the page
            // before it is searched.
            if (page.getParagraphs().size() == 0
                    && pi.index != 0) {
                page = pageCache.get(pi.index - 1);
            }

            int index = page.getParaInfoAt(pi.offset, settings.getLineSpacing(),
                    contentPaddingLeft + extraOffset).paraIndex;
            // The paragraph index is clamped into the list: -1 becomes 0, and 7 with five
            // paragraphs becomes 4.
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
                    contentPaddingLeft + extraOffset).paraIndex;
            index = index < 0 ? 0 : index;
            index = index >= page.getParagraphs().size() ? page.getParagraphs().size() - 1 : index;

            // An empty paragraph list makes get throw; that is swallowed and leaves para null, so
            // null is returned.
            try {
                para = page.getParagraphs().get(index);
            } catch (java.lang.Exception e) {
            }
        }

        if (para == null)
            return null;

        return new PageBitmap(para.isSkipped(), para.getParaHeight(), para.getBitmapPath());
    }

    /**
     * Horizontal turn: like startPageTurnAnim but only X moves, with slide durations and
     * distances.
     */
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

    /**
     * Posted by handleTapUp after a tap turn. For curl turns whose animator needs a start point,
     * the down, last and current points are all placed at that direction's start point so the curl
     * begins at the edge.
     */
    private void startTurnAnimation() {
        ReadSettings settings = this.settings;
        if (settings == null) {
            return;
        }

        if (pageAnimator == null)
            return;

        if (settings.getPageTurnMode() == 0) {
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

    private boolean handleImageTap(MotionEvent event){
        // Only lifts within 10 px of the down count. In scroll mode the Y becomes a content
        // position: drawYStart -3000 and touch Y 400 give -3400. A target with hasBitmap sends its
        // path as message 9.
        if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) {
            return false;
        }

        if (Math.abs(event.getX() - mDownPoint.x) < 10 && Math.abs(event.getY() - mDownPoint.y) < 10) {
            float yPos = event.getY();
            if (settings.getViewMode() == 0) {
                yPos = drawYStart - yPos;
            }
            PageBitmap target = getClickTarget(yPos);
            if (target != null && target.hasBitmap) {
                    Message message = new Message();
                    message.obj = target.bitmapPath;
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
        // True only when the centre page and its chapter exist and the chapter has no preview; a
        // missing page or chapter gives false.
        TextPage pagePre = pageCache.getSlot(2);
        return pagePre != null && pagePre.getChapterInfo() != null
                && !pagePre.getChapterInfo().hasPreview();
    }

    private boolean onVerticalScroll(float moveDistanceY, boolean chapterJumpEnable) {
        // Edge check before a scroll step; true means the move was absorbed at a chapter edge or
        // by an empty cache. Negative distances move back. View mode 1 is never handled here.
        if (pageCache != null
                && settings.getViewMode() == 1)
            return false;
        if (pageCache != null && pageCache.size() != 0) {
            if (moveDistanceY < 0
                    && isAtChapterTop() && drawYStart >= -pageCache.getFirst().getStartY()) {
                drawYStart = -pageCache.getFirst().getStartY();
                drawYStart = clampDrawYStart(drawYStart);

                isTurnAnimating = false;
                cancelScroll();
                return true;
            } else if (moveDistanceY > 0
                    && isLastPage()) {

                // Moving forward on the last page: steps over 4 px, or any step when auto-scroll
                // mode is 0, stop the scroll. Pages reload only with autoFlip, chapter jumps
                // allowed and a handler present.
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
            // With no pages, a pull of more than 4 px either way asks for content and the move is
            // always absorbed.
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
        // textAreaHeight is the view height less the status line, top padding, extra height and
        // battery bar. With height 2000, fontSizePx 40, top padding 60 and extra height 0 it is
        // 1900. Scroll mode also takes the full width and a content height two pixels shorter;
        // paged mode takes the page paddings off the width.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TextPanelHolder.getInstance().setViewHeight(availableHeight);
        Rect padding = PageTurnHelper.getPadding();

        int height = availableHeight == -1 ? dm.heightPixels : availableHeight;
        height -= (fontSizePx + getPaddingTop());
        height -= LayoutMetrics.extraHeight;
        // 减去电池条的高度
        textAreaHeight = (height -= getBatteryBarHeight());
        if (settings.getViewMode() == 0) {
            textAreaWidth = (availableWidth == -1 ? dm.widthPixels : availableWidth);
            // 滚动模式的高度为所有的高度
            contentHeight = textAreaHeight - 2;
        } else {
            if (settings.isSymmetricPadding()) {
                textAreaWidth = (availableWidth == -1 ? dm.widthPixels : availableWidth) - padding.left
                        - padding.right;
            } else {
                textAreaWidth = (availableWidth == -1 ? dm.widthPixels : availableWidth) - padding.left;
            }
            // 分页模式下的高度是设置高度
            contentHeight = textAreaHeight;
        }

        // Both bounds depend on the textAreaHeight and textAreaWidth just computed, so they must be rebuilt
        // after them.
        updateBounds();
        initPageBounds();
    }

    private float mLastTouchY;

    private final byte[] bitmapLock = new byte[0];

    private float downX = 0;

    private boolean noteLoading = false;
    private boolean isSelecting;

    private int mFirstVisibleIndex = -1;
    private int lastClickIndex = -1;

    private int mPageIndex;

    private Bitmap cachedBitmap;

    private int mPageHeight;

    private boolean hasAttachViews;

    // 轮转三个绘制槽，并把新页绑定到空出的槽
    private void shiftPageWindow(boolean forward, TextPage attachPageBitmap) {
        // forward rotates [A,B,C] to [B,C,A] and backward to [C,A,B]; the drawer that moved to the
        // freed end is rebound to the new page.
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
        // downX keeps the old drawYStart before it is reset to 0 for the new metrics.
        this.downX = drawYStart;
        this.extraOffset = this.settings.getExtraOffset();
        this.mPageHeight = this.settings.getPageHeight();
        float density;
        this.drawYStart = 0;
        density = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as applyTextStyle: (text size + 12) * scaledDensity + 0.5, truncated.
        this.contentPaddingLeft = Float.valueOf((((float) (this.settings.getTextSize() + 12)) * density) + 0.5f).intValue();
        this.drawYStart = 0;
        applyTextStyle(paint);
    }

    private void assignCurrentPages() {
        // Skipped when drawLock is held, leaving the previous choices in place. Directions other
        // than 1 and 2 keep the previous adjacent drawer.
        if (!drawLock.isLocked()) {
            drawLock.lock();
            try {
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
        // Walks the ring's whole capacity, not just its filled part. INVISIBLE keeps each
        // overlay's layout space while hiding it.
        for (int i = 0; i < pageCache.capacity(); ++i) {
            TextPage page = pageCache.getSlot(i);
            if (page == null)
                continue;
            if (page.attachView != null)
                page.attachView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void drawCurrentPage(Canvas canvas) {
        // Paged drawing of the centre drawer, with the turn effect while one runs.
        Rect rect = PageTurnHelper.getContentRect();
        PageSlot page = drawers[1];
        if (page == null) return;

        if (settings.isTurnAnimationEnabled()) {
            if (currentSlot == null) {
                page.draw(canvas, PageTurnHelper.toCanvasX(rect.left), rect.top, paint);
            } else {
                if (this.settings.getTurnAnimationType() == 0) {
                    // By Java precedence isIdle qualifies only the turning clause; a chapter
                    // switch draws the effect whether idle or not.
                    if ((chapterSwitcherState == MODE_PREV || chapterSwitcherState == MODE_NEXT || (isTurnAnimating || (isFlipping && hasPendingFlip)) && isIdle())) {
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
                    if (chapterSwitcherState == MODE_PREV || chapterSwitcherState == MODE_NEXT || (isTurnAnimating || (isFlipping && hasPendingFlip)) && isIdle()) {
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
        // Without a scroll, only the first pages are bound, chosen by count: with 1 page drawer 1
        // gets it, with 2 drawer 2 gets page 1, and any other count up to 3 puts page 0 in drawer
        // 0. Above 3 pages nothing happens.
        int totalCount = pageCache.count();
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

        // From a scroll, the window follows the page in drawer 0; a page not found in the cache
        // leaves it as is.
        TextPage lastDraw = drawers[0].getPage();
        if (lastDraw != null) {
            int pos = indexOfPage(lastDraw);
            if (pos == -1)
                return;
            // st is the bottom edge of the top drawer's page. With textAreaHeight 900 the window shifts
            // back to the previous page once st passes 300, and forward to page pos + 3 once st
            // drops below -600; both thresholds use integer division.
            float st = lastDraw.getLastDrawY() + lastDraw.getDrawHeight();
            TextPage prev;
            if (st > (float) (textAreaHeight / 3)) {
                prev = pos - 1 >= 0 ? pageCache.get(pos - 1) : null;
                if (prev != null) {
                    shiftPageWindow(false, prev);
                }
            } else if (st < textAreaHeight * -2 / 3) {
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
        // The brightness gesture applies only when a dirty scroll is flagged, the text area width does
        // not exceed textAreaHeight, and the read mode is not 0.
        if (!isScrollDirty || textAreaWidth > textAreaHeight || settings.getReadMode() == 0) return false;
        // Only one brightness step per gesture: isFinishing is set after the first accepted move,
        // and later moves are ignored until the lift or cancel clears isScrollDirty.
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
                // The finger must move more than textAreaWidth / 8 pixels sideways from the down
                // point; each accepted move changes brightness by 50, clamped to 20..255, so 230
                // becomes 255 and 60 becomes 20.
                if (event.getX() < mDownPoint.x - textAreaWidth / 8) {
                    brightness = brightness - 50;
                    brightness = (brightness < 20) ? 20 : brightness;
                } else if (event.getX() > mDownPoint.x + textAreaWidth / 8) {
                    brightness = brightness + 50;
                    brightness = (brightness <= 255) ? brightness : 255;
                } else {
                    return true;
                }
                settings.setBrightness(brightness);
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                // The window takes brightness as a fraction of 255, so 204 becomes 0.8.
                float screenBrightness = brightness / 255f;
                lp.screenBrightness = screenBrightness;
                ((Activity) context).getWindow().setAttributes(lp);
                isFinishing = true;
                if (eventHandler != null) {
                    eventHandler.sendMessage(eventHandler.obtainMessage(100010, event));
                }
                return true;
            default:
                return true;
        }
    }


    /**
     * Vertical slide drawing, shifted down to the content rect. If the current drawer is not
     * prepared the top drawer stands in as the adjacent page, else an unprepared adjacent one is
     * swapped for the bottom drawer.
     */
    private void drawSlidingPages(Canvas canvas) {
        Rect rect = PageTurnHelper.getContentRect();
        try {
            pageAnimator.setPaint(paint);
            canvas.translate(0, rect.top);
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
        // Stores the direction for this point, then reports whether that direction has a neighbour
        // with lines.
        int result = pageAnimator.getTurnDirection(startX, startY, direction);
        this.lastTurnDirection = result;
        return hasContentForTurn(result);
    }

    private void layoutAndDrawPages(Canvas canvas) {
        // Pages whose top lies between 0 and 2 * (textAreaHeight + fontSizePx) from the scroll origin
        // count as in screen.
        int scrollAdjust = (textAreaHeight + fontSizePx) * 2;
        // Both indices are found anew on each draw: the first and second cached pages that reach
        // below the view top.
        mFirstVisibleIndex = -1;
        lastClickIndex = -1;
        int i = 0;
        float deltaY = 0.0f; // 当前页的起始Y
        // Walks at most five cached pages, with deltaY as each page's top in content space.
        while (i < 5) {
            TextPage page = pageCache.get(i);
            if (page != null) {
                float height = page.getDrawHeight();
                float scrollY = drawYStart;
                float pageEnd = height + deltaY;
                // A page counts as visible when its bottom lies below the view top. Separately it
                // is in screen when its top on screen is between 0 and scrollAdjust: with
                // drawYStart -500 and 1000-tall pages, page 0's top at -500 is not, and page 1's
                // top at 500 is.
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

        // Each drawer paints its bound page at the Y that page last recorded.
        for (PageSlot pb : drawers) {
            TextPage page = pb.getPage();
            if (page != null) {
                pb.drawAtOffset(canvas, page.getLastDrawY());
            }
        }
    }

    private boolean hasContentForTurn(int lastTurnDirection) {
        if (pageCache != null) {
            // Held under bitmapLock, the lock the paged branch of ScrollRunnable holds while slots
            // rotate. Direction 1 needs lines in slot 1, direction 2 in slot 3; other directions
            // return false.
            synchronized (bitmapLock) {
                TextPage lastPage = pageCache.getSlot(1);
                TextPage firstPage = pageCache.getSlot(3);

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
        // Read mode 0 stacks overlays from drawYStart down by page draw heights: drawYStart -300
        // and a 1000-tall first page put the first two tops at -300 and 700.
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
                    // the page is drawn from the content rect's top, so its views sit there too
                    marginParams.topMargin = PageTurnHelper.getContentRect().top;
                    // Paged: slot i sits (i - 2) view widths to the side, so only slot 2 lies over
                    // the view. With width 1080, slot 1 sits 1080 px to the left.
                    marginParams.leftMargin = getWidth() * (i - 2) + PageTurnHelper.getContentRect().left;
                    page.attachView.setLayoutParams(marginParams);
                }

            }
        }
    }

    private boolean dispatchTouchToPage(float x, float y, int action) {
        if (pageCache == null)
            return false;
        // Coordinates are made relative to the content rect, as the page expects.
        x -= PageTurnHelper.getContentRect().left;
        // Read mode 1 routes the touch to cache slot 2 only, drawn at the content rect's top.
        if (settings.getReadMode() == 1) {
            TextPage page = pageCache.getSlot(2);
            if (page != null)
                return page.dispatchTouch(x, y - PageTurnHelper.getContentRect().top, action);
        } else {
            // Scroll mode turns the touch into a content position like the other hit tests, with
            // the same fallback from an empty trailing page to the one before.
            float contentY = drawYStart <= 0 ? (drawYStart - y + getPaddingTop())
                    : (drawYStart + y - getPaddingTop());

            PageInfo pi = getPageOffset(contentY, false);
            TextPage page = pageCache.get(pi.index);
            if (pi.index <= pageCache.count() && page != null) {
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
        // Sets the redraw flag on all three drawers; refresh() clears it.
        if (this.pageCache == null)
            return;

        for (PageSlot p : drawers) {
            p.setNeedRedraw(state);
        }
    }

    public void adjustAreaOffset(Rect area) {
        if (ReadSettings.getInstance().getReadMode() != 1) {
            // Scroll mode moves the area to the touch Y, shifted by the gap between its centre and
            // the touch page offset and raised by a third of the text size; with no page found it
            // sits at the touch Y. Paged mode only shifts it by the content left edge.
            PageInfo pi = getPageAtTouch(mDownPoint.y);
            if (pi == null) {
                area.offsetTo(area.left, (int) mDownPoint.y);
            } else {
                area.offsetTo(area.left, (int) (mDownPoint.y + (area.centerY() - pi.offset)) - contentPaddingLeft / 3);
            }
        } else {
            area.offset(PageTurnHelper.toCanvasX(PageTurnHelper.getContentRect().left), 0);
        }
    }

    public void clearPageBitmaps() {
        // Recycles all three drawers' content and then brings the shown pages' overlays up to the
        // current theme.
        for (PageSlot wrapper : this.drawers) {
            wrapper.recycle();
        }
        this.refreshAttachViews();
    }

    /**
     * 设置文字画笔
     */
    public void applyTextPaint() {
        // Uses contentPaddingLeft, the rounded text size, as the paint size.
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
        // Paged: the Y must fall inside the centre page's range before the page is asked.
        if (settings.getReadMode() == 1) {
            TextPage cur = pageCache.getSlot(2);
            if (cur == null || clickY < cur.getStartY() || clickY > cur.getEndY())
                return false;
            return cur.isOutsidePage(clickY);
        } else {
            if (pageCache.count() == 0)
                return false;

            // Scroll: the touch becomes a content position first. The page still receives the raw
            // Y.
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

    public void turnToNextPage() {
        // Recycles slot 4 and moves every slot up one index, so the page in slot 1 becomes the
        // centre and slot 0 is left empty. The drawers rotate back, and drawer 0 takes the page
        // now in slot 1.
        TextPage page = pageCache.getSlot(4);
        if (page != null)
            recyclePage(page);

        this.pageCache.setSlot(null, 4);
        for (int i = 4; i > 0; --i) {
            page = pageCache.getSlot(i - 1);
            this.pageCache.setSlot(page, i);
        }

        this.pageCache.setSlot(null, 0);
        page = pageCache.getSlot(1);
        shiftPageWindow(false, page);

        // Headers refresh on the next loop turn, then the listener hears 1.
        postUpdateIndex();

        postPageChange(1);
    }

    public void turnToPrevPage() {
        // Mirror of turnToNextPage: slot 0 is recycled, the slots move down one index, the page
        // from slot 3 becomes the centre and slot 4 is left empty. The listener hears 2.
        TextPage page = pageCache.getSlot(0);
        if (page != null) {
            // Recycling the first slot means the cache no longer reaches the chapter start.
            atChapterStart = false;
            recyclePage(page);
        }

        this.pageCache.setSlot(null, 0);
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
        // Ready means not busy and at least one page cached.
        if (isBusy) return false;
        return this.pageCache != null && this.pageCache.count() > 0;
    }

    public void clearCachedState() {
        this.lastCharIndex = -1;
        BookNoteLoader.setCurrent(null, null);
    }

    public boolean requestTurnPage(boolean isNext) {
        // Public turn request. It reports blocking states and closes open menus first. It then
        // drives a curl or horizontal turn in direction 1 through startPageTurn, or turns slots
        // directly when animation is off, and returns true in every case.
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
                    // The animator is first placed as if a drag in direction 1 had finished, then
                    // startPageTurn checks and starts the scroll. isNext is passed as its fromUser
                    // flag.
                    startTurnPage(1);
                    if (startPageTurn(isNext)) {
                        isTurnAnimating = true;
                        startPageTurnAnim(1);
                    }
                } else {
                    this.turnPage(1);
                    if (startPageTurn(isNext)) {
                        isTurnAnimating = true;
                        this.startHorizontalTurn(1);
                    }
                }
            } else {
                // The flag is set only for the call, so handleTapUp's animation post is skipped
                // during a direct turn.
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

    private PageOverlay overlayDrawer;
	private int contentPaddingTop = 0;
	private boolean touchConsumed;
	private boolean longPressTriggered;
    private float lastTouchX;
	private long touchDownTime;
	private volatile boolean isTurning = false;
	private boolean layoutDone = false;
	private PointF touchPoint = new PointF();
	private boolean hasPendingTurn = false;
	private boolean isNoteMode = false;
	private boolean selectionStarted = false;
	private boolean menuShowing = false;
	private int touchSlotIndex = -1;
	private boolean isDetached = false;
	private long lastDrawTime = 0L;

    /**
     * Restarted with message 0 after one second on every turn request.
     */
    private Handler hideHandler = null;

	public boolean startPageTurn(boolean fromUser) throws IOException {
		// Needs a non-empty cache. In paged mode the page in relative position 1 must have
		// paragraphs, and no turn or scroll may be running. In scroll mode drawYStart below 0 is
		// needed, since 0 or more is already the top. Either refusal may schedule a refresh;
		// success starts loaderTask backward.
		if (pageCache == null || pageCache.size() == 0) {
			return false;
		}
		if (hideHandler != null) {
			hideHandler.removeMessages(0);
			hideHandler.sendEmptyMessageDelayed(0, 1000);
		}
		if (settings.getPageMode() == 1) {
			TextPage curPage = pageCache.getRelative(1);
			if (curPage == null
					|| curPage.getParagraphs() == null
					|| curPage.getParagraphs().size() == 0) {
				TextPage nextPage = pageCache.get(2);
				if (nextPage != null && nextPage.dirty) {
					scheduleRefreshUser(fromUser);
				}
				return false;
			}

			if (isTurnAnimating || isTurning || isAnimatingScroll) {
				return false;
			}
		} else {
			if (this.drawYStart >= 0) {
				scheduleRefreshUser(fromUser);
				return false;
			}

		}
		loaderTask.startScroll(-1);

		return true;
	}

	public void updateTextSize() {
		// Same formula as refreshTextMetrics, but from getFontSize, and it only resizes the paint.
		float scale = getContext().getResources().getDisplayMetrics().scaledDensity;

		this.contentPaddingLeft = Float.valueOf(
				(settings.getFontSize() + 12) * scale + 0.5f).intValue();

		this.paint.setTextSize(contentPaddingLeft);
	}

	public void cancelScroll() {
		 // Acts only when no slide scroll is animating: clears the turn flags, stops the Scroller,
		 // posts a page refresh and marks the view stopped.
		 if (isAnimatingScroll == false)
		{
			isTurnAnimating = false;
			isCancelled = false;
			scroller.forceFinished(true);
			postRefreshPages();
			refreshPage();
		}
	}

	public void refreshCenterPage() {
		if (!hasPageSlots()) {
			return;
		}
		drawers[1].refresh(false);
	}

	public final void resolvePageInfo(PageInfo info, final float yOffset) {
		// Paged mode always points at slot 2 at offset 0; scroll mode searches by offset.
		ReadSettings settings = ReadSettings.getInstance();
		if (settings.getPageMode() == 1) {
			info.index = 2;
			info.offset = 0;
		} else {
			findPageAtOffset(info, yOffset, false);
		}
	}

	public boolean isSlideMode() {
		return this.chapterSwitcherState == TextDraw.MODE_DEFAULT
				&& this.settings.getPageMode() == 1
				&& settings.isSlideEnabled();
	}

	public boolean isChapterPending() {
		// True when the current note lies ahead of the page under drawYStart. Either it is in the
		// same chapter at or past the page's last end offset, or the loader's chapter index is
		// lower than the page's. A page with an invalid start offset, or a paged page without a
		// special paragraph, also counts as pending.
		if (!hasCurrentNote()) {
			return false;
		}
		if (BookNoteLoader.getCurrentChapter() == null)
			return false;
		NoteBean note = BookNoteLoader.getCurrentNote();
		if (note == null) {
			return false;
		}
		PageInfo info = new PageInfo();
		resolvePageInfo(info, this.drawYStart);
		TextPage pagePage = pageCache.get(info.index);
		if (pagePage == null) {
			return false;
		}
		if (!pagePage.isStartOffsetValid()) {
			return true;
		}
		BookChapterInfo chapterInfo = pagePage.chapterInfo;
		if (chapterInfo == null) {
			return false;
		}
		ReadSettings rs = ReadSettings.getInstance();
		if (rs.getPageMode() == 1
				&& !pagePage.hasSpecialParagraph()) {
			return true;
		}
		long startOffset = pagePage.getLastEndOffset();
		// A page whose last end offset is not positive cannot be compared, so nothing is pending.
		if (startOffset <= 0) {
			return false;
		}

		boolean notePending = ((BookNoteLoader.getCurrentChapter().chapterIndex == chapterInfo.chapterIndex) && (note
				.getPosition() >= startOffset))
				|| (BookNoteLoader.getCurrentChapter().chapterIndex < chapterInfo.chapterIndex);
		return notePending;
	}

	public boolean isCurrentPageEmpty() {
		if (settings.getPageMode() != 1) {
			if (pageCache == null || pageCache.size() == 0) {
				return true;
			}
		}
		if (settings.getPageMode() == 1) {
			// Paged mode checks relative position 3: empty unless it has paragraphs and is not
			// dirty.
			TextPage curPage = pageCache.getRelative(3);

			boolean hasContent = curPage != null
					&& curPage.getParagraphs() != null
					&& curPage.getParagraphs().size() > 0;
			if (hasContent && !curPage.dirty) {
				return false;
			}
			return true;
		}
		return false;
	}

	public void resetPosition() {
		if (mPageMode != 0) {
			scrollTo(0, 0);
			this.mPageMode = 0;
		}
		this.drawYStart = 0;
		resetPageBitmaps();
	}

	int indexOfPage(TextPage pageBitmap) {
		// Identity comparison, so only the same TextPage object matches; -1 when it is not cached.
		for (int i = 0; i < pageCache.size(); i++) {
			TextPage cur = pageCache.get(i);
			if (cur == pageBitmap) {
				return i;
			}
		}
		return -1;
	}

	public boolean hitTestLine(float y) {
		if (pageCache == null) {
			return false;
		}
		boolean ret = false;
		// Paged: only Y values inside the centre page are tested for a link. Scroll: the Y becomes
		// a content position, and an empty trailing page falls back to the one before.
		if (settings.getPageMode() == 1) {
			TextPage page = pageCache.getRelative(2);
			if (page != null && y >= page.getStartY() && y <= page.getEndY()) {

				ret = page.isTouchOnTextLink(y);
			}
		} else {
			if (pageCache.size() == 0) {
				return false;
			}
			float pos = this.drawYStart;
			if (pos <= 0) {
				pos = pos - y + getPaddingTop();
			} else {
				pos = pos + y - getPaddingTop();
			}

			PageInfo info = getPageOffset(pos, false);
			TextPage page = pageCache.get(info.index);
			if (info.index > pageCache.size() || page == null) {
				return false;
			}
			TextPage pagePage = page;
			if (pagePage.getParagraphs().size() == 0) {
				if (info.index == 0) {
					pagePage = page;
				} else {
					pagePage = pageCache.get(info.index - 1);
				}
			}
			ret = pagePage.isTouchOnTextLink(info.offset);
		}
		return ret;
	}

	public void getReadPosition(long[] pos) {
		// Fills pos[0] with the char offset of the line at the top and pos[1] with the chapter
		// file size, or 10000 when the chapter is unknown. Paged mode uses the centre page
		// instead. Failures are logged and leave pos unchanged.
		if (settings.getPageMode() == 1) {
			getProgressInfo(pos);
			return;
		}
		if (pageCache == null || pageCache.size() == 0) {
			return;
		}
		PageInfo info = getPageOffset(drawYStart, false);
		final int index = info.index;

		if (index >= 0 && index < pageCache.size()) {
			TextPage pageBitmap = pageCache.get(index);
			try {
				if (pageBitmap != null) {
					TextPage curPage = pageCache.get(index);
					// An empty page at the position is the trailing blank, so the previous page's
					// last paragraph gives the offset.
					if (curPage.getParagraphs().size() == 0) {
						TextPage prevPage = pageCache.get((index - 1));
						TxtParagraph para = prevPage
								.getParagraphs().getLast();
						pos[0] = para.getStartOffsetOf(para.getLayoutMode() - 1);
					} else {
						TextPage.ParaInfo paraInfo = curPage.getParaInfoAt(info.offset,
								this.settings.getTextWidth(),
								this.contentPaddingLeft + extraOffset);
						TxtParagraph para = curPage
								.getParagraphs().get(paraInfo.paraIndex);
						pos[0] = para.getStartOffsetOf(paraInfo.lineIndex);
					}
					if (curPage.getChapterInfo() != null) {
						pos[1] = curPage.getChapterInfo().fileSize;
					} else {
						pos[1] = 10000;
					}
				}
			} catch (Exception e) {
				LogUtils.logError(e);
			}
		}
	}

	public void getProgressInfo(long[] pos) {
		// Zeros first, so callers read 0 and 0 when no page is shown.
		pos[0] = 0;
		pos[1] = 0;
		if (pageCache == null) {
			return;
		}
		TextPage mainPage = pageCache.getRelative(2);
		if (mainPage != null) {
			pos[0] = mainPage.getStartOffset();
			BookChapterInfo chapterInfo = mainPage.getChapterInfo();
			if (chapterInfo != null) {
				pos[1] = chapterInfo.fileSize;
			} else {
				pos[1] = 10000;
			}
		}
	}

	public StringBuilder getNotesText(NoteBean myNote) {
		StringBuilder sbSelectedText = new StringBuilder();
		if (ReadSettings.getInstance().getPageMode() == 1) {
			// Paged mode gathers note text from the centre page only; scroll mode from every page
			// flagged in screen.
			StringBuilder noteText = buildNoteText(pageCache.getRelative(2),
					myNote);
			if (noteText != null) {
				sbSelectedText.append(noteText.toString());
			}
		} else {
			int count = this.pageCache.size();
			for (int i = 0; i < count; i++) {
				TextPage page = pageCache.get(i);
				if (page == null || !page.isInScreen()) {
					continue;
				}

				StringBuilder noteText = buildNoteText(page, myNote);
				if (noteText != null) {
					sbSelectedText.append(noteText.toString());
				}

			}
		}
		// Drop the trailing separator
		if (sbSelectedText.length() > 0) {
			sbSelectedText.setLength(sbSelectedText.length() - 1);
		}
		return sbSelectedText;
	}

	public TxtParagraph findNote(NoteBean myNote) {
		TxtParagraph startLine = null;
		if (ReadSettings.getInstance().getPageMode() == 1) {
			// Paged mode looks at list position 2; scroll mode returns the first page with a
			// matching paragraph.
			startLine = findNoteLine(pageCache.get(2), myNote);
		} else {
			for (int i = 0; i < pageCache.size(); i++) {

				TextPage page = pageCache.get(i);
				if (page == null) {
					continue;
				}
				startLine = findNoteLine(page, myNote);
				if (startLine != null) {
					return startLine;
				}
			}
		}
		return startLine;
	}

	// Returns 1 or 2 for the two turn directions, 0 for a tap in the middle third.
	public int getTurnDirection(float upX, float downX, int lastTurn) {
		// Worked with width 1080 and no previous turn: a tap at 900 gives 2 and a tap at 500 gives
		// 0. A tap at 200 gives 2 only when left taps turn forward, else 1. Swipes past
		// slideThreshold decide by direction, and a previous turn of 1 or 2 changes which side
		// means what.
		int width = getWidth();
		float distance = downX - upX;
		int turnNext = 2;
		if (lastTurn != 1 || !(distance < -width / 24)) {
			if (lastTurn == 1 && distance > PageTurnHelper.slideThreshold
					|| lastTurn == 2 && distance > width / 24) {
				return turnNext;
			}
			if (lastTurn != 2 || !(distance < -PageTurnHelper.slideThreshold)) {
				if (lastTurn == 1 && upX < width >> 1) {
					if (ReadSettings.getInstance().isLeftTapNextPage()) {
						return turnNext;
					}
				} else {
					if (lastTurn == 1 && upX > width >> 1
							|| lastTurn == 2 && upX > width >> 1) {
						return turnNext;
					}
					if (lastTurn == 2 && upX < width >> 1) {
						if (ReadSettings.getInstance().isLeftTapNextPage()) {
							return turnNext;
						}
					} else {
						int threshold = PageTurnHelper.slideThreshold;
						if (!(distance < -threshold)) {
							if (distance > threshold) {
								return turnNext;
							}
							if (!(downX < width / 3)) {
								if (downX > width * 2 / 3) {
									return turnNext;
								}
								return 0;
							}
							if (ReadSettings.getInstance().isLeftTapNextPage()) {
								return turnNext;
							}
						}
					}
				}
			}
		}
		return 1;
	}

	public void onSettingChanged() {
		// Submits the comment of the chapter score line shown on screen, if any.
		ChapterScoreHolder customScorer = findTitleLineOnScreen();
		if (customScorer != null) {
			customScorer.submitComment();
		}
	}

	@Override
	public void onPageDrawn(TextPage pageBitmap) {
		// Redraws only when the drawn page is one a drawer shows: the centre drawer in paged mode,
		// any drawer in scroll mode. Calls during a turn, flip or fling are ignored.
		if (pageBitmap == null) {
			return;
		}
		if (pageCache == null || pageCache.size() == 0) {
			return;
		}

		if (pageCache == null || pageCache.size() == 0) {
			return;
		}

		if (this.isTurnAnimating || this.isFlipping || this.isCancelled) {
			return;
		}
		if (ReadSettings.getInstance().getPageMode() == 1) {
			TextPage curPage = drawers[1].getPage();
			if (curPage != null && curPage == pageBitmap
					&& curPage.getStartOffset() == pageBitmap.getStartOffset()) {
				invalidate();
			}
		} else {
			for (PageSlot slot : drawers) {
				TextPage curPage = slot.getPage();
				if (curPage == null || curPage != pageBitmap
						|| curPage.getStartOffset() != pageBitmap.getStartOffset()) {
					continue;
				} else {
					invalidate();
					break;
				}

			}
		}

		// The first call sends message 3327 and sets isLayoutDirty; later calls skip the message
		// while it stays set.
		if (isLayoutDirty == false) {
			isLayoutDirty = true;
			eventHandler.sendEmptyMessage(3327);
		}
	}

	public int getLineOffset(int address) {
		// Line start offset in the centre page; any failure gives 0.
		if (pageCache == null)
			return 0;
		try {
			TextPage page = pageCache.getRelative(2);
			return page.getLineStartOffset(address);
		} catch (Exception e) {
			return 0;
		}
	}

	public long getLineStartPos(int lineIndex) {
		// Char offset where the given line starts in the centre page; any failure gives 0.
		if (pageCache == null)
			return 0;
		try {
			if (pageCache.getRelative(2).getParagraphs().size() == 0) {
				TxtParagraph txtLineInfo = pageCache
						.getRelative(2).getParagraphs().getFirst();
				return txtLineInfo.getStart();
			} else {
				int paraIndex = pageCache.getRelative(2).getParaIndexAtLine(
						lineIndex);
				return pageCache.getRelative(2).getStartOffsetAt(paraIndex);
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public final boolean isAtChapterEnd() {
		// True with no cached pages in scroll mode. Also true when the position runs past the
		// cache, when it sits on a last page without paragraphs, or when its chapter has a
		// preview. A null in the chain gives false.
		boolean isChapterEnd = false;
		if (settings.getPageMode() != 1) {
			if (pageCache == null || pageCache.size() == 0) {
				isChapterEnd = true;
				return isChapterEnd;
			}
		}
		PageInfo info = getPageOffset(drawYStart, false);
		try {

			if (info.index >= pageCache.size()) {
				isChapterEnd = true;
			} else if (info.index == pageCache.size() - 1) {
				TextPage page = pageCache.get(pageCache.size() - 1);
				isChapterEnd = page.getParagraphs().size() == 0;
			}
			if (!isChapterEnd) {
				TextPage pagePage = pageCache.get(info.index);
				BookChapterInfo chapterInfo = pagePage.getChapterInfo();
				isChapterEnd = chapterInfo != null && chapterInfo.hasPreview();
			}
		} catch (NullPointerException e) {
			LogUtils.logError(e);
			isChapterEnd = false;
		}
		return isChapterEnd;
	}

	@Override
	public void computeScroll() {
		if (isSliding()) {
			if (mPageScroller.computeScrollOffset()) {

				int x = mPageScroller.getCurrX();
				int y = mPageScroller.getCurrY();
				lastTouchY = y;
				pageAnimator.flingTo(x, y);
				// Integer division: a final Y of 1900 gives 1900 / 3 * 2 = 1266, and past that a
				// pending previous-chapter switch is carried out.
				if (y >= mPageScroller.getFinalY() / 3 * 2
						&& chapterSwitcherState == MODE_PREV) {
					reloadIfNeeded();
					chapterSwitcherState = MODE_CURRENT;
				}
				// At the end the offset resets to 0, and with no preview the slide either
				// continues forward or reloads when no next page exists.
				if (y == mPageScroller.getFinalY()) {
					isTurnAnimating = false;
					lastTouchY = 0f;
					pageAnimator.flingTo(0f, 0f);
					isAnimatingScroll = false;
					if (this.hasNoPreview()) {
						if (this.hasNextPage()) {
							this.scrollOnce(false);
						} else {
							this.reloadPages();
							isTurnAnimating = false;
							this.hasSelectEnd = false;
							isFlipping = false;
							return;
						}
					}
					pageAnimator.setActive(false);
					return;
				}
				postInvalidate();
			}
		} else {
			if (!(settings.getPageMode() == 1)) {
				return;
			}
			if (!settings.isSlideEnabled()) {
				postRefreshPages();
				return;
			}
			if (settings.getScrollMode() != 0) {
				if (scroller.computeScrollOffset()) {
					int x = scroller.getCurrX();
					int y = scroller.getCurrY();
					pageAnimator.scrollTo(x, y);
					postInvalidate();
					// A third of the horizontal distance decides the chapter switch: final X 900
					// puts the boundary at 300.
					if (x <= scroller.getFinalX() / 3
							&& chapterSwitcherState == MODE_PREV) {
						reloadIfNeeded();
						chapterSwitcherState = MODE_CURRENT;
					} else if (x >= scroller.getFinalX() / 3
							&& chapterSwitcherState == MODE_NEXT) {
						refreshChapter();
						chapterSwitcherState = MODE_CURRENT;
					}
					boolean finish = scroller.isFinished();
					// Reaching the final point is treated as finished even if the Scroller still
					// reports running.
					if (x == scroller.getFinalX()
							&& y == scroller.getFinalY()) {
						scroller.abortAnimation();
						finish = true;
					}
					if (finish) {
						isAnimatingScroll = false;
						isTurnAnimating = false;
						pageAnimator.setActive(false);
						postRefreshPages();
					}
				}
			} else {
				if (scroller.computeScrollOffset()) {
					int x = scroller.getCurrX();
					int y = scroller.getCurrY();
					pageAnimator.moveTo(x, y, false);
					postInvalidate();
					if (x <= scroller.getFinalX() / 3
							&& chapterSwitcherState == MODE_PREV) {
						reloadIfNeeded();
						chapterSwitcherState = MODE_CURRENT;
					} else if (x >= scroller.getFinalX() / 3
							&& chapterSwitcherState == MODE_NEXT) {
						refreshChapter();
						chapterSwitcherState = MODE_CURRENT;
					}
					boolean finish = scroller.isFinished();
					if (x == scroller.getFinalX()
							&& y == scroller.getFinalY()) {
						scroller.abortAnimation();
						finish = true;
					}
					if (finish) {
						isAnimatingScroll = false;
						isTurnAnimating = false;
						pageAnimator.setActive(false);
						pageAnimator.stop();
						postRefreshPages();
						updateAttachViewVisibility();
					}
				} else {
					if (pageAnimator != null) {
						pageAnimator.stop();
					}
				}
			}
		}
	}

	@Override
	public void setPage(int pageIndex, TextPage page) {
		if (pageCache == null)
			return;
		if (page == null)
			return;

		if (Math.abs(pageIndex - 2) > 0) {
			boolean error;
			if (pageIndex > 2) {
				TextPage cacheRelative = pageCache
						.getRelative(pageIndex - 1);
				error = page.prevPage != cacheRelative;
			} else {
				TextPage cacheRelative = pageCache
						.getRelative(pageIndex + 1);
				error = page.nextPage != cacheRelative;

			}
			if (error) {
				Analytics.reportError(new Exception(
						"order error on typset:index :" + pageIndex
								+ ",chapterInfo"
								+ (page.chapterInfo == null ? "" : page.chapterInfo.getLogMessage())));
				recycleParagraph(page);
				return;
			}

		}

		// The first page into an empty cache sends the loading and draw messages, and overlays are
		// hidden and shown again a second later.
		boolean empty = pageCache.size() == 0;
		if (empty) {
			eventHandler.sendEmptyMessage(3328);
			uiHandler.sendEmptyMessage(0);
		}

		final TextPage oldPage = pageCache.getRelative(pageIndex);
		pageCache.put(page, pageIndex);

		// The page being replaced goes back to the pool after its slot is taken over.
		recycleParagraph(oldPage);

		page.setPageInvalidate(this);
		attachPageView(page);
		page.bindAttachView();
		// Positions 1 to 3 map to drawers 0 to 2; positions 0 and 4 are cached but not drawn.
		if ((pageIndex >= 1) && pageIndex < 4) {
			drawers[pageIndex - 1].setPage(page);
		}

		layoutAttachViews();

		if (pageListener != null) {
			pageListener.onPageChanged(0);
		}
		if (empty) {
			hideAttachViewsLater();
		}
	}

	@Override
	public TextPage getPage(boolean drawing) {
		if (pageCache == null)
			return null;
		// In scroll mode, while drawing, the page half a view height further down is returned.
		if (settings.getPageMode() != 0) {
			return pageCache.getRelative(2);
		} else {
			PageInfo info = getPageOffset(drawYStart
					- (drawing ? getHeight() / 2 : 0), false);
			return pageCache.get(info.index);
		}
	}

	public void startTurnPage(int direction) {
		// A scripted turn: the animator gets a touch down, move and finish at the direction's
		// target point, so the drawers are assigned as if a drag had ended there.
		stopScroll();
		if (pageAnimator == null) {
			return;
		}
		this.chapterJumpEnabled = false;
		PointF point = pageAnimator.getTargetPoint(direction);
		pageAnimator.setPosition(point.x, point.y, false);
		lastTurnDirection = direction;
		pageAnimator.setDirection(direction);
		pageAnimator.moveTo(point.x, point.y, false);
		assignCurrentPages();
		pageAnimator.finish(point.x, point.y, false);
	}

	public int getCurPageIndex() {
		int index = 0;
		// Paged mode always reports slot 2; scroll mode falls back to the last page when the
		// position is past the cache.
		if (settings.getPageMode() != 0) {
			index = 2;
		} else {
			if (pageCache == null || pageCache.size() == 0) {
				return index;
			}
			PageInfo info = getPageOffset(drawYStart, true);
			index = info.index;
		}
		return index;
	}

	public ArrayList<TextPage> getCurrentPages() {
		ArrayList<TextPage> pages = new ArrayList<TextPage>();
		// Pages whose getLastDrawY returns -100 are left out.
		for (int i = 0; i < 5; i++) {
			TextPage curPage = pageCache.get(i);
			if (curPage == null || curPage.getLastDrawY() == -100) {
				continue;
			}
			pages.add(curPage);
		}
		return pages;
	}
    /**
     * insertPage drops a page from the far end once the cache holds this many.
     */
    private static final int MAX_CACHED_PAGES = 5;

    /**
     * Set when a scroll reaches the last cached page, and cleared by any backward step. While set,
     * forward steps in handleMove do nothing.
     */
    private boolean atChapterEnd = false;
    /**
     * Told the new width and height once the posted size change has run.
     */
    private PageListener sizeChangeListener;
    private final int maxPages;

    public long getCurrentParagraphOffset() {
        if (pageCache == null) {
            return 0;
        }
        // Paged: the first paragraph's offset at index 0 on the centre page. Scroll: the paragraph
        // under drawYStart, or the previous page's last paragraph when the page there is empty.
        if (settings.getPageMode() == 1) {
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
        // Distance from the scroll position to the start of the line at the top of its page; a
        // null anywhere gives 0. locateSentence subtracts it to line the text up at the chapter
        // top.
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
        // Up to 30 characters starting at the line under drawYStart.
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
        // First 30 characters of the centre page's first paragraph from its start index; any
        // failure gives an empty string.
        TextPage tp = pageCache.peek(2);
        if (tp != null) {
            try {
                TxtParagraph p = tp.getParagraphs().get(0);
                String paragraph = p.getTextAt(p.getStartIndex());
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
                // An empty first paragraph of length 0 is passed over for the second.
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
        // Char index of the line under drawYStart, or of the previous page's last character when
        // the page there is empty.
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
        // Offset of the line after the top line. A chapter-end paragraph, or a top line that is
        // its paragraph's last, gives the paragraph end.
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
        // Paged variant: the next line within the first paragraph, else the start of the second
        // paragraph, else 0.
        if (tp != null) {
            LinkedList<TxtParagraph> ayylog = tp.getParagraphs();
            if (ayylog == null || ayylog.size() == 0) {
                return 0;
            }
            TxtParagraph txtParagraph = ayylog.getFirst();
            if (txtParagraph.isEndOfChapter()) {
                return txtParagraph.getEndOffset();
            }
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
        // Char index of the next line, looking past the paragraph and then to the next page's
        // first character; 0 when there is none.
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
                if (pInfo.paraIndex + 1 < pageCache.get(pageIndex).getParagraphs().size()) {
                    return pageCache.get(pageIndex).getParagraphs().get(pInfo.paraIndex + 1).getCharIndexAt(0);
                } else {
                    pageIndex++;
                    if (pageIndex < pageCache.size()) {
                        TextPage page = pageCache.get(pageIndex);
                        if (page != null) {
                            LinkedList<TxtParagraph> paragraphs = page.getParagraphs();
                            if (paragraphs != null && paragraphs.size() > 0) {
                                TxtParagraph firstParagraph = paragraphs.get(0);
                                if (firstParagraph != null) {
                                    return firstParagraph.getCharIndexAt(0);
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
        // Start offset of the paragraph under drawYStart, or its end when it closes the chapter.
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
        // Screen Y where the next line begins. firstBottom is the bottom of the first line, and
        // pages wholly above it are skipped. Small spacing gets a nudge: extraOffset 1 and text
        // size 54 add 3 + 2 = 5. A result under three quarters of the text size (40 for 54) moves
        // down one line, and a negative one becomes the text size.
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
            if ((tp.getChapterInfo() != null && tp.getChapterInfo().hasPreview())) {
                offset = h + drawYStart;
            } else {
                if (tp.isAtParagraphEnd(-(drawYStart - extraOffset + h), settings.getTextSize(), contentPaddingLeft + extraOffset)) {
                    firstBottom -= settings.getTextSize();
                }
                offset = tp.getLineYAt(-(firstBottom + h), settings.getTextSize(), contentPaddingLeft + extraOffset, contentPaddingLeft) + h + drawYStart;
                if (extraOffset <= 3) {
                    offset += 4 - extraOffset;
                    if (contentPaddingLeft >= 50) {
                        offset += 2;
                    }
                }
                if (offset < contentPaddingLeft * 3 / 4) {
                    h += tp.getLineYAt(-(firstBottom - settings.getTextSize() + h), settings.getTextSize(), contentPaddingLeft + extraOffset, contentPaddingLeft);
                    offset = h + drawYStart;
                }
            }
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
        // Overrides the view's own padding: 0 in paged mode, LayoutMetrics.topPadding in scroll
        // mode. Every hit test subtracts this value.
        if (settings.getPageMode() == 1) {
            return 0;
        } else {
            return LayoutMetrics.topPadding;
        }
    }

    public BookChapterInfo getReadChapterInfoUD() {
        if (pageCache == null || pageCache.size() == 0)
            return null;
        // Falls back to the last page when the position is past the cache; any failure gives null.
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
        // Paragraph start under drawYStart. An empty trailing page uses the previous page's last
        // paragraph, and a failure gives 0.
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
            // Start offset of the centre page as TextPage.resolveStartOffset reads it; any failure
            // gives 0.
            offset = TextPage.resolveStartOffset(tp);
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
            // Prefers slot 4, then 3, then 2, and gives the first paragraph start of the first one
            // found; -1 when none is found or on failure.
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
            // pos 2500 of size 10000 gives 0.25. A size of 0 or below divides by
            // Integer.MAX_VALUE, giving about 0, and the result is capped at 1.
            return Math.min(1.0f, (float) us[0] / (us[1] <= 0 ? Integer.MAX_VALUE : us[1]));
        } catch (Exception e) {
            Logger.logError(e);
        }
        return 0;
    }

    @Override
    @MainThread
    public void clearPages() {
        // Releases all five positions with their overlays hidden, empties the ring, zeroes the
        // scroll and its target, and clears the drawers. Marked main-thread because it touches
        // views.
        if (pageCache == null) {
            return;
        }
        if (pageCache != null) {
            for (int i = 0; i < MAX_CACHED_PAGES; i++) {
                TextPage page = pageCache.peek(i);
                if (page != null) {
                    // its attached views (a pay panel) leave the screen with it, as in recyclePage
                    if (page.attachView != null) {
                        page.attachView.setVisibility(GONE);
                    }
                    recycleParagraph(page);
                }
            }
            pageCache.clear();
            drawYStart = 0;
            scrollPixelsInt = 0;
        }
        for (PageSlot drawer : drawers) {
            if (drawer != null)
                drawer.clear();
        }
    }

    public boolean tryScrollUp() {
        // Moves to the top of the page after the current one. With heights 1000 and 1000, current
        // index 0 and drawYStart -200, the target is -1000 and the view moves there. It moves only
        // when the clamped target lies further down than now.
        PageInfo pageInfo = new PageInfo();
        findPageAtOffset(pageInfo, drawYStart, false);
        int pages = this.pageCache.size();
        float drawOffset = 0f;
        for (int i = 0; i < pages; i++) {
            if (i <= pageInfo.index) {
                TextPage page = this.pageCache.get(i);
                drawOffset -= page.getDrawHeight();
            }
        }
        drawOffset = clampDrawYStart(drawOffset);
        if (drawOffset < drawYStart) {
            drawYStart = drawOffset;
            setPagesRedraw(true);
            postPageChange(2);
            return true;
        }
        return false;
    }

    public void turnPage(int nextPage) {
        // Like startTurnPage but through onTouchStart, onTouchMove and onTouchEnd, and it also
        // clears the pending-menu flag.
        stopScroll();
        hasPendingFlip = false;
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
        boolean isEmpty = pageCache.size() == 0;
        if (isEmpty) {
            eventHandler.sendEmptyMessage(3328);
        }
        int count = pageCache.size();
        float height = page.getDrawHeight();
        if (index >= 0) {
            if (pageCache.lastPage() != page.prevPage) {
                Analytics.reportException(new Exception("order error on typset." + (page.chapterInfo != null ? page.chapterInfo.getLogMessage() : "")));
                recycleParagraph(page);
                return;
            }
            // A full cache drops its first page and raises drawYStart by that page's height, so
            // the text does not jump: removing a 1200-tall page moves -1500 to -300.
            if (pageCache.size() >= MAX_CACHED_PAGES) {
                TextPage tp = pageCache.removeFirst();
                if (tp != null) {
                    float offsetY = tp.getDrawHeight();
                    drawYStart += offsetY;
                    scrollPixelsInt += offsetY;
                    recycleParagraph(tp);
                }
            }
            pageCache.addLast(page);
        } else {
            if (pageCache.firstPage() != page.nextPage) {
                Analytics.reportException(new Exception("order error on typset." + (page.chapterInfo != null ? page.chapterInfo.getLogMessage() : "")));
                recycleParagraph(page);
                return;
            }
            if (pageCache.size() >= MAX_CACHED_PAGES) {
                TextPage tp = pageCache.removeLast();
                if (tp != null) {
                    recycleParagraph(tp);
                }
            }
            // Prepending shifts the scroll down by the new page's height for the same reason.
            pageCache.addFirst(page);
            drawYStart -= height;
            scrollPixelsInt -= height;
        }
        int pageCount = pageCache.size();
        // The scroll may go from a third of the last page's height below the last page's top to
        // the same third above 0. With heights 1000, 1000 and 1200 the bounds are -2400 and 400.
        float minDrawY = -sumPageHeights(pageCount - 1), maxDrawY = 0;
        if (pageCount > 0) {
            TextPage lastPageInCache = pageCache.lastPage();
            if (lastPageInCache != null) {
                minDrawY -= lastPageInCache.getDrawHeight() / 3;
                maxDrawY += lastPageInCache.getDrawHeight() / 3;
            }
        }
        drawYBounds[0] = minDrawY;
        drawYBounds[1] = maxDrawY;
        preparePages(false);
        page.setPageInvalidate(this);
        attachPageView(page);
        page.bindAttachView();
        layoutAttachViews();
        if (pageListener != null) {
            pageListener.onPageChanged(0);
        }
        if (isEmpty) {
            hideAttachViewsLater();
        }
    }

    protected final PageInfo getPageAtTouch(float offsetY) {
        // Touch Y to content position: when drawYStart is 0 or below, drawYStart minus the touch Y
        // plus the top padding.
        float y = (drawYStart <= 0) ? drawYStart - offsetY +
                getPaddingTop() :
                drawYStart + offsetY -
                        getPaddingTop();
        return getPageOffset(y, false);
    }

    public boolean onScrollBy(float dY) {
        // Scroll by dY, positive forward. A move absorbed at an edge returns false, and so does a
        // forward move that reaches the last page; other moves return true.
        if (onVerticalScroll(dY, true)) {
            return false;
        } else if (dY > 0.0F) {
            // At the chapter end and already at the second-last page's top, forward moves are
            // ignored.
            if (atChapterEnd && (int) drawYStart <= -sumPageHeights(pageCache.size() - 2)) {
                return true;
            }
            if (dY > 4.0F && isAtChapterTop()) {
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(-5);
                }
            }
            if (isLastPage()) {
                if (dY > 4.0F || ReadSettings.getInstance().getTurnMode() == 0) {
                    reloadIfNeeded();
                    refreshPage();
                }
                return false;
            }
            if (++lastDirection > 2 || dY > 30 || drawYStart + sumPageHeights(pageCache.size() - 3) < -50) {
                lastDirection = 2;
            }
            drawYStart -= dY;
            drawYStart = clampDrawYStart(drawYStart);
            // Near the end of the cache with forward momentum and not busy, a redraw is scheduled.
            if ((int) drawYStart <= -sumPageHeights(pageCache.size() - 3) && lastDirection > 1 && !isBusy) {
                scheduleRedraw();
            }
            // On reaching the last cached page, the position is pinned to its top and the chapter
            // end is marked.
            if (getCurPageIndex() == pageCache.size() - 1) {
                drawYStart = -sumPageHeights(pageCache.size() - 1);
                drawYStart = clampDrawYStart(drawYStart);
                isTurnAnimating = false;
                atChapterEnd = true;
                cancelScroll();
                postInvalidate();
                return true;
            }
            postInvalidate();
            return true;
        } else if (dY < 0.0F) {
            atChapterEnd = false;
            if (dY < -4.0F && isLastPage()) {
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(-1);
                }
            }
            // Moving back at the chapter top pins to the first page's content start.
            if (drawYStart >= -pageCache.firstPage().getStartY() && isAtChapterTop()) {
                drawYStart = -pageCache.firstPage().getStartY();
                drawYStart = clampDrawYStart(drawYStart);
                isTurnAnimating = false;
                cancelScroll();
                postInvalidate();
                return true;
            }
            if (--lastDirection < -2 || dY < -30 || drawYStart + sumPageHeights(2) > 50) {
                lastDirection = -2;
            }
            drawYStart -= dY;
            drawYStart = clampDrawYStart(drawYStart);
            // Near the start of the cache with backward momentum, a redraw is scheduled unless
            // this is already the chapter top.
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
    private static final int stateInvalid = -1;
    private static final int timeoutMillis = 5000;
    private boolean hasSelectStart;
    private boolean actionEnabled = true;
    private boolean appendNextChapter;
    private int contentOffsetY;
    private volatile boolean isRollingLandscape;
    private boolean hasNoteVisible = false;
    /** Shows the attach views (pay panel, ads) again once the page has settled after hideAttachViewsLater. */
    private Runnable hideAttachTask = this::updateAttachViewVisibility;
    private Runnable resetRunnable;

    /**
     * onDraw pings uiHandler 50 ms after a draw while this is set and no turn animates, then
     * clears it.
     */
    private volatile boolean chapterLoading = false;


    /**
     * Last height seen by onSizeChanged. The vertical slide scrolls to it and clampY bounds
     * touches by it.
     */
    private int viewHeight;
    private long lastFlingTime;
    private boolean isPageAnimating = false;
    private boolean isNoteSelecting = false;

    /**
     * Fills data with up to 256 characters to play, starting at the reading position, or at the
     * position data already holds. Paged mode reads slots 2 to 4, scroll mode from the page under
     * drawYStart on. It stops at a preview chapter or a page without paragraphs, and returns
     * whether data ended up filled.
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
                PageInfo pageInfo = getPageOffset(drawYStart - 1.0F, true);
                index = pageInfo.index;

                try {
                    TextPage.ParaInfo info = pageCache.get(index).getParaInfoAt(pageInfo.offset, settings.getTextWidth(), contentPaddingLeft + extraOffset);
                    TxtParagraph para = pageCache.get(index).getParagraphs().get(info.paraIndex);
                    // A placeholder paragraph reports start -2 in place of its real start.
                    start = para.isPlaceholder() ? -2L : para.getStart();
                    offset = para.charIndexAt(info.lineIndex);
                } catch (IndexOutOfBoundsException e) {
                    LogUtils.logError(e);
                    return false;
                }
            } else {
                TxtParagraph para = pageCache.peek(CURRENT_PAGE_POS).getParagraphs().get(0);
                start = para.isPlaceholder() ? -2L : para.getStart();
                offset = pageCache.peek(CURRENT_PAGE_POS).getParagraphs().get(0).getFirstCharIndex();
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
                // Only paragraphs whose note link exists with a negative index are collected.
                if (para.getNoteLink() == null || para.getNoteLink().index >= 0) {
                    continue;
                }

                // 处理跨页的首段情况
                int startOffset = 0;
                // With smooth turns, the first paragraph of a later page that continues the
                // previous page's last paragraph starts one character in.
                if (settings.getPageMode() == pageModeSlide && settings.isSmoothTurn() && i != CURRENT_PAGE_POS && j == 0 &&
                        lastEndIndex == para.getStart() && ((lastNextOffset - 1 == para.getCharStart()) || lastNextOffset == -1)) {
                    startOffset = 1;
                }
                long paraStart = para.isPlaceholder() ? -2L : para.getStart();
                // Paragraphs before the start, paragraphs containing the U+001E character, and
                // paragraphs with nothing past startOffset are left out.
                if (paraStart >= start && para.getData().indexOf("\u001e")==-1 && (para.getEndOffset() - para.getCharStart()) > startOffset) {
                    if (j == paraCount - 1) {
                        lastEndIndex = para.getStart();
                        lastNextOffset = para.getNextOffset();
                    }

                    if (offset == -1) {
                        offset = para.charIndexAt(para.getCharStart() + startOffset);
                    }

                    // 末段，或当前位置到段尾还有内容
                    if (para.getNextOffset() == -1 || offset < para.charIndexAt(para.getNextOffset())) {
                        int nextPos = 0;
                        // 超过256字达到上限
                        if (para.getWidthFrom(offset) + textLen > 256) {
                            // With 200 characters collected and 100 more wanted, the cut goes at
                            // the break point nearest offset + 56; if that does not move past
                            // offset, the text is cut at exactly offset + 56.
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
                            // Out-of-range indices fall back to the span from 0 to length - 1.
                            if (offset < 0 || nextPos > para.getData().length()) {
                                offset = 0;
                                nextPos = para.getData().length() - 1;
                            }
                            String sentence = para.getData().substring(offset, nextPos);
                            data.append(para.isPlaceholder() ? -2L : para.getStart(), sentence, offset, nextPos);
                        }
                        offset = -1;
                    }
                }
            }
        }
        return data.isFilled();
    }

    public boolean scrollIfIdle(float moveDistanceY) {
        // No scroll at the chapter end; otherwise onScrollBy decides.
        if (isAtChapterEnd())
            return false;
        return onScrollBy(moveDistanceY);
    }

    public void stopScroll() {
        // Clears the turn flags, aborts a running Scroller, marks the view stopped and redraws. A
        // NullPointerException, as before init sets the fields, is swallowed.
        try {
            isAnimatingScroll = false;
            isTurnAnimating = false;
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
        // Returns true without moving while firstLayout is false and the view is not busy, i.e.
        // after a fling ends and before the next onDraw.
        if (!firstLayout && !isBusy) {
            return true;
        }
        if (isAtChapterEnd())
            return false;

        if (onVerticalScroll(moveDistanceY, true))
            return false;
        drawYStart -= moveDistanceY;
        postInvalidate();
        return true;
    }

    /**
     * 刷新、翻向下一页，返回是否成功
     */
    public boolean tryTurnPage(boolean fromUser) {
        // Forward turn. Scroll mode starts loaderTask forward. Paged mode needs paragraphs in slot
        // 3, else it schedules a refresh when the centre page is valid, and it refuses during a
        // turn. Other modes return true without doing anything.
        if (pageCache == null || pageCache.size() == 0)
            return false;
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
                TextPage nextPage = pageCache.peek(CHAPTER_PREFETCH_LIMIT);
                if (nextPage == null || nextPage.getParagraphs() == null || nextPage.getParagraphs().size() <= 0) {
                    TextPage cp = pageCache.peek(CURRENT_PAGE_POS);
                    if (cp != null && cp.valid) {
                        scheduleRefresh(fromUser);
                    }
                    return false;
                }

                if (isTurnAnimating || isBusy || isAnimatingScroll) {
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
        // Returns tryScrollNext's result, which starts a forward turn when allowed, so this check
        // also turns the page.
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

    public void startSlideAnimation() {
        // Vertical slide to the next page. With no next page it retries after a second for an
        // unfinished page or reloads. Otherwise it slides from lastTouchY to viewHeight. For
        // example, page height 2, preload 1 and speed 50 give 1.5, and a slide from 0 to 2000
        // takes 1500 ms.
        uiHandler.sendEmptyMessage(0);
        mPageScroller.forceFinished(true);
        isFlipping = false;
        isTurnAnimating = true;
        markStopped();

        lastTurnDirection = 2;

        postRefreshPages();
        TextPage nextPage = pageCache.peek(CHAPTER_PREFETCH_LIMIT);

        if (nextPage == null || nextPage.getParagraphs() == null || nextPage.getParagraphs().size() <= 0) {
            currentSlot = drawers[1];
            TextPage cp = pageCache.peek(CURRENT_PAGE_POS);
            if (cp == null) {
                return;
            }
            try {
                // A page that is not valid and ends before the chapter file's end is retried after
                // a second instead of reloading.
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

            PointF origin = new PointF(0, 0);
            pageAnimator.setPosition(origin.x + pageAnimator.getOffsetX(), origin.y);
            pageAnimator.setDirection(lastTurnDirection);
            pageAnimator.begin(origin.x, origin.y);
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

    public boolean isSliding()
    {
        // True only when both rolling landscape mode and a visible note are set.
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
        // A new touch stops a running fling and both scrollers.
        if (isCancelled) {
            stopScrollers();
            isTurnAnimating = false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ReadBackground.getInstance().drawBackground(canvas);

        // During a chapter switch with both drawers set, drawing goes on even without a cache.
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
                    noteLayout.drawNormal(canvas);
                } else {
                    noteLayout.drawSliding(canvas);
                }
            } catch (Throwable e) {
                Logger.debug(e);
            }
        }
        if (hasCurrentNote()) {
            try {
                if (settings.getPageMode() == 0) {
                    noteLayout.drawAt(canvas, getPaddingTop(), textAreaHeight);
                } else {
                    noteLayout.drawSliding(canvas);
                }

            } catch (Throwable e) {
                Logger.debug(e);
            }
        }

        if (isScrollAnimating()) {
            try {
                noteLayout.drawTop(canvas);
            } catch (Throwable e) {
                Logger.debug(e);
            }
        }

        // In scroll mode the strips are painted over scrolled text, so the top bar and status bar
        // show only background.
        if (settings.getPageMode() == 0) {
            if (LayoutMetrics.topBarHeight != 0) {
                ReadBackground.getInstance().drawBackgroundInRect(canvas, getPaddingTopBarRect());
            }
            ReadBackground.getInstance().drawBackgroundInRect(canvas, getStateBarRect());
        }
        firstLayout = true;

        // Chapter loading ends with a delayed draw notice once no turn animates.
        if (chapterLoading && !isTurnAnimating && uiHandler != null) {
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessageDelayed(0, 50);
            chapterLoading = false;
        }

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
        // Scroll-mode fling. Blocking states are reported and consumed first, and paged mode
        // returns false. The velocity is negated so an upward fling moves forward, and an edge
        // absorbs it before FlingRunnable runs.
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

        if(isScrollAnimating() || isPageAnimating) {
            return true;
        }

        if(isLocked) {
            return true;
        }

        postRefreshPages();

        if (settings.getPageMode() != 0) {
            return false;
        }

        // FlingRunnable keeps stepping only while this stays true.
        isCancelled = true;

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
        // Starts text selection at the press. Preview chapters, a handled bookmark, a running
        // fling and every busy or animating state end it early. A press on an existing note
        // selects that note and reports its Y with message 100006.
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

        if(this.isTurnAnimating) {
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

        if (System.currentTimeMillis() - lastAnimTime < 1000) {
            return;
        }

        // The touch y is clamped to the content band from paddingTop to paddingTop + textAreaHeight.
        float y = e.getY();
        if (y < getPaddingTop()) {
            y = getPaddingTop();
        }

        if (y > textAreaHeight + getPaddingTop()) {
            y = textAreaHeight + getPaddingTop();
        }

        if(noteLayout.isNoteAt(e.getX() ,y)) {
        } else {
            // Selection does not start where the page is outside the text or the press is on a
            // text link.
            if (!onPointerPress(y) && !hitTestLine(y))
            {
                try {
                    noteLayout.startNoteSelect(e);
                } catch (Throwable t) {
                    Logger.debug(t);
                }
            }
        }

        if(noteLayout.isNoteAt(e.getX() ,y)) {
            if (!hasSelectStart || !hasSelectEnd) {
                noteLayout.selectNoteAt(y);

                Message msg = new Message();
                msg.what = 100006;
                msg.obj = y;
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
        // Overscroll at a chapter edge is tried first, then the edge check, but only on the first
        // scroll of a gesture. When neither takes the move, page overlays hide during the drag and
        // scroll mode scrolls by distanceY.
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
            return false;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Scroll-mode taps go to handleSingleTap; paged taps were handled in handleTouch and are
        // only consumed here.
        if (settings.getPageMode() == 0) {
            return handleSingleTap(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A height change restarts a running vertical slide at the new height; size work is posted
        // so it runs after layout.
        super.onSizeChanged(w, h, oldw, oldh);
        if (overlayDrawer != null) {
            overlayDrawer.setSize(w, h);
        }

        if (h != viewHeight) {
            viewHeight = h;
            if (this.isSliding() && this.settings.getPageMode() != 0) {
                mPageScroller.forceFinished(true);
                lastTouchY = 0;
                scrollOnce(true);
            }
        }
        if (w != oldw || h != oldh) {
            post(new Runnable() {
                @Override
                public void run() {
                    onViewSizeChanged(w,h);
                    if (sizeChangeListener != null) {
                        sizeChangeListener.onPageChanged(w, h);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each gesture starts with the page handler allowed to take touches again.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pageTouchCancelled = pageTookDown = false;
        }
        boolean result = handleTouch(event);

        // getAction here is not masked, so pointer-index bits keep secondary-finger events out of
        // these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN: {
                setAllAttachViewVisibility(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                postRefreshPages();
                // the attach views the down hid come back once the page has settled (turned or not)
                hideAttachViewsLater();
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
        // Checks positions 0 to 4 for a paragraph of the given class.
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
        // Forward turn request from a slide lift or scrollOnce. With anim false each blocking
        // state ends the call after reporting; with anim true most only report and the turn goes
        // on, though search always ends it. isFinish becomes tryTurnPage's fromUser.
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
                    // horizontal turn. isTurnAnimating is set only when tryTurnPage succeeds.
                    if (settings.getTurnAnimation() == 0) {
                        startTurnPage(2);
                        if (tryTurnPage(isFinish)) {
                            this.isTurnAnimating = true;
                            startPageTurnAnim(2);
                        }
                    } else {
                        this.turnPage(2);
                        if (tryTurnPage(isFinish)) {
                            this.isTurnAnimating = true;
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
        // Hides every overlay now and shows them again one second later; an earlier pending call
        // is removed, so the last call sets the time.
        this.removeRunnable(this.hideAttachTask);
        this.setAllAttachViewVisibility(false);
        postDelayed(this.hideAttachTask, 1000);
    }

    /**
     * 队列是否能响应autoflip操作
     */
    public boolean canAutoFlip() {
        // Like canFlipNext but through scrollOnce, so allowed checks also start the turn.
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
        // Does nothing until cachedText is set, and clears it, so a second call does nothing.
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
            for (int i = 0; i <= holdCount; i++) {
                TextPage page = pageCache.peek(i);
                if (page != null) {
                    page.clearPage();
                }
            }
        }
    }

    /**
     * Static, refreshed by each init from the settings.
     */
    static public int DEFAULT_FONTSIZE_PX = ReadSettings.getInstance().getTextSizePx();


    private long lastEventTime;
    private boolean isFlipRequested;
    private Runnable refreshRunnable;
    private GestureHelper gestureHelper;
    private NoteLayout noteLayout;
    private int leftMargin;
    private Scroller pageScroller;
    private int textWidth;
    private Scroller rollingScroller;
    private int topMargin;
    private int startIndex = -1;
    private volatile boolean isStopped = false;
    private String keywords = null;
    /**
     * Turn runner used by continueToNextPage, separate from loaderTask.
     */
    private ScrollRunnable scrollRunnable = new ScrollRunnable();
    private boolean isLayoutReady = false;
    private boolean isScrolling = false;
    private int flipMode = 0;
    private boolean isLongPressing = false;
    private boolean isMenuShowing = false;
    private boolean isChapterEnd = false;
    private boolean isMarkMode = false;
    private boolean isNoteLoading = false;
    /**
     * Replaced with a fresh history by resetPositionHistory.
     */
    private ReadPositionHistory positionHistory = new ReadPositionHistory();
    private boolean isRollingShow = false;
    private boolean isRollingPanelVisible = false;
    /**
     * Output of locateSentence: the screen Y of the located sentence's line.
     */
    private float highlightY = 0.0F;
    private boolean autoRefresh = true;
    private long pressTime = 0L;

    private ArrayList<TextPage> pageList = null;
    private final int invalidPosition;
    private float rollingOffset;
    private float touchDownX;
    private float touchDownY;
    private boolean isRollingTouched;
    private int rollingStep;
    private int rollingInterval;
    private Bitmap rollLineBitmap;
    private volatile boolean isRollingPaused;
    private long lastParaStart;
    private long lastRollTime;
    private boolean isFirstRoll;
    private Runnable layoutRunnable;
    private boolean attachViewsEnabled;
    private Runnable slideRunnable;
    private NoteLayout.Callback noteCallback;

    public boolean continueToNextPage() {
        // Forward turn for continuous reading. It is refused unless the centre chapter has no
        // preview. An empty next slot asks for a refresh and returns true, and otherwise
        // scrollRunnable turns forward when nothing else is running.
        if (pageCache == null) {
            return false;
        }
        Handler hideHandler = this.hideHandler;
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
            this.hideHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        if (!hasNoPreview()) {
            isFlipping = false;
            isFlipRequested = false;
            return false;
        }
        TextPage nextPage = pageCache.getSlot(3);
        boolean nextEmpty;
        if (nextPage != null && nextPage.getParagraphs() != null && nextPage.getParagraphs().size() > 0) {
            nextEmpty = false;
        } else {
            nextEmpty = true;
        }
        if (nextEmpty) {
            isFlipping = false;
            isFlipRequested = false;
            refresh();
            return true;
        }
        if (flipMode == 0 && nextEmpty) {
            isFlipping = false;
            isFlipRequested = false;
            refresh();
            return false;
        }
        if (!isScrolling && !isBusy && !isLoadingPage) {
            scrollRunnable.startScroll(1);
            return true;
        }
        return false;
    }

    public void setHEshow(boolean isShow) {
        // Hiding clears both pending menu flags; showing leaves them.
        if (!isShow) {
            hasPendingTop = false;
            hasPendingBottom = false;
        }
    }

    public void setKeywords(String kw) {
        keywords = kw;
        // Read mode 0 sets keywords on every cached page by position; paged mode on slots 0 to 4.
        int readMode = settings.getReadMode();
        int i = 0;
        if (readMode == 0) {
            for (; i < pageCache.size(); i++) {
                if (pageCache.get(i) != null) {
                    pageCache.get(i).setKeywords(kw);
                }
            }
        } else {
            for (; i <= 4; i++) {
                TextPage page = pageCache.getSlot(i);
                if (page != null) {
                    page.setKeywords(kw);
                }
            }
        }
    }

    public void setRollingPanelVisable(boolean isVisable) {
        isRollingPanelVisible = isVisable;
        // In vertical slide mode, showing the panel stops the roll and hiding it slides on once.
        if (isSliding()) {
            if (isVisable) {
                rollingScroller.forceFinished(true);
            } else {
                scrollOnce(false);
            }
        }
    }

    public void setRollingShow(boolean isRollingShow) {
        // Resets the roll state and redraws; overlays refresh on the next loop turn.
        this.isRollingShow = isRollingShow;
        postRefreshAttachViews();
        rollingScroller.forceFinished(true);
        rollingOffset = 0.0F;
        isScrolling = false;
        isRollingTouched = false;
        postInvalidate();
    }

    public void init(Context context) {
        // Runs from the constructor after drawers is allocated and noteCallback is built, since
        // both are used here. It creates the three drawers, a pool of six overlay views, the
        // animator, gesture detector, scrollers and note layout. Text metrics are set before
        // updateLayoutSize computes the layout.
        for (int i = 0; i < 3; i++) {
            drawers[i] = new PageSlot();
        }
        attachViewPool = ObjectPoolCenter.create(new ObjectFactory() {
            @Override
            public PagebitmapAttachView create() {
                return new PagebitmapAttachView(TextDraw.this.getContext());
            }

            @Override
            public Object create(Context context) {
                return ObjectFactoryDefaults.createItem(this, context);
            }

            @Override
            public void release(Object object) {
                ObjectFactoryDefaults.recycleItem(this, object);
            }
        }, 6);
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                TextDraw.this.postLayoutAttachViews();
                if (TextDraw.this.textDrawListener != null) {
                    TextDraw.this.textDrawListener.onRefresh();
                }
            }
        };
        pageAnimator = new PageAnimator();
        ReaderRegistry.register(this);
        settings = ReadSettings.getInstance();
        (gestureDetector = new GestureDetector(context, this)).setIsLongpressEnabled(true);
        setLongClickable(true);
        this.context = context;
        scroller = new Scroller(getContext());
        pageScroller = new Scroller(getContext(), new LinearInterpolator());
        rollingScroller = new Scroller(getContext(), new LinearInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rollLineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_roll_line);
        clearCachedState();
        autoRefresh = true;
        DEFAULT_FONTSIZE_PX = ReadSettings.getInstance().getTextSizePx();
        noteLayout = new NoteLayout(noteCallback);
        highlightHelper = new HighlightHelper();
        refreshTextMetrics();
        updateLayoutSize();
    }

    /**
     * Hides overlays for a second and resets every slot's page.
     */
    public void resetPages() {
        if (pageCache == null) {
            return;
        }
        hideAttachViewsLater();
        for (int i = 0; i < 5; i++) {
            TextPage page = pageCache.getSlot(i);
            if (page != null) {
                page.reset();
            }
        }
    }

    public void refreshNextPage() {
        // Only a next page that needs a redraw triggers a refresh.
        TextPage page = pageCache.getSlot(3);
        if (page != null && page.needRedraw) {
            refreshPages();
        }
    }

    /**
     * True when the loaded pages hold fewer than 10 characters of text.
     */
    public boolean isContentTooShort() {
        PageRing<TextPage> pages = pageCache;
        boolean result = true;
        int total;
        if (pages != null) {
            if (settings.getReadMode() == 1) {
                total = 0;
                for (int i = 0; i <= 4; i++) {
                    // Characters of non-special paragraphs are summed: three paragraphs of 4
                    // characters give 12, so the result is false.
                    TextPage page = pageCache.getSlot(i);
                    if (page != null) {
                        LinkedList<TxtParagraph> list = page.getParagraphs();
                        if (list != null) {
                            int size = list.size();
                            for (int j = 0; j < size; j++) {
                                if (!list.get(j).isSpecial()) {
                                    total += list.get(j).getData().length();
                                }
                            }
                        }
                    }
                }
            } else {
                total = 0;
                for (int i = 0; i < pageCache.size(); i++) {
                    TextPage page = pageCache.get(i);
                    if (page != null) {
                        LinkedList<TxtParagraph> list = page.getParagraphs();
                        if (list != null) {
                            int size = list.size();
                            for (int j = 0; j < size; j++) {
                                if (!list.get(j).isSpecial()) {
                                    total += list.get(j).getData().length();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            total = 0;
        }
        return total >= 10 ? false : result;
    }

    public void destroy() {
        // Removes pending layout and refresh runs, drops the pool and releases all three drawers.
        removeRunnable(layoutRunnable);
        removeRunnable(refreshRunnable);
        attachViewPool = null;
        for (PageSlot slot : drawers) {
            if (slot != null) {
                slot.release();
            }
        }
    }

    public boolean checkScrollFinished() {
        // In read mode 1 a finished page scroller that is still flagged as scrolling is cleaned up
        // here; the return is the flag after that.
        if (settings.getReadMode() == 1 && pageScroller.isFinished() && isScrolling) {
            pageScroller.abortAnimation();
            isFlipping = false;
            isLoadingPage = false;
            isScrolling = false;
            markStopped();
        }
        return isScrolling;
    }

    public boolean hasReadyPage() {
        // True when some cached page is loaded and flagged for redraw.
        PageRing<TextPage> pages = pageCache;
        if (pages != null && pages.size() != 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                TextPage page = pageCache.get(i);
                if (page != null && page.isLoaded() && page.needRedraw) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean locateSentence(long paraStartPosition, int charIndex) {
        // Sets the current note to the sentence around charIndex in the paragraph starting at
        // paraStartPosition, and sets highlightY to its line's Y. It works only when idle and the
        // request differs from the last one, and returns false at the first page that is not
        // ready.
        if (isIdle2() && (lastCharIndex != charIndex || lastParaStart != paraStartPosition)) {
            if (isAtChapterTop() && settings.getReadMode() == 0 && paraStartPosition != -2L) {
                drawYStart -= getFirstLineOffset();
            }
            lastCharIndex = charIndex;
            lastParaStart = paraStartPosition;
            TextPage page = null;
            int end;
            float y;
            int i;
            if (settings.getReadMode() == 0) {
                end = pageCache.size();
                y = drawYStart;
                i = 0;
            } else {
                end = 5;
                y = PageTurnHelper.getContentRect().top + getPaddingTop();
                i = 2;
            }
            long lastEnd = -1L;
            for (; i < end; i++) {
                if (pageCache != null) {
                    if (settings.getReadMode() == 0) {
                        page = pageCache.get(i);
                    } else {
                        page = pageCache.getSlot(i);
                    }
                }
                if (page == null || !page.isReady()) {
                    return false;
                }
                int size = page.getParagraphs().size();
                for (int j = 0; j < size; j++) {
                    TxtParagraph paragraph = page.getParagraphs().get(j);
                    // Paragraphs split over pages share an end, so a repeat of the previous end is
                    // skipped as a continuation. A paragraph without lines resets the tracking so
                    // the next one is not skipped.
                    if (lastEnd != paragraph.getEnd()) {
                        lastEnd = paragraph.getEnd();
                        if (paragraph.getLineCount() == 0) {
                            lastEnd = -1L;
                        }
                        if (paragraph.getStart() == paraStartPosition && !paragraph.isHidden()) {
                            if (charIndex > paragraph.getData().length()) {
                                return false;
                            }
                            if (settings.getReadMode() == 0) {
                                y += sumPageHeights(i);
                            }
                            int[] range = paragraph.getSentenceRange(charIndex);
                            if (range != null && range.length == 2) {
                                // A range bound of -1 means the paragraph's own start or end; the
                                // end bound is made exclusive with +1.
                                long start = range[0] == -1 ? paragraph.getStart() : paragraph.getPosition(range[0], false);
                                long stop = range[1] == -1 ? paragraph.getEnd() : paragraph.getPosition(range[1] + 1, false);
                                NoteBean note = BookNoteLoader.getCurrentNote();
                                if (note == null) {
                                    note = new NoteBean();
                                }
                                note.setStartPosition(start);
                                note.setEndPosition(stop);
                                note.setBookKey(settings.getBookKey());
                                BookNoteLoader.setCurrentNote(note, paragraph.getChapterIndex());
                            }
                            highlightY = y + page.getLineYOfParagraph(paraStartPosition, paragraph.getLineIndex(charIndex), settings.getLineHeight(), leftMargin + textWidth);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isEmpty() {
        // Paged mode counts as empty when the centre slot has no paragraphs; scroll mode when the
        // cache has no pages.
        return pageCache == null || settings.getReadMode() != 1 && pageCache.size() == 0
                || settings.getReadMode() == 1 && (pageCache.getSlot(2) == null || pageCache.getSlot(2).getParagraphs() == null || pageCache.getSlot(2).getParagraphs().size() == 0);
    }

    public final boolean isAtEnd() {
        // Paged: at the end when slot 3 is empty. Scroll: looks at the page under the view's
        // bottom edge, which is at the end when it is the last page and the offset reaches its
        // content height.
        int readMode = settings.getReadMode();
        boolean result = true;
        if (readMode != 1) {
            PageRing<TextPage> pages = pageCache;
            if (pages == null || pages.size() == 0) {
                return true;
            }
        }
        if (settings.getReadMode() == 1) {
            return pageCache.getSlot(3) != null ? false : result;
        }
        PageInfo pageInfo = getPageOffset(drawYStart - getHeight(), false);
        try {
            TextPage page = pageCache.get(pageInfo.index);
            if (page != null && page.getParagraphs() != null && page.getParagraphs().size() != 0 && pageInfo.index != pageCache.size()) {
                if (pageInfo.index == pageCache.size() - 1 && pageInfo.offset >= page.getContentHeight()) {
                    return result;
                }
                result = false;
            }
            return result;
        } catch (NullPointerException e) {
            LogUtils.logException(e);
            return false;
        }
    }

    public void refreshHeaders() {
        // Read mode 0 walks slots by cache size; paged mode refreshes only the centre page.
        // Drawers are then flagged to redraw.
        if (ReadSettings.getInstance().getReadMode() == 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                TextPage page = pageCache.getSlot(i);
                if (page != null && page.getHeader() != null) {
                    page.refreshHeader();
                }
            }
        } else {
            TextPage page = pageCache.getSlot(2);
            if (page != null && page.getHeader() != null) {
                page.refreshHeader();
            }
        }
        setPagesRedraw(true);
    }

    public void resetPositionHistory() {
        positionHistory = null;
        positionHistory = new ReadPositionHistory();
    }

    public final boolean isLastPage() {
        // The centre slot decides in every mode: an empty centre page or a preview chapter counts
        // as last, otherwise isAtEnd answers.
        int readMode = settings.getReadMode();
        boolean result = true;
        if (readMode != 1) {
            PageRing<TextPage> pages = pageCache;
            if (pages == null || pages.size() == 0) {
                return true;
            }
        }
        boolean atEnd = isAtEnd();
        TextPage page = getCurrentPage();
        boolean isEmpty;
        if (page != null && page.getParagraphs() != null && page.getParagraphs().size() > 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        return !(!isEmpty ? page.getChapterInfo().hasPreview() : isEmpty) ? atEnd : result;
    }

    public TextDraw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The runnables and noteCallback are built before init, which passes noteCallback to
        // NoteLayout.
        super(context, attrs, defStyleAttr);
        flingThreshold = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxPages = MAX_CACHED_PAGES;
        invalidPosition = -2;
        rollingOffset = 0.0F;
        touchDownX = 0.0F;
        touchDownY = 0.0F;
        lastTouchX = 0.0F;
        lastTouchY = 0.0F;
        isRollingTouched = false;
        rollingStep = 4;
        rollingInterval = 24;
        rollLineBitmap = null;
        isRollingPaused = false;
        lastCharIndex = -1;
        lastParaStart = -1L;
        lastRollTime = 0L;
        isFirstRoll = false;
        layoutRunnable = new Runnable() {
            @Override
            public void run() {
                TextDraw.this.layoutAttachViews();
            }
        };
        attachViewsEnabled = true;
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                TextDraw.this.startSlideAnimation();
            }
        };
        noteCallback = new NoteLayout.Callback() {
            @Override
            public void sendMessage(int msg) {
                if (TextDraw.this.eventHandler != null) {
                    TextDraw.this.eventHandler.sendEmptyMessage(msg);
                }
            }

            @Override
            public Paint getPaint() {
                return TextDraw.this.paint;
            }

            @Override
            public void removeCallback(Runnable runnable) {
                TextDraw.this.removeRunnable(runnable);
            }

            @Override
            public PageInfo getPageInfo(float offset, boolean needRightIndex) {
                return TextDraw.this.getPageOffset(offset, needRightIndex);
            }

            @Override
            public int getContentHeight() {
                return TextDraw.this.contentHeight;
            }

            @Override
            public int getTextWidth() {
                return TextDraw.this.textWidth;
            }

            @Override
            public boolean isSelectionReversed() {
                // startIndex keeps its initial -1, so this stays false once a height is known.
                return TextDraw.this.startIndex > TextDraw.this.textAreaHeight;
            }

            @Override
            public PageBitmap getClickTarget(float y) {
                return TextDraw.this.getClickTarget(y);
            }

            @Override
            public Context getContext() {
                return TextDraw.this.context;
            }

            @Override
            public float getDrawYStart() {
                return TextDraw.this.drawYStart;
            }

            @Override
            public int getHeight() {
                return TextDraw.this.getHeight();
            }

            @Override
            public PageRing<TextPage> getPageBitmaps() {
                return TextDraw.this.pageCache;
            }

            @Override
            public void setCurNoteBean(NoteBean curNoteBean) {
                TextDraw.this.setCurNoteBean(curNoteBean);
            }

            @Override
            public void invalidate() {
                TextDraw.this.invalidate();
            }

            @Override
            public PageInfo getPageAtTouch(float touchEventY) {
                return TextDraw.this.getPageAtTouch(touchEventY);
            }

            @Override
            public int getEndIndex() {
                return TextDraw.this.textAreaHeight;
            }

            @Override
            public boolean isMarkMode() {
                return TextDraw.this.isMarkMode;
            }

            @Override
            public void setLongPressing(boolean longPressState) {
                TextDraw.this.isLongPressing = longPressState;
            }

            @Override
            public float getTextRight() {
                return TextDraw.this.leftMargin + TextDraw.this.textWidth;
            }

            @Override
            public int getLeftMargin() {
                return TextDraw.this.leftMargin;
            }

            @Override
            public void refreshCenterPage() {
                TextDraw.this.refreshCenterPage();
            }

            @Override
            public View getView() {
                return TextDraw.this;
            }

            @Override
            public int getStartIndex() {
                return TextDraw.this.startIndex;
            }

            @Override
            public int getTopMargin() {
                return TextDraw.this.topMargin;
            }

            @Override
            public float getPageTop(int index) {
                return TextDraw.this.sumPageHeights(index);
            }
        };
        drawers = new PageSlot[3];
        init(context);
    }

    public TextDraw(Context context) {
        this(context, null);
    }

    private boolean isIdle() {
        // Idle means no pending menu, search, note loading, text selection, menu or bar drag.
        return !hasPendingFlip && !isSearching && !isNoteLoading && !isInSelection() && !isMenuShowing && !isBarDragging;
    }

    private void requestRefresh() {
        scheduleRefreshUser(false);
    }

    private int getBatteryBarHeight() {
        // Returns 0, so the battery-bar terms in the layout maths add nothing.
        return 0;
    }

    public void refresh() {
        // Clears the redraw flag on all three drawers.
        setPagesRedraw(false);
    }

    /** The views attached to the shown pages take the current theme. */
    private void refreshAttachViews() {
        if (!hasPageSlots()) {
            return;
        }
        for (PageSlot slot : drawers) {
            if (slot != null && slot.getPage() != null) {
                slot.getPage().refreshAttachViews();
            }
        }
    }

    private PageInfo drawCallback;

    /** The place to fill in when the next page is drawn. */
    @Override
    public void setDrawCallback(PageInfo callback) {
        this.drawCallback = callback;
    }

    /** A drag turn starts: the page follows the finger until it is lifted. */
    private void prepareFlip() {
        isFlipping = true;
    }

    /** The finger is lifted: the page no longer follows it. */
    private void stopAnimation() {
        if (pageAnimator != null) {
            pageAnimator.setAnimating(false);
        }
    }

    /** The turn a lift at upX means after a press at downX: left is next (2), right is back (1). */
    private int calcTurnDirection(float upX, float downX, int previous) {
        if (upX < downX - touchSlop) {
            return 2;
        }
        if (upX > downX + touchSlop) {
            return 1;
        }
        return previous;
    }

    private void tryLoadNextPage() {
        turnToNextPage();
    }

    private boolean hasNextPage() {
        return canFlipNext();
    }

    /** A scroll animation (fling or auto scroll) is running. */
    private boolean isScrollAnimating() {
        return isAnimatingScroll || isTurnAnimating;
    }

    /** Gives a page that left the cache back to the page pool. */
    private void recycleParagraph(TextPage page) {
        if (page == null) {
            return;
        }
        page.releasePage();
        ObjectPoolCenter.getInstance(TextPage.class).release(page);
    }

    /** Lays the current chapter's pages out again (after a change of size or settings). */
    private void refreshChapter() {
        scheduleRefresh(false);
        postInvalidate();
    }

    /** Drops the drawn pages and builds the pages around the reading position again. */
    private void reloadPages() {
        if (hasPageSlots()) {
            clearPageBitmaps();
        }
        scheduleRefresh(false);
        postInvalidate();
    }

    /** Builds the pages again only when the current one is missing or no longer valid. */
    private void reloadIfNeeded() {
        TextPage page = getCurrentPage2();
        if (page == null || !page.valid) {
            reloadPages();
        } else {
            postInvalidate();
        }
    }

    /** The top bar area (status line above the text, below the view's top padding). */
    private void initPageBounds() {
        int width = availableWidth > 0 ? availableWidth : getResources().getDisplayMetrics().widthPixels;
        drawRect = new Rect(0, 0, width, getPaddingTop() + fontSizePx);
    }

    /** The status bar area below the text (chapter, page, time, battery). */
    private void updateBounds() {
        int width = availableWidth > 0 ? availableWidth : getResources().getDisplayMetrics().widthPixels;
        clipRect = new Rect(0, textAreaHeight, width, textAreaHeight + fontSizePx + getBatteryBarHeight());
    }

    /** Draws the current page as it stands, without a turn effect. */
    private void drawNextPage(Canvas canvas, Rect rect) {
        if (hasPageSlots()) {
            drawPageSlot(drawers[1], canvas, rect);
        }
    }

    /** Scroll mode: moves so the place pageInfo names is at the top, from drawYStart. */
    private void showPageAt(PageInfo pageInfo, float fromY) {
        if (pageInfo == null) {
            return;
        }
        // Index 2 with heights 900 and 1000 and offset 150 gives -2050 before clamping. The
        // reading state is refreshed only when the position moved.
        drawYStart = clampDrawYStart(-sumPageHeights(pageInfo.index) - pageInfo.offset);
        if (drawYStart != fromY) {
            refreshState();
        }
        postInvalidate();
    }

    /** A page was turned without animation: the reading state and attached views follow. */
    private void afterPageFlip() {
        refreshState();
        refreshAttachViews();
    }

    /** Takes the chapter start and end flags from the pages now shown. */
    private void refreshState() {
        // Both flags follow the pages now cached, not the scroll position.
        atChapterEnd = isLastPage();
        atChapterStart = isAtChapterTop();
    }

    private float clampDrawYStart(float drawYStart) {
        // With bounds -2400 and 400, -3000 becomes -2400 and 600 becomes 400.
        float[] bounds = drawYBounds;
        return MathUtils.clamp(drawYStart, bounds[0], bounds[1]);
    }

    private void notifyStateChanged(int state) {
        // The listener hears the state on the next loop turn.
        post(new Runnable() {
            @Override
            public void run() {
                if (TextDraw.this.textDrawListener != null) {
                    TextDraw.this.textDrawListener.onStateChanged(state);
                }
            }
        });
    }

    private boolean canMove(float moveDistanceY, float drawYStart) {
        // True in any mode other than read mode 1, or with no cache; the distance and position are
        // not read.
        return pageCache == null || settings.getReadMode() != 1;
    }

    private void resetNoteLayout() {
        noteLayout.reset();
    }

    private void postRefreshAttachViews() {
        post(new Runnable() {
            @Override
            public void run() {
                TextDraw.this.refreshAttachViews();
            }
        });
    }

    private void preparePagesFromScroll() {
        preparePages(true);
    }

    private void postLayoutAttachViews() {
        post(new Runnable() {
            @Override
            public void run() {
                TextDraw.this.layoutAttachViews();
            }
        });
    }

    public void clearSelection() {
        noteLayout.clearSelection();
    }

    public boolean isLayoutReady() {
        return isLayoutReady;
    }

    public boolean isAtTop() {
        return isAtChapterTop();
    }

    public boolean hasCurrentNote() {
        return isIdle2() && BookNoteLoader.getCurrentNote() != null;
    }

    public boolean hasPages() {
        PageRing<TextPage> pages = pageCache;
        return pages != null && pages.size() > 0;
    }

    public void disableAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isNoteLoading() {
        return isNoteLoading;
    }

    public void disableDraw() {
        isDrawEnabled = false;
    }

    public boolean isPageMode() {
        return settings.getReadMode() == 1;
    }

    public boolean turnPage() {
        return requestTurnPage(false);
    }

    public boolean isRollingLandscape(float y) {
        return isRollingShow && getResources().getConfiguration().orientation == 2;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public boolean beginPageTurn() throws IOException {
        return startPageTurn(false);
    }

    public boolean isPaging() {
        return isPaging;
    }

    public void enableDraw() {
        isDrawEnabled = true;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public boolean hasPendingFlip() {
        return hasPendingFlip;
    }

    public void removeRunnable(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public final boolean isSelecting() {
        return noteLayout.isSelecting();
    }

    public final boolean isInSelection() {
        return noteLayout.isSelecting();
    }

    public boolean isMarkMode() {
        return isMarkMode;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void refreshPages() {
        scheduleRefresh(false);
    }

    public boolean isChapterEnd() {
        return isChapterEnd;
    }

    public TextPage getCurrentPage() {
        return pageCache.peek(CURRENT_PAGE_POS);
    }

    public boolean isRollingShow() {
        return isRollingShow;
    }

    public void markStopped() {
        isStopped = true;
    }

    public void showPage(PageInfo pageInfo) {
        showPageAt(pageInfo, drawYStart);
    }

    public boolean isSearching() {
        return isSearching;
    }

    public boolean isBarDragging() {
        return isBarDragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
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
        this.pageCache.copyFrom(pages);
    }

    public void onPageTurned(int turn) {
    }

    private class FlingRunnable implements Runnable {
        /**
         * Steps a scroll-mode fling: each run reads the Scroller's Y, passes the change to
         * onScrollBy, and posts itself again 50 ms later until the Y stops changing.
         */
        int direction;
        private int lastY;
        private boolean firstFrame = true;

        public void fling(int vy) {
            if (vy == 0) {
                return;
            }
            // Negative velocities start from Integer.MAX_VALUE so the falling Y stays within the 0
            // to MAX_VALUE bounds given to Scroller.fling.
            this.direction = vy <= 0 ? -1 : 1;
            TextDraw.this.removeCallbacks(this);
            this.lastY = vy < 0 ? Integer.MAX_VALUE : 0;
            TextDraw.this.scroller.fling(0,
                    this.lastY, 0, vy, 0, 0, 0,
                    Integer.MAX_VALUE);
            TextDraw.this.post(this);
            this.firstFrame = true;
        }

        @Override
        public void run() {
            // cancelScroll clears isCancelled, which ends the fling at its next step.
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
            this.firstFrame = false;
            // steps is currentY minus lastY: from 0 to 120 it scrolls 120 px forward.
            int deltaY = this.lastY - currentY;
            if (deltaY != 0) {
                final float steps = -deltaY;
                if (onVerticalScroll(steps, false)) {
                    return;
                }
                TextDraw.this.onScrollBy(steps);
                this.lastY = currentY;
                TextDraw.this.postDelayed(this, 50);
                return;
            }
            // When the fling stops, a position past the second page's bottom going forward, or
            // above it going back, schedules a redraw before the scroll is cancelled.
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
        /**
         * Scripted page move. Scroll mode walks drawYStart to a target in steps of a fifth of the
         * distance; paged mode rotates the cache slots.
         */
        private static final int FLING_THRESHOLD = 5;
        private static final int DIRECTION_FORWARD = 1;
        int scrollLimit = Integer.MAX_VALUE;
        private int stepDistance;
        private int movedDistance;
        int direction;
        private int totalDistance;

        private boolean handleMove(int deltaY) {
            // Like onScrollBy without the momentum counter, and it stops going back at the first
            // page's header when atChapterStart is set.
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

                if (atChapterEnd) {
                    return true;
                }

                if (deltaY > 4 && eventHandler != null) {
                    eventHandler.sendEmptyMessage(-5);
                }

                if(isLastPage()) {
                    if (deltaY > 4) {
                        refreshPage();
                    }
                    return true;
                }

                drawYStart -= deltaY;
                drawYStart = clampDrawYStart(drawYStart);

                // Near the end of the cache and not busy, a redraw is scheduled.
                if ((int) drawYStart <= -sumPageHeights(pageCache.size() - 2) && !isBusy) {
                    scheduleRedraw();
                }
                final int curPageIndex = getCurPageIndex();
                // Reaching the last cached page pins the position to its top and marks the chapter
                // end.
                if (curPageIndex == pageCache.size() - 1) {
                    drawYStart = -sumPageHeights(pageCache.size() - 1);
                    drawYStart = clampDrawYStart(drawYStart);
                    isTurnAnimating = false;
                    atChapterEnd = true;
                    return true;
                }
                postInvalidate();

            } else if (deltaY < 0) {
                atChapterEnd = false;
                if (deltaY < -4 && eventHandler != null) {
                    eventHandler.sendEmptyMessage(-1);
                }

                if ((drawYStart >= -pageCache.first().getHeaderHeight()) && atChapterStart) {
                    drawYStart = -(pageCache.first().getHeaderHeight());
                    drawYStart = clampDrawYStart(drawYStart);
                    isTurnAnimating = false;
                    return true;
                }

                drawYStart -= (int) deltaY;
                drawYStart = clampDrawYStart(drawYStart);

                // Within two pages of the cache start and not busy, a redraw is scheduled unless
                // this is the chapter top.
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
            // textAreaHeight is the screen height. For example, drawYStart -100, screen 1000 and line
            // height 40 give -1100, or -1060 with keep-last-line.
            if (forward) {
                position = (drawYStart - textAreaHeight);
                if (settings.isKeepLastLine()) {
                    position = position + (contentPaddingLeft + extraOffset);
                }
            } else {
                position = (drawYStart + textAreaHeight);
                if (settings.isKeepLastLine()) {
                    position = position - (contentPaddingLeft + extraOffset);
                }
            }
            // Going back from within one screen of the top: at the chapter start the target is the
            // negated drawYStart, so -500 gives 500; otherwise the raw position.
            if (!forward && textAreaHeight >= -drawYStart) {
                if (atChapterStart) {
                    return (int) -drawYStart;
                }
                return (int) position;
            }
            final PageInfo pageinfo = getPageOffset(position, false);
            if (pageinfo.index >= 5) {
                return contentHeight;
            }
            final TextPage seleted = pageCache.get(pageinfo.index);
            if (seleted == null) {
                return contentHeight;
            }
            // While paging into a preview chapter, the target is the top of the found page less
            // one pixel.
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
            // Otherwise the target is moved so the line at the new top starts exactly there.
            return (int) (position - (seleted.getLineYAt(pageinfo.offset, settings.getLayoutSpacing(),
                    contentPaddingLeft + extraOffset, contentPaddingLeft) - pageinfo.offset * 1.0F));
        }


        private void startScroll(int direction) {
            // A 5 px probe through onVerticalScroll lets an edge stop the turn before it starts.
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
                    // A forward target below drawYStart gives a negative limit, so totalDistance
                    // is positive and handleMove steps forward.
                    scrollPixelsInt = getTargetOffset(true);
                    this.scrollLimit = scrollPixelsInt - (int) drawYStart;
                } else {
                    scrollPixelsInt = getTargetOffset(false);
                    this.scrollLimit = scrollPixelsInt - (int) drawYStart;
                }
            }
            isTurnAnimating = true;
            removeCallbacks(this);
            int pageMode = settings.getTurnMode();
            if (pageMode == 0) {
                this.totalDistance = -scrollLimit;
                if (settings.isAnimationEnabled()) {
                    // With animation a limit of -1800 gives five steps of 360. A distance under 5
                    // px gives a step of 0, which is replaced by the whole distance.
                    this.stepDistance = this.totalDistance / 5;
                    if (this.stepDistance == 0) {
                        this.stepDistance = this.totalDistance;
                    }
                } else {
                    // Without animation the step is the total less the direction: 1800 forward
                    // gives 1799, and run trims the rest to a last step of 1.
                    this.stepDistance = this.totalDistance / 1 - this.direction;
                }
                this.movedDistance = 0;
                post(this);
                return;
            } else if (pageMode == 1) {
                mPageMode = direction;
                synchronized (bitmapLock) {
                    // Animated paged turns rotate by the animator's direction and return with the
                    // flags left set, so the turn animation can finish. Otherwise mPageMode picks
                    // the rotation and the flags are reset here.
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
                isTurnAnimating = false;
                afterPageFlip();
                postInvalidate();

            }
        }

        @Override
        public void run() {
            // The last step is trimmed so the steps add up to the total: 1003 in steps of 200 ends
            // with a step of 3.
            if(Math.abs(movedDistance) < Math.abs(totalDistance)) {
                if(Math.abs(movedDistance + stepDistance) > Math.abs(totalDistance)){
                    stepDistance = totalDistance - movedDistance ;
                }
                handleMove(this.stepDistance);
                this.movedDistance += this.stepDistance;
                if (this.stepDistance != 0) {
                    post(this);
                }
            } else {
                if (isTurnAnimating) {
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
                    // Snaps to the planned target, so rounding in the steps does not drift the
                    // position.
                    drawYStart = scrollPixelsInt;
                    isTurnAnimating = false;
                }
                if (TextDraw.this.pageCache == null) {
                    cancelScroll();
                    return;
                }
                // The finished move schedules a redraw near the end it moved toward, then cancels
                // and marks the view stopped.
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
        return this.noteLayout.toNoteOffset(offset);
    }

    public void setPageSwitchListener(GestureHelper pageSwitchListener) {
        this.pageListener = pageSwitchListener;
    }

    public boolean isFlippingPage() {
        return isFlipping;
    }

    public long getLocationInRange(float pressY, float length, float speed, float bound) {
        return noteLayout.getLocation(pressY, length, speed, bound);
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

    /**
     * Sets hasPendingFlip, which makes touches send message -2 and be consumed.
     */
    public void setMenuShow(final boolean isMenuShow) {
        this.hasPendingFlip = isMenuShow;
    }

    public void setAdjustScrollHandler(Handler mAdjustScrollHandler) {
        this.adjustScrollHandler = mAdjustScrollHandler;
    }

    /**
     * Sets isNoteLoading, the flag behind isNoteLoading().
     */
    public void setJumping(final boolean isNoteLoading) {
        this.isNoteLoading = isNoteLoading;
    }

    /**
     * Sets isAnimating; a down while it holds sends message 100003.
     */
    public void setPopWndShowing(final boolean isAnimating) {
        this.isAnimating = isAnimating;
    }

    public boolean isBlankPage() {
        if (ReadSettings.getInstance().getTurnMode() == 0) {
            return pageCache == null || pageCache.size() == 0;
        }
        return pageCache.peek(CURRENT_PAGE_POS) == null;
    }

    public float clampY(final float y) {
        // Keeps a Y 10 px inside the view: with viewHeight 2000, 5 becomes 10 and 1995 becomes
        // 1990.
        float eventY = y;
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

    /**
     * Sets animating, the flag that swallows the next move and lift.
     */
    public void setNoteEditing(boolean isNoteEdit) {
        animating = isNoteEdit;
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

    /**
     * Sets isTurnAnimating, so setting it true blocks new turns the same way a running turn does.
     */
    public void setPaging(final boolean isPaging) {
        this.isTurnAnimating = isPaging;
    }

    public boolean hasPages2() {
        return this.pageCache != null && this.pageCache.size() > 0;
    }

    /**
     * Sets isBarDragging, which swallows moves and lifts.
     */
    public void setShowNote(final boolean isBarDragging) {
        this.isBarDragging = isBarDragging;
    }

    public void setBrightShow(final boolean brightShow) {
        this.brightShow = brightShow;
    }

    public boolean scrollOnce(final boolean handled) {
        // Forward turn through handlePendingAction, with handled as its anim flag and isFinish
        // false.
        return handlePendingAction(handled, false);
    }

    public long getActualOffset() {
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
        this.noteLayout.redraw(b);
    }

    public void redraw() {
        redrawLayout(false);
    }

    public void setNoting(final boolean b) {
        this.noteLayout.setNoting(b);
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

    public void setSizeChangeListener(final PageListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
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
        return this.noteLayout.getNoteStartY();
    }

    public float getNoteEndY() {
        return this.noteLayout.getNoteEndY();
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
        return this.findNote(BookNoteLoader.getCurrentNote());
    }

    /**
     * Idle for sentence work: no turn, no marked fling, no drag flip.
     */
    public boolean isIdle2() {
        return !this.isTurnAnimating && !this.isCancelled && !this.isFlipping;
    }

    public int getScreenHeight() {
        return this.textAreaHeight;
    }

    public int getLineHeight() {
        return this.contentPaddingLeft + this.extraOffset;
    }
    private boolean brightShow = false;
    private int drawState = 0;
    private boolean isListenSettingHide = false;
    private DrawHelper drawHelper;
    private int layoutState;

    // ---- current page, posted updates and scroll state ----

    /** The page in the centre slot, as PageFetcher asks for it. */
    @Override
    public TextPage getCurrentPage2() {
        return pageCache == null ? null : pageCache.peek(CURRENT_PAGE_POS);
    }

    /** Tells the page listener of a turn (1 forward, 2 back) after the current frame. */
    private void postPageChange(final int turn) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pageListener != null) {
                    pageListener.onPageChanged(turn);
                }
            }
        });
    }

    /** Refreshes the page headers (chapter name, progress) after a turn. */
    private void postUpdateIndex() {
        post(new Runnable() {
            @Override
            public void run() {
                if (pageCache != null) {
                    refreshHeaders();
                }
            }
        });
    }

    private void postRefreshPages() {
        // Page refresh on the next loop turn, which then debounces for 300 ms.
        post(new Runnable() {
            @Override
            public void run() {
                refreshPages();
            }
        });
    }

    private void scheduleRedraw() {
        postInvalidate();
    }

    private boolean hasPageSlots() {
        return drawers != null;
    }

    private boolean hasFling() {
        // A fling or curl Scroller still running.
        return scroller != null && !scroller.isFinished();
    }

    private boolean isScrollingNow() {
        // Either the main Scroller or the linear pageScroller still running.
        return hasFling() || (pageScroller != null && !pageScroller.isFinished());
    }

    private void stopScrollers() {
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        if (pageScroller != null) {
            pageScroller.forceFinished(true);
        }
    }
}
