/*
 * Opens TextViewerActivity on a chapter file written to the app's files directory, then checks the
 * laid-out TextPage and what PageSlot draws into the page's bitmap. Each test inits AppEnv and the
 * pools before opening. The native-graphics tests clear the bitmap and count its non-transparent
 * pixels after one draw.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.warehouse.PageSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextViewerActivityTest {

    /**
     * Writes the text as UTF-8 under files/download/5001, replacing any earlier file of that name.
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

    /**
     * Opens the file as a local book at the given chapter, named "Chapter " plus chapter+1 (0
     * gives Chapter 1), then idles the main looper once so work posted during setup runs before
     * the page is read.
     */
    private TextViewerActivity open(File file, int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class);
        intent.putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath());
        intent.putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001");
        intent.putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper");
        intent.putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, chapter);
        intent.putExtra(TextViewerActivity.EXTRA_CHAPTER_NAME, "Chapter " + (chapter + 1));
        intent.putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        ActivityController<TextViewerActivity> controller = Robolectric.buildActivity(TextViewerActivity.class, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void opensChapterFileIntoPages() throws Exception {
        // Sends log output to stdout for this run.
        ShadowLog.stream = System.out;
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File file = chapterFile("0.txt", "The lamp turned all night, and Ada counted the ships.\nAt dawn she wrote them down.\n");
        TextViewerActivity activity = open(file, 0);
        TextPage page = activity.getCurrentPage();
        assertNotNull(page);
        assertEquals(0, page.getChapterInfo().chapterIndex);
        assertTrue(page.getParagraphs() != null && !page.getParagraphs().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slotDrawsThePageTextIntoItsBitmap() throws Exception {
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File file = chapterFile("0.txt", "The lamp turned all night, and Ada counted the ships.\n");
        TextPage page = open(file, 0).getCurrentPage();
        PageSlot slot = new PageSlot();
        slot.bindPage(page);
        Bitmap bitmap = page.getBitmap();
        // Clears the page bitmap to transparent and flags a redraw, so any ink found later comes
        // from this draw.
        bitmap.eraseColor(0);
        page.needRedraw = true;
        // The canvas wraps a separate bitmap of the same size; the check reads the page's own
        // bitmap.
        slot.draw(new Canvas(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)), 0, 0, null);
        int inked = 0;
        // Samples every second row and column, a quarter of the pixels, and counts the
        // non-transparent ones.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) != 0) {
                    inked++;
                }
            }
        }
        assertTrue("text pixels: " + inked, inked > 50);
        // The draw clears the redraw flag.
        assertTrue(!page.needRedraw);
    }

    /** The chapter title on a chapter's first page is drawn inside the page, below its top margin, not cut at the page's top. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterTitleIsDrawnBelowThePageTop() throws Exception {
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        TextPage page = open(chapterFile("0.txt", "The lamp turned all night.\n"), 0).getCurrentPage();
        assertTrue(page.getHeader() != null);
        PageSlot slot = new PageSlot();
        slot.bindPage(page);
        page.getBitmap().eraseColor(0);
        page.needRedraw = true;
        slot.draw(new Canvas(Bitmap.createBitmap(page.getBitmap().getWidth(), page.getBitmap().getHeight(), Bitmap.Config.ARGB_8888)), 0, 0, null);
        int top = -1;
        // Scans rows from the top and stops at the first row with any inked pixel; top stays -1 if
        // there is none.
        for (int y = 0; y < page.getBitmap().getHeight() && top < 0; y++) {
            for (int x = 0; x < page.getBitmap().getWidth(); x++) {
                if (page.getBitmap().getPixel(x, y) != 0) {
                    top = y;
                    break;
                }
            }
        }
        // The first inked row must not lie above the page's start y.
        assertTrue("title ink from row " + top, top >= page.getStartY());
    }
}
