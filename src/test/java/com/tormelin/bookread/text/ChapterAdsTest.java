/*
 * Tests how TextViewerActivity puts ads at a chapter's end. The first two tests go through
 * openWithAdPlaces, which fakes the action 40037 ad-place reply, free memory and storage, and the
 * ad SDK's load outcome through ATSDK.failLoad. They check either that the native unit reaches the
 * current chapter's advertises and the banner shows with height, or, when loading fails, that
 * neither appears. The third test uses no server: it sets the view model's ad state by hand
 * between create and start, then walks the pages for an AdvertiseParagraph. tearDown resets the
 * static state these paths set.
 */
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

    private okhttp3.mockwebserver.MockWebServer server;

    @org.junit.After
    public void tearDown() throws Exception {
        // the ad group is built once per process from the saved unit type; later tests choose their own
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tormelin.advertise.AdvertiseFactory.class, "group", null);
        // Clears the forced load failure and the cached ad response so a later test loads its ads
        // afresh.
        com.anythink.core.api.ATSDK.failLoad = false;
        com.tormelin.advertise.app.AdPrepareHelper.cachedResponse = null;
        // Only openWithAdPlaces creates the server, so after the third test it is still null.
        if (server != null) {
            com.tormelin.commonlib.net.ServerRequestParams.setBaseUrl("");
            server.shutdown();
        }
    }

    /** The reader on a chapter file, its ads from the server's places (40037: 3 between chapters, 4 the banner) through the TopOn module. */
    private TextViewerActivity openWithAdPlaces() throws Exception {
        server = new okhttp3.mockwebserver.MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Any request other than action 40037 gets an empty list.
                return new okhttp3.mockwebserver.MockResponse().setBody(!request.getPath().contains("actionid=40037") ? "{\"StatusCode\":10000,\"ResponseObject\":[]}"
                        : "{\"StatusCode\":10000,\"ResponseObject\":[{\"positionAds\":["
                        + "{\"showPlace\":3,\"ads\":[{\"id\":\"native_end\",\"adSdkType\":103,\"adType\":2}]},"
                        + "{\"showPlace\":4,\"ads\":[{\"id\":\"banner_read\",\"adSdkType\":103,\"adType\":1}]}]}]}");
            }
        });
        server.start();
        // free memory and storage enough for the ad preparation (AdPrepareHelper)
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        // 2048L << 20 bytes is 2 GiB of available memory.
        mi.availMem = 2048L << 20;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        for (File dir : new File[]{android.os.Environment.getRootDirectory(), android.os.Environment.getExternalStorageDirectory()}) {
            // Each directory reports 4 << 20 blocks in total with 2 << 20 free and available.
            org.robolectric.shadows.ShadowStatFs.registerStats(dir, 4 << 20, 2 << 20, 2 << 20);
        }
        host.TestBackend.use(server);
        // These statics and MMKV are set before the activity is built, so they are in place during
        // its setup.
        com.tormelin.frame.MainThreadHelper.appContext = RuntimeEnvironment.getApplication();
        com.tormelin.frame.MainThreadHelper.mainHandler = new android.os.Handler(Looper.getMainLooper());
        com.tormelin.commonlib.AppEnv.mainHandler = com.tormelin.frame.MainThreadHelper.mainHandler;
        com.tormelin.commonlib.MmkvSpFactory.init(RuntimeEnvironment.getApplication());
        // The unit type is saved before the activity starts. tearDown clears the group built from
        // it.
        com.tormelin.advertise.AdvertiseFactory.setAdUnitType(2);
        return Robolectric.buildActivity(TextViewerActivity.class, chapterFileIntent()).setup().get();
    }

    /** The reader's start on a one-line chapter file of book 5001. */
    private static Intent chapterFileIntent() throws Exception {
        // Environment setup lives in this helper so the third test, which skips openWithAdPlaces,
        // also gets it.
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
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
        return intent;
    }

    @Test
    public void serversAdPlacesPutTheNativeAdAtTheChapterEndAndLoadTheBanner() throws Exception {
        TextViewerActivity activity = openWithAdPlaces();
        android.view.ViewGroup banner = activity.findViewById(com.tormelin.bookread.R.id.banner_ad);
        // Waits until the chapter has its ads and the banner is shown and laid out with a height.
        host.TestBackend.idleUntil(() -> activity.getCurrentChapter().advertises != null && banner.isShown() && banner.getHeight() > 0);

        assertEquals("native_end", activity.getCurrentChapter().advertises.get(0).gdsId);
    }

    @Test
    public void adsThatFailToLoadLeaveNeitherTheChapterEndAdNorTheBanner() throws Exception {
        com.anythink.core.api.ATSDK.failLoad = true;
        TextViewerActivity activity = openWithAdPlaces();
        // A non-null ad state means the ad places were fetched. The extra 2 s of looper time lets
        // the failed loads finish before the checks.
        host.TestBackend.idleUntil(() -> activity.getViewModel(ReadChapterViewModel.class).getAdState().getValue() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(null, activity.getCurrentChapter().advertises);
        assertEquals(0, activity.findViewById(com.tormelin.bookread.R.id.banner_ad).getHeight());
    }

    @Test
    public void freeChapterGetsTheFreeChaptersAdAtItsEnd() throws Exception {
        // Only create() is run, so the ad state below is set after the view model exists but
        // before start and resume.
        ActivityController<TextViewerActivity> controller = Robolectric.buildActivity(TextViewerActivity.class, chapterFileIntent()).create();
        TextViewerActivity activity = controller.get();
        AdmobAdDto unit = new AdmobAdDto();
        unit.unitID = "native_free";
        // 103 matches the adSdkType in the server reply used by the other tests.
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
        // Walks the linked pages from the current one until an ad paragraph is found or the chain
        // ends.
        for (TextPage page = activity.getCurrentPage(); page != null && !adParagraph; page = page.nextPage) {
            adParagraph = page.getParagraphs() != null && page.getParagraphs().stream().anyMatch(p -> p instanceof AdvertiseParagraph);
        }
        assertTrue(adParagraph);
    }
}
