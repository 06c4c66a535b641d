/*
 * Serves a one-book reading history from a MockWebServer and checks how the history screen formats
 * the read time. setUp starts the server, points the app at it through TestBackend and sets the
 * main handler. tearDown resets the base URL and stops the server. The test waits until the
 * adapter holds the one row. It then measures and lays out the list by hand, so that a row view
 * exists to read.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The reading history (8102): each row tells when the book was last read as a date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadHistoryActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // read at noon UTC on 15 June 2026 (epoch milliseconds, as the server sends it)
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other action gets an empty success answer. The trailing & keeps a longer
                // id that starts with 8102, such as 81020, from matching.
                if (!request.getPath().contains("actionid=8102&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
                }
                // hasMore false marks this history as the only page.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"readingHistorys\":[{\"bookId\":\"5002\","
                        + "\"bookName\":\"Ember Crown\",\"author\":\"Tomas Reyes\",\"readTime\":1781524800000,\"isBookShelf\":1}],\"hasMore\":false}]}");
            }
        });
        server.start();
        TestBackend.use(server);
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
    }

    @After
    public void tearDown() throws Exception {
        // The base URL is reset before shutdown, so later code does not aim at this server's port
        // after it is gone.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void rowsShowTheDayTheBookWasRead() throws Exception {
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.read_history);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only during layout. Without this measure and
        // layout, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        String time = ((TextView) list.getChildAt(0).findViewById(R.id.update_time)).getText().toString();
        // The pattern leaves the hour and minute open, because noon UTC reads as a different clock
        // time outside UTC. The date stays 15 June for zones from UTC-12 up to just under UTC+12.
        assertTrue(time, time.matches("2026-06-15 \\d\\d:\\d\\d"));
    }
}
