/*
 * Writes two chapter files for one book, opens the text viewer on the second, and taps the left
 * side of the page. It then expects the shown page to belong to the first chapter and to carry its
 * paragraphs. Process-wide setup comes before the activity is built. Idling the main looper lets
 * the posted layout and loading work run before each assertion.
 */
package com.tormelin.bookread.text.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.bookread.text.PoolRegistry;
import com.tormelin.bookread.text.TextViewerActivity;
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
public class ChapterWarehouseTest {

    /**
     * Writes the text as UTF-8 to files/download/5001/<name>, creating the directory if needed.
     * The directory name matches the book id given in the intent.
     */
    private File chapterFile(String name, String text) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/5001");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A chapter opened anew (as after buying it in place) turns back, by a tap on the left of the page, into the previous chapter's end. */
    @Test
    public void chapterOpenedAnewTurnsBackIntoThePreviousChapter() throws Exception {
        // Process-wide setup is done before the activity is built, in the order shown.
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        // The names 0.txt and 1.txt line up with chapter indexes 0 and 1 used by the test.
        chapterFile("0.txt", "Chapter 1 The Logbook\n\nThe lamp turned all night, and Ada counted the ships.\nAt dawn she found the logbook under the stairs, its last page dated a week ahead.\nShe read the weather it promised and went out to check the shutters.\n");
        File second = chapterFile("1.txt", "Chapter 2 The First Storm\n\nThe sky went grey at noon, exactly as the book had said.\nAda tied the boat, filled the lamp and waited.\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class);
        intent.putExtra(TextViewerActivity.EXTRA_FILE_PATH, second.getPath());
        intent.putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001");
        intent.putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        intent.putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        // setup() drives the activity through create, start, resume and visible. Idling the looper
        // afterwards runs the posted work, so the first page exists before its chapter index is
        // checked.
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentPage().getChapterInfo().chapterIndex);

        View page = activity.findViewById(com.tormelin.bookread.R.id.text_draw);
        // A point 10% across and half way down lies on the left part of the page, the side the
        // test expects to turn back.
        float x = page.getWidth() * 0.1f, y = page.getHeight() * 0.5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap with no movement.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Two seconds of looper time let the page turn, and the loading of the previous chapter,
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TextPage shown = activity.getCurrentPage();
        assertEquals(0, shown.getChapterInfo().chapterIndex);
        // A non-empty paragraph list shows that the previous chapter's text was loaded, not only
        // its index set.
        assertTrue(shown.getParagraphs().size() > 0);
    }
}
