/*
 * Runs ChapterDownloader against a local MockWebServer. Two identical downloads started back to
 * back should share a single HTTP fetch, and both callers should get the same file path. A 403
 * answer should end in onComplete with a null path and no local file recorded. Callbacks arrive
 * after background work, so await advances both the wall clock and the main looper.
 */
package com.tormelin.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tormelin.common.AdvertiseCache;
import com.tormelin.commonlib.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterDownloaderTest {

    /**
     * Polls up to 500 times, sleeping 10 ms and advancing the main looper 10 ms each round, which
     * gives about five seconds. box.get(0) throws if nothing has arrived, and that fails the test.
     */
    private static String await(List<String> box) throws InterruptedException {
        for (int i = 0; i < 500 && box.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        return box.get(0);
    }

    @Test
    public void aChapterFileIsDownloadedOnceAndEveryWaitingCallerHearsOfIt() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        try (MockWebServer server = new MockWebServer()) {
            // One response is queued for the one fetch the test expects.
            server.enqueue(new MockResponse().setBody("Chapter one text"));
            server.start();
            String url = server.url("/chapter/7/71").toString();
            List<String> first = new ArrayList<>();
            List<String> second = new ArrayList<>();

            ChapterDownloader.downloadChapter(url, "/download/7/One.zip", "One", 0, true, false, new AdvertiseCache.Callback() {
                @Override
                public void onDownloaded(String filePath, String chapterName, int chapterIndex) {
                    first.add(filePath);
                }
            }, "7", "71");
            // Same url, path and chapter as the first call, issued while the first is still in
            // flight, so it should join that download.
            ChapterDownloader.downloadChapter(url, "/download/7/One.zip", "One", 0, true, false, new AdvertiseCache.Callback() {
                @Override
                public void onDownloaded(String filePath, String chapterName, int chapterIndex) {
                    second.add(filePath);
                }
            }, "7", "71");

            String path = await(first);
            // Both callers hear of the same file path.
            assertEquals(path, await(second));
            assertEquals("Chapter one text", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            // Exactly one request reached the server, even though two downloads were asked for.
            assertEquals(1, server.getRequestCount());
        }
    }

    @Test
    public void aFailedDownloadCompletesWithoutAFile() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        try (MockWebServer server = new MockWebServer()) {
            // A 403 status makes the download fail.
            server.enqueue(new MockResponse().setResponseCode(403));
            server.start();
            List<String> done = new ArrayList<>();
            ChapterDownloader.downloadChapter(server.url("/chapter/7/72").toString(), "/download/7/Two.zip", "Two", 1, true, false,
                    new AdvertiseCache.Callback() {
                        @Override
                        public void onComplete(String filePath, String chapterName, int chapterIndex) {
                            // A null path is recorded as "none" so the call still fills the box,
                            // and the assertion can tell it apart from a real path.
                            done.add(filePath == null ? "none" : filePath);
                        }
                    }, "7", "72");
            assertEquals("none", await(done));
            // The failed download leaves no local path registered for its file.
            assertNull(com.tormelin.common.BookPurchaseUtils.getLocalPath("/download/7/Two.zip"));
        }
    }
}
