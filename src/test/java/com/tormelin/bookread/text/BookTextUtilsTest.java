/*
 * Tests BookTextUtils.downloadChapterFile against a MockWebServer set as AppConfig.primaryHostUrl.
 * A successful body is written to a chapter file whose path reaches the callback, and a 403 answer
 * gives the callback null.
 */
package com.tormelin.bookread.text;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormelin.commonlib.common.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookTextUtilsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        AppConfig.primaryHostUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String download(String chapterId) throws Exception {
        // The "unset" marker tells a callback that has not run yet apart from one that ran with
        // null.
        AtomicReference<String> result = new AtomicReference<>("unset");
        BookTextUtils.downloadChapterFile("b1", chapterId, "Book", "Chapter " + chapterId,
                new BookTextUtils.DownloadCallback() {
                    @Override
                    public void onDownloaded(String path) {
                        result.set(path);
                    }
                });
        // Polls at most 100 times with 20 ms sleeps, about 2 s in all. Each round idles the main
        // looper so a callback posted there can run. If the callback never runs, "unset" is
        // returned.
        for (int i = 0; i < 100 && "unset".equals(result.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void chapterTextIsFetchedIntoTheChapterFile() throws Exception {
        server.enqueue(new MockResponse().setBody("第一章\n他走进了城。\n"));

        String path = download("c1");

        // The request path is built as /chapter/<bookId>/<chapterId>.
        assertEquals("/chapter/b1/c1", server.takeRequest().getPath());
        // Non-ASCII text checks that the file holds the body byte for byte as UTF-8.
        assertEquals("第一章\n他走进了城。\n",
                new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void chapterNotBoughtGivesNoFile() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"resultState\":10012}"));

        // A null result, not "unset", shows the callback did run and reported no file.
        assertNull(download("c2"));
    }
}
