package com.tormelin.bookread.text.textpanel;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Scroller;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.BookNoteLoader;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.PageAnimator;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterScoreHolder;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.warehouse.PageSlot;
import com.tormelin.bookread.text.warehouse.PageSource;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TextDraw extends View implements
		GestureDetector.OnGestureListener, PageSource, PageDrawable {

	/**
	 * Values of chapterSwitcherState. The animation code moves MODE_PREV and MODE_NEXT to
	 * MODE_CURRENT once their trigger point is passed.
	 */
	public static int MODE_DEFAULT = 0;
	public static int MODE_PREV = 1;
	public static int MODE_NEXT = 2;
	public static int MODE_CURRENT = 3;

	public static final int DEFAULT_PADDING = ReaderUtils.dpToPxRounded(8.0F);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int extraOffset;
	private PageAnimator pageAnimator;

	private PageChangeListener pageListener;

	private ReadSettings settings;

	/**
	 * Five slots. Slot 2 is the centre page in page mode 1, and slots 1 to 3 feed the drawers.
	 */
	private PageRing<TextPage> pageCache = new PageRing<>(5);
	private float downX = 0;
	private float drawYStart = 0;
	private int contentPaddingLeft;
	PageSlot[] drawers;
	private int mPageMode = 0;
	private Rect drawRect;
	private Rect clipRect;
	private boolean isPaging = false;
	private int lastTurnDirection;
	private PageOverlay overlayDrawer;
	private Scroller scroller;
	private Scroller mPageScroller;

	private NoteLayout mScrollController;
	private int contentPaddingTop = 0;

	private long lastScrollTime;
	private boolean isFlipping;
	private boolean hasSelectEnd;
	private boolean touchConsumed;
	private boolean longPressTriggered;
	private boolean chapterJumpEnabled;
	private Runnable pendingRunnable;
	private PageDecorator pageDecorator;
	private float lastTouchY;
	private float lastTouchX;
	private long touchDownTime;
	private Handler uiHandler = null;
	private Handler eventHandler = null;
	private ScrollRunnable loaderTask = new ScrollRunnable();
	private boolean isCancelled = false;
	private volatile boolean isTurning = false;
	private boolean isAnimatingScroll2 = false;
	private boolean layoutDone = false;
	private boolean isAnimatingScroll = false;
	private PointF touchPoint = new PointF();
	private boolean hasPendingTurn = false;
	private boolean isNoteMode = false;
	private boolean selectionStarted = false;
	private boolean menuShowing = false;
	private int touchSlotIndex = -1;
	private boolean isDetached = false;
	private boolean needRelayout = false;
	private long lastDrawTime = 0L;
	private int chapterSwitcherState = TextDraw.MODE_DEFAULT;
	private ArrayList<TextPage> pendingPages = null;
	private boolean isLayoutDirty = false;
	private Handler hideHandler = null;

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
	 * Returns false, and starts no scroll, when the cache is empty, when the page at relative slot
	 * 1 has no paragraphs, or while any scroll or turn animation runs. Each call restarts the
	 * one-second hide timer.
	 */
	public boolean startPageTurn(boolean fromUser) throws IOException {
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

			if (isAnimatingScroll2 || isTurning || isAnimatingScroll) {
				return false;
			}
		} else {
			// drawYStart >= 0 means the view is already at the top, so there is nothing to scroll
			// back. A refresh is scheduled instead.
			if (this.drawYStart >= 0) {
				scheduleRefreshUser(fromUser);
				return false;
			}

		}
		loaderTask.startScroll(-1);

		return true;
	}

	public void updateTextSize() {
		float scale = getContext().getResources().getDisplayMetrics().scaledDensity;

		// The value is rounded to the nearest pixel. Worked number: font size 18 and scaledDensity
		// 2 give (18 + 12) * 2 + 0.5 = 60.5, which becomes 60. The same field is used as the paint
		// text size and as the line x offset in getReadPosition.
		this.contentPaddingLeft = Float.valueOf(
				(settings.getFontSize() + 12) * scale + 0.5f).intValue();

		this.paint.setTextSize(contentPaddingLeft);
	}

	public void cancelScroll() {
		 // Does nothing while isAnimatingScroll is set.
		 if (isAnimatingScroll == false)
		{
			isAnimatingScroll2 = false;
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

	public static class PageInfo {
		public int index = 0;
		public float offset = 0;
	}

	/**
	 * In page mode 1 the page is always the centre slot 2 at offset 0, whatever the offset passed
	 * in.
	 */
	public final void resolvePageInfo(PageInfo info, final float yOffset) {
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
		if (!hasNoteSelected()) {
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
		// A page with no valid start offset counts as pending, before chapter info is checked.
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
		if (startOffset <= 0) {
			return false;
		}

		// A note is pending when it lies at or after this page's last end offset in the same
		// chapter, or when its chapter index is lower than the page's chapter index.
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
			// In page mode 1 emptiness is judged by relative slot 3. A dirty page counts as empty
			// even if it has paragraphs.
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
		// scrollTo is undone only when mPageMode is not 0. drawYStart and the page bitmaps are
		// always reset.
		if (mPageMode != 0) {
			scrollTo(0, 0);
			this.mPageMode = 0;
		}
		this.drawYStart = 0;
		resetPageBitmaps();
	}

	int indexOfPage(TextPage pageBitmap) {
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
		if (settings.getPageMode() == 1) {
			TextPage page = pageCache.getRelative(2);
			if (page != null && y >= page.getStartY() && y <= page.getEndY()) {

				ret = page.isTouchOnTextLink(y);
			}
		} else {
			if (pageCache.size() == 0) {
				return false;
			}
			// This maps the touch y into the same offset space as drawYStart. The sign of
			// drawYStart decides whether y is subtracted or added.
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
			// An empty page falls back to the page before it, except at index 0, which has none.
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
					// An empty page takes its position from the last paragraph of the previous
					// page, at line index getLayoutMode() - 1. pos needs at least two slots.
					// pos[1] is 10000 when the page has no chapter info. On an exception the error
					// is logged and pos may be left partly written.
					if (curPage.getParagraphs().size() == 0) {
						TextPage prevPage = pageCache.get((index - 1));
						TxtParagraph para = (TxtParagraph) prevPage
								.getParagraphs().getLast();
						pos[0] = para.getStartOffsetOf(para.getLayoutMode() - 1);
					} else {
						TextPage.ParaInfo paraInfo = curPage.getParaInfoAt(info.offset,
								this.settings.getTextWidth(),
								this.contentPaddingLeft + extraOffset);
						TxtParagraph para = (TxtParagraph) curPage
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
		// Both slots are zeroed first, so callers read 0 when there is no centre page.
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
			StringBuilder noteText = buildNoteText(pageCache.getRelative(2),
					myNote);
			if (noteText != null) {
				sbSelectedText.append(noteText.toString());
			}
		} else {
			// Only pages on screen add text. Each added text is expected to end in one separator
			// character, which is removed below.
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
		ChapterScoreHolder customScorer = findTitleLineOnScreen();
		if (customScorer != null) {
			customScorer.submitComment();
		}
	}

	@Override
	public void onPageDrawn(TextPage pageBitmap) {
		if (pageBitmap == null) {
			return;
		}
		if (pageCache == null || pageCache.size() == 0) {
			return;
		}

		if (pageCache == null || pageCache.size() == 0) {
			return;
		}

		if (this.isAnimatingScroll2 || this.isFlipping || this.isCancelled) {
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

		// Only this method touches the flag, and it only sets it. So message 3327 is sent once,
		// while the flag stays false, not on every page draw.
		if (isLayoutDirty == false) {
			isLayoutDirty = true;
			eventHandler.sendEmptyMessage(3327);
		}
	}

	public int getLineOffset(int address) {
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
		if (pageCache == null)
			return 0;
		try {
			if (pageCache.getRelative(2).getParagraphs().size() == 0) {
				TxtParagraph txtLineInfo = (TxtParagraph) pageCache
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
		boolean isChapterEnd = false;
		if (settings.getPageMode() != 1) {
			if (pageCache == null || pageCache.size() == 0) {
				isChapterEnd = true;
				return isChapterEnd;
			}
		}
		PageInfo info = getPageOffset(drawYStart, false);
		try {

			// An index past the ring or an empty last page means chapter end. So does a chapter
			// with a preview. A NullPointerException is logged and gives false.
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
				if (y >= mPageScroller.getFinalY() / 3 * 2
						&& chapterSwitcherState == MODE_PREV) {
					reloadIfNeeded();
					chapterSwitcherState = MODE_CURRENT;
				}
				if (y == mPageScroller.getFinalY()) {
					isAnimatingScroll2 = false;
					lastTouchY = 0f;
					pageAnimator.flingTo(0f, 0f);
					isAnimatingScroll = false;
					if (this.hasNoPreview()) {
						if (this.hasNextPage()) {
							this.scrollOnce(false);
						} else {
							this.reloadPages();
							isAnimatingScroll2 = false;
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
					// The scroller can reach its end point before isFinished() reports it.
					// Aborting there ends the turn on the same frame.
					if (x == scroller.getFinalX()
							&& y == scroller.getFinalY()) {
						scroller.abortAnimation();
						finish = true;
					}
					if (finish) {
						isAnimatingScroll = false;
						isAnimatingScroll2 = false;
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
						isAnimatingScroll2 = false;
						pageAnimator.setActive(false);
						pageAnimator.stop();
						postRefreshPages();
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

		boolean empty = pageCache.size() == 0;
		if (empty) {
			eventHandler.sendEmptyMessage(3328);
			uiHandler.sendEmptyMessage(0);
		}

		// The old page is read before put() replaces it, and only recycled afterwards, so it is
		// never recycled while still in the ring.
		final TextPage oldPage = pageCache.getRelative(pageIndex);
		pageCache.put(page, pageIndex);

		recycleParagraph(oldPage);

		page.setPageInvalidate(this);
		attachPageView(page);
		page.bindAttachView();
		if ((pageIndex >= 1) && pageIndex < 4) {
			drawers[pageIndex - 1].setPage(page);
		}

		layoutAttachViews();

		if (pageListener != null) {
			pageListener.notifyChanged(0);
		}
		if (empty) {
			hideAttachViewsLater();
		}
	}

	@Override
	public TextPage getPage(boolean drawing) {
		if (pageCache == null)
			return null;
		if (settings.getPageMode() != 0) {
			return pageCache.getRelative(2);
		} else {
			// While drawing, the page is looked up half a view height above drawYStart.
			PageInfo info = getPageOffset(drawYStart
					- (drawing ? getHeight() / 2 : 0), false);
			TextPage pagePage = pageCache.get(info.index);
			return pagePage;
		}
	}

	/**
	 * Views may only be touched on the main thread, so the attach view is hidden only there.
	 * Paragraph recycling is always posted. The weak reference keeps the queued runnable from
	 * holding this view; if the view is gone, the page is not recycled.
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

	public void startTurnPage(int direction) {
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
		// Pages are assigned after the animator is moved to the target point and before finish()
		// is called.
		assignCurrentPages();
		pageAnimator.finish(point.x, point.y, false);
	}

	public int getCurPageIndex() {
		int index = 0;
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
		for (int i = 0; i < 5; i++) {
			TextPage curPage = pageCache.get(i);
			// Pages whose last draw Y is -100 are left out. The loop assumes five slots, the
			// ring's capacity.
			if (curPage == null || curPage.getLastDrawY() == -100) {
				continue;
			}
			pages.add(curPage);
		}
		return pages;
	}

}
