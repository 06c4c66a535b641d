package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.content.response.AdmobAdDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The reading screen puts the ads of its view model's ad state at the end of a free chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterAdsTest {

    @org.junit.After
    public void tearDown() {
        // the ad group is built once per process from the saved unit type; later tests choose their own
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tormelin.advertise.AdvertiseFactory.class, "group", null);
    }

    @Test
    public void freeChapterGetsTheFreeChaptersAdAtItsEnd() throws Exception {
        com.tormelin.commonlib.AppEnv.init2(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/5001");
        dir.mkdirs();
        File file = new File(dir, "0.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("The lamp turned all night.\n".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath())
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        ActivityController<TextViewerActivity> controller = Robolectric.buildActivity(TextViewerActivity.class, intent).create();
        TextViewerActivity activity = controller.get();
        AdmobAdDto unit = new AdmobAdDto();
        unit.unitID = "native_free";
        unit.adType = 103;
        unit.adShowType = 2;
        ReadChapterViewModel.ChapterAdState state = new ReadChapterViewModel.ChapterAdState();
        state.freeAdmobs = Collections.singletonList(unit);
        state.freeInterval = 3;
        activity.getViewModel(ReadChapterViewModel.class).getAdState().setValue(state);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("native_free", activity.getCurrentChapter().advertises.get(0).gdsId);
        boolean adParagraph = false;
        for (TextPage page = activity.getCurrentPage(); page != null && !adParagraph; page = page.nextPage) {
            adParagraph = page.getParagraphs() != null && page.getParagraphs().stream().anyMatch(p -> p instanceof AdvertiseParagraph);
        }
        assertTrue(adParagraph);
    }
}
