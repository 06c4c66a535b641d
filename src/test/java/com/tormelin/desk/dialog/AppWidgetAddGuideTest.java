/*
 * Opens TextViewerActivity on local chapter files and checks whether
 * BookShelfAppWidgetAddGuideDialog is attached under a ComponentsGuideVo set with chapter number
 * 2, daily times 1 and all times 3. A shadow AppWidgetManager acts as a launcher that accepts pin
 * requests and records the provider asked for. That lets the dialog's add button be followed
 * through to the pin request. The guide state carries over between opened activities, so a second
 * open of the same chapter sees the day's count already used.
 */
package com.tormelin.desk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tormelin.bookread.text.PoolRegistry;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.config.ComponentsGuideVo;
import com.tormelin.config.UserConfigInfo;
import com.tormelin.config.UserConfigManager;
import com.tormelin.desk.BookShelfAppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The reading screen offers the add-widget guide from the configured chapter on, within the daily cap; its button asks the launcher to pin the shelf widget. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AppWidgetAddGuideTest.PinningLauncher.class)
public class AppWidgetAddGuideTest {

    /** A launcher that pins widgets on request, remembering the provider asked for. */
    @Implements(AppWidgetManager.class)
    public static class PinningLauncher extends ShadowAppWidgetManager {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test reads the
         * pinned provider from the class.
         */
        static ComponentName pinned;

        @Implementation
        protected boolean isRequestPinAppWidgetSupported() {
            // Returning true makes pinning appear available to the code under test.
            return true;
        }

        @Implementation
        protected boolean requestPinAppWidget(ComponentName provider, Bundle extras, PendingIntent callback) {
            pinned = provider;
            return true;
        }
    }

    /**
     * Writes a one-line file named by the chapter index under files/download/5001 and opens the
     * reader on it as a local book. Idling the main looper for a second lets delayed main-thread
     * work finish before the caller looks for the dialog.
     */
    private static TextViewerActivity read(int chapter) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/5001");
        // When the folder already exists from an earlier call, mkdirs returns false, and the
        // result is ignored.
        dir.mkdirs();
        File file = new File(dir, chapter + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("The lamp turned all night.\n".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath())
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, chapter)
                .putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static BookShelfAppWidgetAddGuideDialog guide(TextViewerActivity activity) {
        // The dialog is looked up by its tag, and null means it was not shown.
        return (BookShelfAppWidgetAddGuideDialog) activity.getSupportFragmentManager().findFragmentByTag(BookShelfAppWidgetAddGuideDialog.TAG);
    }

    @Test
    public void guideFromTheConfiguredChapterOnceADayAndItsButtonPinsTheShelfWidget() throws Exception {
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        // AppEnv and the text pools are set up before any reader is opened.
        PoolRegistry.registerPools();
        ComponentsGuideVo cfg = new ComponentsGuideVo();
        // With chapter number 2, index 0 gets no guide and index 1 does, so the number counts
        // chapters from 1.
        cfg.setReadChapterNum(2);
        cfg.setReadChapterDailyTimes(1);
        cfg.setReadChapterAllTimes(3);
        UserConfigInfo config = new UserConfigInfo();
        config.setComponentsGuideCfg(cfg);
        UserConfigManager.setUserConfigInfo(config);

        assertNull(guide(read(0)));
        BookShelfAppWidgetAddGuideDialog dialog = guide(read(1));
        assertNotNull(dialog);
        // Clicking add and then idling the looper lets the pin request run, and the shadow records
        // it.
        dialog.getView().findViewById(com.jr.cdxs.ptreader.R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the class name is compared, not the package of the pinned component.
        assertEquals(BookShelfAppWidgetProvider.class.getName(), PinningLauncher.pinned.getClassName());
        // the day's one guide is used up
        assertNull(guide(read(1)));
    }
}
