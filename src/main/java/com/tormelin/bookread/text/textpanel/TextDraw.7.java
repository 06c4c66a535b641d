package com.tormelin.bookread.text.textpanel;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.tormelin.bookread.BookNoteLoader;
import com.tormelin.bookread.R;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.common.ReaderRegistry;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.PagebitmapAttachView;
import com.tormelin.bookread.text.ReadPositionHistory;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.warehouse.PageFetcher;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectFactoryDefaults;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class TextDraw extends View implements GestureDetector.OnGestureListener,
        PageSource, PageDrawable {

    private static final boolean DEBUG_ENABLED = false;
    private static final int DIRECTION_BACKWARD = -1;
    // 页面分割->目前占据的屏
    public static final int CURRENT_PAGE_POS = 2;

    static public int DEFAULT_FONTSIZE_PX = TextLayoutConfig.getDefaultTextSize();
    public static int MODE_DEFAULT = 0;
    public static int MODE_PREV = 1;
    public static int MODE_NEXT = 2;
    public static int MODE_CURRENT = 3;

    public static final int DEFAULT_PADDING;

    static {
        DEFAULT_PADDING = ReaderUtils.dpToPxRounded(8.0F);
    }

    private long lastEventTime;
    private int touchSlop;
    private ObjectPool<PagebitmapAttachView> attachViewPool;
    private PageAnimator pageAnimator;
    private TextDrawListener textDrawListener;
    private PageSlot adjacentSlot;
    private boolean isFlipRequested;
    private boolean isFlipping;
    private GestureDetector gestureDetector;
    private boolean hasPendingFlip;
    private boolean isPaging;
    private Runnable refreshRunnable;
    private PageListener pageListener;
    private GestureHelper gestureHelper;
    private NoteLayout noteLayout;
    private ReadSettings settings;
    private int leftMargin;
    private Scroller pageScroller;
    private int textWidth;
    private Scroller rollingScroller;
    private int topMargin;
    private final byte[] lock = new byte[0];
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float drawYStart = 0.0F;
    private float[] drawYBounds = new float[2];
    private int startIndex = -1;
    private int endIndex = -1;
    private Handler eventHandler = null;
    private int contentHeight = -1;
    /**
     * Five slots with the current page at CURRENT_PAGE_POS (2). Slot 3 is read as the next page
     * and slots 0 to 4 as the whole window in page mode.
     */
    private PageRing<TextPage> pageCache = new PageRing<>(5);
    private volatile boolean isStopped = false;
    private String keywords = null;
    private ScrollRunnable scrollRunnable = new ScrollRunnable();
    private boolean isLayoutReady = false;
    private volatile boolean isBusy = false;
    private boolean isScrolling = false;
    private Context context = null;
    private int flipMode = 0;
    private boolean hasPendingTop = false;
    private boolean hasPendingBottom = false;
    private boolean isLongPressing = false;
    private boolean isBarDragging = false;
    private boolean isDrawEnabled = true;
    private boolean isMenuShowing = false;
    private boolean isChapterEnd = false;
    private boolean isMarkMode = false;
    private boolean isLoadingPage = false;
    private boolean isNoteLoading = false;
    private NoteBean curNoteBean = null;
    private ReadPositionHistory positionHistory = new ReadPositionHistory();
    private boolean isAnimating = false;
    private boolean isRollingShow = false;
    private boolean isRollingPanelVisible = false;
    private boolean isSearching = false;
    private float highlightY = 0.0F;
    private boolean isHighlighted = false;
    private boolean isCancelled = false;
    private boolean autoRefresh = true;
    private int lastDirection = 0;
    private long pressTime = 0L;
    private ArrayList<TextPage> pageList = null;
    private boolean isLayoutDirty = false;
    private boolean isScrollDirty = false;
    private boolean hasAttachViews = false;
    private Handler hideHandler = null;
    private final int invalidPosition;
    private float rollingOffset;
    private float touchDownX;
    private float touchDownY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean isRollingTouched;
    private int rollingStep;
    private int rollingInterval;
    private Bitmap rollLineBitmap;
    private volatile boolean isRollingPaused;
    private int lastCharIndex;
    private long lastParaStart;
    private long lastRollTime;
    private boolean isFirstRoll;
    private Runnable layoutRunnable;
    private boolean attachViewsEnabled;
    private Runnable slideRunnable;
    private NoteLayout.Callback noteCallback;
    PageSlot[] drawers;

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

    public static class PageInfo {
        public int index = 0;
        public float offset = 0.0F;
    }

    public boolean continueToNextPage() {
        if (pageCache == null) {
            return false;
        }
        Handler hideHandler = this.hideHandler;
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
            // Each call cancels and reposts message 0, so the hide handler fires one second after
            // the last call.
            this.hideHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        // Without hasNoPreview the flip is cancelled and false is returned.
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
        // An empty or missing next page ends the flip, requests a redraw, and still returns true.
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
        // The next scroll step is scheduled only when no scroll, busy work or page load is
        // running; otherwise the call returns false with the flags untouched.
        if (!isScrolling && !isBusy && !isLoadingPage) {
            scrollRunnable.schedule(1);
            return true;
        }
        return false;
    }

    public void setHEshow(boolean isShow) {
        if (!isShow) {
            hasPendingTop = false;
            hasPendingBottom = false;
        }
    }

    public void setKeywords(String kw) {
        keywords = kw;
        int readMode = settings.getReadMode();
        int i = 0;
        // Scroll mode updates every cached page. Other modes update the five fixed slots, some of
        // which may be null.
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
        // While sliding, showing the panel stops the rolling scroller and hiding it resumes with
        // one step.
        if (isSliding()) {
            if (isVisable) {
                rollingScroller.forceFinished(true);
            } else {
                scrollOnce(false);
            }
        }
    }

    /**
     * Turning rolling on or off also clears any scroll offset, touch and in-progress scroll, so
     * the new mode starts from rest.
     */
    public void setRollingShow(boolean isRollingShow) {
        this.isRollingShow = isRollingShow;
        postRefreshAttachViews();
        rollingScroller.forceFinished(true);
        rollingOffset = 0.0F;
        isScrolling = false;
        isRollingTouched = false;
        postInvalidate();
    }

    public void init(Context context) {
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
                return ObjectFactoryDefaults.create(this, context);
            }

            @Override
            public void release(Object object) {
                ObjectFactoryDefaults.release(this, object);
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
        pageScroller = new Scroller(getContext(), new LinearInterpolator());
        rollingScroller = new Scroller(getContext(), new LinearInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rollLineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_roll_line);
        clearCachedState();
        autoRefresh = true;
        gestureHelper = new GestureHelper(context);
        // This static value is overwritten with the current text style size, so it is shared by
        // every instance.
        DEFAULT_FONTSIZE_PX = (int) TextStyle.getInstance().getTextSize();
        noteLayout = new NoteLayout(noteCallback);
        refreshTextMetrics();
        updateLayoutSize();
    }

    /**
     * All five slots are reset in place and attach views are hidden afterwards; the cache itself
     * is kept.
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
        // A redraw is requested only when the next page in slot 3 is flagged for one.
        TextPage page = pageCache.getSlot(3);
        if (page != null && page.needRedraw) {
            refreshPages();
        }
    }

    /**
     * True when the loaded pages hold fewer than 10 characters of text.
     */
    public boolean isContentTooShort() {
        // Special paragraphs are not counted. A missing cache counts as too short. Page mode sums
        // slots 0 to 4 and other modes sum the cached pages; for example, 9 characters gives true
        // and 10 gives false.
        PageRing<TextPage> pages = pageCache;
        boolean result = true;
        int total;
        if (pages != null) {
            if (settings.getReadMode() == 1) {
                total = 0;
                for (int i = 0; i <= 4; i++) {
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

    /**
     * Pending layout and refresh runnables are removed first, so neither can run against released
     * slots.
     */
    public void destroy() {
        removeRunnable(layoutRunnable);
        removeRunnable(refreshRunnable);
        attachViewPool = null;
        for (PageSlot slot : drawers) {
            if (slot != null) {
                slot.release();
            }
        }
    }

    /**
     * Only in page mode: once the page scroller has finished while isScrolling is still set, the
     * scroll flags are cleared and the view is marked stopped. It returns whether a scroll is
     * still in progress.
     */
    public boolean checkScrollFinished() {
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
        PageRing<TextPage> pages = pageCache;
        if (pages != null && pages.size() != 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                TextPage page = pageCache.get(i);
                // A page counts only when it is both loaded and flagged for redraw.
                if (page != null && page.isLoaded() && page.needRedraw) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean locateSentence(long paraStartPosition, int charIndex) {
        if (isIdle2() && (lastCharIndex != charIndex || lastParaStart != paraStartPosition)) {
            // In scroll mode at the chapter top, the first-line offset is taken off drawYStart
            // before measuring. It is skipped for a paragraph start of -2, the same value as
            // invalidPosition.
            if (isAtChapterTop() && settings.getReadMode() == 0 && paraStartPosition != -2L) {
                drawYStart -= getFirstLineOffset();
            }
            // These are recorded before the search runs, so a repeat call with the same paragraph
            // and character returns false even when this search found nothing.
            lastCharIndex = charIndex;
            lastParaStart = paraStartPosition;
            TextPage page = null;
            int end;
            float y;
            int i;
            // Scroll mode walks every cached page from drawYStart. Page mode walks only slots 2 to
            // 4 (current and later), starting from the content rect top plus padding.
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
                // Any missing or unready page on the way ends the search with false, even if a
                // later page holds the paragraph.
                if (page == null || !page.isReady()) {
                    return false;
                }
                int size = page.getParagraphs().size();
                for (int j = 0; j < size; j++) {
                    TxtParagraph paragraph = page.getParagraphs().get(j);
                    // A paragraph split across two pages appears on both with the same end
                    // position, so only its first occurrence is matched. A paragraph with no lines
                    // resets lastEnd so that the paragraph after it is never skipped.
                    if (lastEnd != paragraph.getEnd()) {
                        lastEnd = paragraph.getEnd();
                        if (paragraph.getLineCount() == 0) {
                            lastEnd = -1L;
                        }
                        if (paragraph.getStart() == paraStartPosition && !paragraph.isHidden()) {
                            // A character index past the paragraph text cannot be placed, so the
                            // search gives up.
                            if (charIndex > paragraph.getData().length()) {
                                return false;
                            }
                            if (settings.getReadMode() == 0) {
                                y += sumPageHeights(i);
                            }
                            int[] range = paragraph.getSentenceRange(charIndex);
                            // A range bound of -1 means the sentence runs to the paragraph's start
                            // or end. The upper bound is index + 1, so stop lies just after the
                            // last character.
                            if (range != null && range.length == 2) {
                                long start = range[0] == -1 ? paragraph.getStart() : paragraph.getPosition(range[0], false);
                                long stop = range[1] == -1 ? paragraph.getEnd() : paragraph.getPosition(range[1] + 1, false);
                                // The current note is reused when present; otherwise a fresh
                                // NoteBean is registered with the sentence bounds.
                                NoteBean note = BookNoteLoader.getCurrentNote();
                                if (note == null) {
                                    note = new NoteBean();
                                }
                                note.setStartPosition(start);
                                note.setEndPosition(stop);
                                note.setBookKey(settings.getBookKey());
                                BookNoteLoader.setCurrentNote(note, paragraph.getChapterIndex());
                            }
                            highlightY = y + page.getLineY(paraStartPosition, paragraph.getLineIndex(charIndex), settings.getLineHeight(), leftMargin + textWidth);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isEmpty() {
        // Scroll mode is empty with no cached pages. Page mode is empty when the current slot 2
        // has no paragraphs.
        return pageCache == null || settings.getReadMode() != 1 && pageCache.size() == 0
                || settings.getReadMode() == 1 && (pageCache.getSlot(2) == null || pageCache.getSlot(2).getParagraphs() == null || pageCache.getSlot(2).getParagraphs().size() == 0);
    }

    public final boolean isAtEnd() {
        int readMode = settings.getReadMode();
        boolean result = true;
        if (readMode != 1) {
            PageRing<TextPage> pages = pageCache;
            if (pages == null || pages.size() == 0) {
                return true;
            }
        }
        if (settings.getReadMode() == 1) {
            // In page mode the end is reached once there is no page in slot 3, the slot after the
            // current one.
            return pageCache.getSlot(3) != null ? false : result;
        }
        PageInfo pageInfo = getPageOffset(drawYStart - getHeight(), false);
        // A NullPointerException while reading the cache is logged and reported as not at end.
        try {
            TextPage page = pageCache.get(pageInfo.index);
            if (page != null && page.getParagraphs() != null && page.getParagraphs().size() != 0 && pageInfo.index != pageCache.size()) {
                // The last cached page counts as finished only once the offset has passed its
                // content height.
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
        // A new history object replaces the old one, dropping all recorded positions.
        positionHistory = null;
        positionHistory = new ReadPositionHistory();
    }

    public final boolean isLastPage() {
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
        // An empty current page counts as last. For a non-empty page, a chapter with a preview
        // also counts as last; otherwise the answer comes from isAtEnd. getChapterInfo is only
        // called on a non-empty page.
        return !(!isEmpty ? page.getChapterInfo().hasPreview() : isEmpty) ? atEnd : result;
    }

    public TextDraw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -2 is the marker locateSentence treats as no paragraph start.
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
                // A start index after the end index means the selection was dragged backwards.
                return TextDraw.this.startIndex > TextDraw.this.endIndex;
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
                return TextDraw.this.endIndex;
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
                // The right edge of the text area is the left margin plus the text width.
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
        // init must stay last in the constructor. It builds NoteLayout from noteCallback and fills
        // drawers, so both must already be assigned, and rollLineBitmap is set to null above, so
        // calling init earlier would lose the decoded bitmap.
        init(context);
    }

    public TextDraw(Context context) {
        this(context, null);
    }

    private boolean isIdle() {
        // Idle means no pending flip, search, note load, selection, open menu or bar drag.
        return !hasPendingFlip && !isSearching && !isNoteLoading && !isInSelection() && !isMenuShowing && !isBarDragging;
    }

    private void requestRefresh() {
        scheduleRefreshUser(false);
    }

    private int getBatteryBarHeight() {
        return 0;
    }

    private void refresh() {
        refreshPages();
    }

    /**
     * drawYBounds holds the lower bound at index 0 and the upper bound at index 1.
     */
    private float clampDrawYStart(float drawYStart) {
        float[] bounds = drawYBounds;
        return MathUtils.clamp(drawYStart, bounds[0], bounds[1]);
    }

    /**
     * The listener is called later on the view's message queue and is read at that time, so a
     * listener cleared before the post runs is not called.
     */
    private void notifyStateChanged(int state) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextDraw.this.textDrawListener != null) {
                    TextDraw.this.textDrawListener.onStateChanged(state);
                }
            }
        });
    }

    /**
     * The distance and offset are not consulted. Movement is refused only in page mode with a
     * cache present.
     */
    private boolean canMove(float moveDistanceY, float drawYStart) {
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
        // A note counts only while the view is idle by isIdle2.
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
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The y argument is not used.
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

    @Override
    public TextPage getCurrentPage() {
        return PageFetcher.fetchPage(this);
    }

    public boolean isRollingShow() {
        return isRollingShow;
    }

    public void markStopped() {
        isStopped = true;
    }

    @Override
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
}
