/*
 * Drives the page view, text_draw, of TextViewerActivity with synthetic touches on a two-chapter
 * local book: each test supplies 0.txt and 1.txt is fixed. The tests cover a middle tap toggling
 * the menu, a right tap and a swipe crossing the chapter boundary, a swipe in turn mode 3 leaving
 * the view idle, TextDraw's five-page cache dropping pages, and a middle tap just above a
 * paragraph end mark. open writes the files and builds the activity. touch sends one gesture and
 * then runs 2 s of looper time.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTurnTest {

    /**
     * Writes the text as UTF-8 and replaces any earlier file of that name.
     */
    private static void write(File dir, String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Taps or swipes at half the view's height.
     */
    private static void touch(View v, float x0, float x1) {
        touch(v, x0, x1, v.getHeight() / 2f);
    }

    /**
     * Sends DOWN at x0, five MOVE events evenly spaced toward x1, then UP at x1 100 ms after DOWN.
     * Example: x0 20 and x1 80 give moves at 32, 44, 56, 68 and 80. The 2 s idle lets any turn
     * animation finish before the checks.
     */
    private static void touch(View v, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Equal positions make a tap, with no MOVE events.
        if (x0 != x1) {
            for (int i = 1; i <= 5; i++) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y, 0));
            }
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private TextViewerActivity open(String firstChapter) throws Exception {
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/5001");
        dir.mkdirs();
        write(dir, "0.txt", firstChapter);
        write(dir, "1.txt", "The storm came at noon.\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, new File(dir, "0.txt").getPath())
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // One second of looper time lets layout and typesetting finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void middleTapShowsTheMenuAndTheNextTapOnThePageClosesIt() throws Exception {
        TextViewerActivity activity = open("The lamp turned all night.\n");
        View page = activity.findViewById(com.tormelin.bookread.R.id.text_draw);
        View menu = activity.findViewById(com.tormelin.bookread.R.id.tool);

        touch(page, page.getWidth() * 0.5f, page.getWidth() * 0.5f);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.tormelin.bookread.R.id.top_title_panel).getVisibility());

        // With the menu open, a tap at 90% of the width only closes it: the chapter index stays 0.
        touch(page, page.getWidth() * 0.9f, page.getWidth() * 0.9f);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0, activity.getCurrentPage().getChapterInfo().chapterIndex);
    }

    @Test
    public void tapAndSwipeTurnAcrossTheChapterEnd() throws Exception {
        TextViewerActivity activity = open("The lamp turned all night.\n");
        View page = activity.findViewById(com.tormelin.bookread.R.id.text_draw);

        // The first chapter is one line long, so a right-side tap moves into chapter 1.
        touch(page, page.getWidth() * 0.9f, page.getWidth() * 0.9f);
        assertEquals(1, activity.getCurrentPage().getChapterInfo().chapterIndex);

        // A left-to-right swipe from 20% to 80% of the width turns back into chapter 0.
        touch(page, page.getWidth() * 0.2f, page.getWidth() * 0.8f);
        assertEquals(0, activity.getCurrentPage().getChapterInfo().chapterIndex);
    }

    /** A swipe in page mode starts no scroll, so once it is handled the page is idle again. */
    @Test
    public void swipeInPageModeLeavesThePageIdle() throws Exception {
        // Mode 3 is set on the singleton before the activity opens, so the view starts in it.
        ReadSettings.getInstance().setPageTurnMode(3);
        TextDraw page = open("The lamp turned all night.\n").findViewById(com.tormelin.bookread.R.id.text_draw);

        // A right-to-left swipe.
        touch(page, page.getWidth() * 0.8f, page.getWidth() * 0.2f);
        assertTrue(page.isIdle2());
    }

    /** A full cache of five scrolled pages drops the page at the other end from the one added. */
    @Test
    public void fullScrollCacheDropsThePageAtTheOtherEnd() throws Exception {
        // Mode 2 is set before opening so the view keeps scrolled pages in its cache.
        ReadSettings.getInstance().setPageTurnMode(2);
        TextDraw draw = open("The lamp turned all night.\n").findViewById(com.tormelin.bookread.R.id.text_draw);
        // Emptying the cache first makes the counts below exact.
        draw.clearPages();
        TextPage[] pages = new TextPage[7];
        for (int i = 0; i < 7; i++) {
            pages[i] = new TextPage(draw.getWidth(), draw.getHeight(), draw.getHeight());
        }
        // Adds pages[1] to pages[6] at the end, each linked back to the one before. With room for
        // five, adding pages[6] drops pages[1] from the front, leaving pages[2] to pages[6].
        for (int i = 1; i < 7; i++) {
            pages[i].prevPage = i > 1 ? pages[i - 1] : null;
            draw.insertPage(1, pages[i]);
        }
        assertSame(pages[2], draw.getPageBitmaps().getFirst());

        // pages[0] is linked ahead of pages[2] and added at the front. That drops pages[6] from
        // the end, leaving pages[0] then pages[2] to pages[5].
        pages[0].nextPage = pages[2];
        draw.insertPage(-1, pages[0]);
        assertSame(pages[0], draw.getPageBitmaps().getFirst());
        assertSame(pages[5], draw.getPageBitmaps().lastPage());
    }

    /**
     * A tap in the middle opens the menu also just above a paragraph's end mark: the mark takes only taps on it
     * where the page draws it (the page starts at the content top, 30 px down; here the last paragraph's mark
     * is drawn at about x 100, y 250).
     */
    @Test
    public void middleTapAboveAParagraphEndShowsTheMenu() throws Exception {
        // Three longer paragraphs push the last paragraph's end mark down to the spot described
        // above.
        TextViewerActivity activity = open("The sky went grey at noon, exactly as the book had said.\nAda tied the boat, filled the lamp and waited.\n"
                + "The storm came at six, and the page for the next day filled with new ink.\n");
        View page = activity.findViewById(com.tormelin.bookread.R.id.text_draw);

        // 30% of the width and 47% of the height is the point just above the last end mark.
        touch(page, page.getWidth() * 0.3f, page.getWidth() * 0.3f, page.getHeight() * 0.47f);
        assertEquals(View.VISIBLE, activity.findViewById(com.tormelin.bookread.R.id.tool).getVisibility());
    }
}
