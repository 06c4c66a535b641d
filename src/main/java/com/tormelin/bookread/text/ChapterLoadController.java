/*
 * Tracks which chapter and page the activity is showing and reacts when either changes. Gesture
 * callbacks (onPageChanged, onContentReset) prepare or recycle chapters, pause the reading timer
 * and call updateChapter, which runs chapter-shown handling and a possible auto-buy load once per
 * new chapter index. Every path ends in a 300 ms debounced refresh that updates the banner and the
 * end-recommend visibility only when the page index differs from the last one handled. The
 * activity is held weakly, so each step first returns quietly if it is gone; reset clears both
 * remembered values.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.GestureHelper;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.warehouse.ChapterWarehouse;
import com.tormelin.common.BookPurchaseUtils;
import com.tormelin.frame.MainThreadHelper;

import java.lang.ref.WeakReference;

public class ChapterLoadController implements GestureHelper {


    private WeakReference<TextViewerActivity> activityRef;
    private Runnable refreshTask;

    private BookChapterInfo lastChapter;
    private int lastPageHash;

    public ChapterLoadController(TextViewerActivity reader) {
        this.activityRef = new WeakReference<>(reader);
        final WeakReference<ChapterLoadController> self = new WeakReference<>(this);
        // The task reaches the controller through a weak reference, so a posted task that has not
        // run yet does not keep the controller alive; if the controller was collected, the task
        // does nothing.
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                ChapterLoadController controller = self.get();
                if (controller == null) {
                    return;
                }
                controller.refresh();
            }
        };
    }

    private void scheduleRefresh() {
        // Removing the pending task first makes this a debounce: several calls within 300 ms give
        // one refresh, 300 ms after the last call.
        MainThreadHelper.removeCallbacks(refreshTask);
        MainThreadHelper.postDelayed(refreshTask, 300);
    }

    private void refresh() {
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        TextPage currentBitmap = activity.getCurrentPage();
        if (currentBitmap == null) {
            return;
        }
        // A page index equal to the last one handled means nothing changed, so the banner and
        // recommend state are left as they are.
        if (currentBitmap.pageIndex == lastPageHash) {
            return;
        }

        updatePage(currentBitmap);

        // Recorded only after updatePage, and not when the activity or page was missing, so those
        // cases are retried on the next refresh.
        lastPageHash = currentBitmap.pageIndex;
    }

    private void updatePage(TextPage currentBitmap) {
        if (currentBitmap == null) {
            return;
        }
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        activity.updateBannerVisibility();

        currentBitmap.releaseParagraphs();

        if (currentBitmap.getChapterInfo() == null || currentBitmap.getParagraphs() == null) {
            return;
        }

        boolean hasRecommend = false;
        hasRecommend = currentBitmap.hasEndRecommend();
        // The activity is told the content is visible exactly when the page has no end
        // recommendation.
        activity.onVisibilityChanged(!hasRecommend);
    }

    @Override
    public void onPageChanged(int offset) {
        final TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // A nonzero offset means a move away from the current position, so chapters are recycled
        // and chapter tracking runs (which also schedules the refresh); offset 0 needs only the
        // page refresh.
        if (offset != 0) {
            activity.recycleChapters();
            activity.pauseReadingTimer();
            updateChapter();
        } else {
            scheduleRefresh();
        }
    }

    @Override
    public void onContentReset() {
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.prepareChapters();
        activity.pauseReadingTimer();
        updateChapter();
    }

    public void updateChapter() {
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        BookChapterInfo chapterInfo = activity.getCurrentChapter();
        if (chapterInfo == null) {
            return;
        }
        // Chapter-shown handling and auto-buy run once per change of chapter index, not on every
        // page turn inside one chapter.
        if (lastChapter == null || lastChapter.chapterIndex != chapterInfo.chapterIndex) {
            activity.onChapterShown(chapterInfo);
            // Auto-buy needs all of: mode 1 with the book recorded for it, a preview chapter, enough
            // balance, lockType 0, and a book not already bought whole.
            if (ReadSettings.getInstance().getAutoBuyMode() == 1
                    && BookPurchaseUtils.isAutoPurchase(chapterInfo.bookId)
                    && chapterInfo.hasPreview()
                    && chapterInfo.hasEnoughMoney()
                    && chapterInfo.lockType == 0
                    && !BookPurchaseUtils.isBookBought(chapterInfo.bookId)) {
                ChapterWarehouse.ChapterLoadCallback option = new ChapterWarehouse.ChapterLoadCallback();
                option.auto = true;
                // -100 when there is no previous chapter or the move was backward (last 5, now 4);
                // 0 when moving forward (last 4, now 5).
                option.position = lastChapter == null || lastChapter.chapterIndex > chapterInfo.chapterIndex ? -100 : 0;
                activity.loadChapter(chapterInfo.chapterIndex, 2, option);
            }
        }
        // Stored on every call, even when the index is unchanged, so the next comparison uses the
        // latest chapter object.
        lastChapter = chapterInfo;
        scheduleRefresh();
    }

    public void reset() {
        lastChapter = null;
        lastPageHash = 0;
    }
}
