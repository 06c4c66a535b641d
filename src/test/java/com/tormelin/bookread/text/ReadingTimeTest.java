/*
 * Runs the reader against a local MockWebServer serving a one-chapter free book, lets forty
 * seconds of looper time pass and pauses the activity. It then checks the leave reports for the
 * chapter and a reading time of at least 40. Each request is logged as its path and body joined by
 * a space, so parameters sent in either place can be matched.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The reading screen asks the chapter's reading reward (3907) when it shows a chapter and reports the time read on it when the reader leaves (500431, 40002). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingTimeTest {

    @Test
    public void timeReadOnTheChapterIsReportedOnLeaving() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        final MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The space also ends the last parameter, which the time pattern below relies on.
                requests.add(path + " " + request.getBody().readUtf8());
                if (path.startsWith("/chapter/5001/50011")) {
                    return new MockResponse().setBody("Chapter 1 The Logbook\nThe lamp turned.\n");
                }
                if (path.contains("actionid=1007&")) {
                    // A single free chapter, so chapter index 0 is the only one read.
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"normalBaseUrl\":\"" + server.url("/chapter/")
                            + "\",\"pandanotes\":[{\"id\":\"50011\",\"name\":\"Chapter 1 The Logbook\",\"coin\":\"0\",\"isFree\":true,\"url\":\"5001/50011\"}]}");
                }
                if (path.contains("actionid=500431&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"readSeconds\":0}]}");
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        // an earlier test's server answer to 500431, cached for a day under the (static) storage root, would stand in for this report
        new java.io.File(com.tormelin.commonlib.storage.StorageUtil.getCachePath("/temp/500431.dat")).delete();
        host.TestBackend.use(server);
        com.tormelin.frame.MainThreadHelper.mainHandler = new android.os.Handler(Looper.getMainLooper());
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "Lighthouse");
        ActivityController<TextViewerActivity> controller = Robolectric.buildActivity(TextViewerActivity.class, intent).setup();
        // Waits until the reward query for chapter index 0 has gone out.
        host.TestBackend.idleUntil(() -> requests.stream().anyMatch(r -> r.contains("actionid=3907&") && r.contains("ChapterIndex=0")));

        // Advances the looper clock 40 seconds while the chapter stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Pausing is the leave that sends both reports.
        controller.pause();
        // the two reports go out on separate threads, so either may reach the server first
        java.util.function.Predicate<String> timeReport = r -> r.contains("actionid=500431&") && r.matches("(?s).*[?&]time=([4-9]\\d|\\d{3,})[& ].*");
        host.TestBackend.idleUntil(() -> requests.stream().anyMatch(r -> r.contains("actionid=40002&")) && requests.stream().anyMatch(timeReport));
        // The 40002 report must name ChapterIds and include 50011.
        assertTrue(requests.stream().anyMatch(r -> r.contains("actionid=40002&") && r.contains("ChapterIds") && r.contains("50011")));
        server.shutdown();
    }
}
