/*
 * Opens the reader on a downloaded chapter file of book 5003 against a MockWebServer. The server
 * answers action 500431 with a return push marked to show and every other request with an empty
 * list. Pressing back must then leave the activity running and open a popup. The test finds the
 * popup's "Add to shelf" view by walking the view tree and taps it. It then checks that a 9072
 * request naming the book was sent and that the activity is finishing.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Back on a book not on the shelf asks first (the server's return push, 500431); "add to shelf" sends 9072 and leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitShelfTest {

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text, or null. contentEquals compares characters, so styled text still matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Twenty rounds of a 50 ms real sleep and 200 ms of looper time, about 1 s real and 4 s
     * simulated. The sleeps let the server and background threads answer, and idleFor runs what
     * they post to the main thread.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void backOffersTheShelfAndAddingLeaves() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // The match needs "&" after the id, so only a request that carries further
                // parameters gets the return push.
                if (path.contains("actionid=500431&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"returnPush\":{\"isShow\":true}}]}");
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        host.TestBackend.use(server);
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/5003");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "0.txt"))) {
            out.write("The lamp turned all night.\n".getBytes(StandardCharsets.UTF_8));
        }
        // Unlike the other reader tests, no local-book extra is passed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, new File(dir, "0.txt").getPath())
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5003");
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        idle();

        activity.onBackPressed();
        idle();
        // Back is held while the shelf popup is shown.
        assertFalse(activity.isFinishing());
        // The popup is taken as the latest one the application has shown.
        View add = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Add to shelf");
        add.performClick();
        idle();
        assertTrue(paths.stream().anyMatch(p -> p.contains("actionid=9072&") && p.contains("BookId=5003")));
        assertTrue(activity.isFinishing());
        server.shutdown();
    }
}
