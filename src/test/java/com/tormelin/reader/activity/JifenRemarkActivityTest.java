/*
 * Checks the points log screen against one queued answer that holds two entries and totals of 5
 * gained and 3 used. The test polls the looper until the gain total shows, then checks both
 * totals, the row count and the page parameters of the request that was sent.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The points log (3507, in the response envelope): its totals and first page of 20. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JifenRemarkActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both static handler fields point at the main looper, so callbacks posted by the app run
        // when the test idles it.
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MainThreadHelper.appContext = app;
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        // The only queued answer: two entries, +5 and -3, so sumAdd is 5 and sumConsume is 3.
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[{\"logItems\":["
                + "{\"title\":\"Sign-in day 1\",\"time\":\"2026-12-16\",\"jiFen\":\"+5\",\"img\":\"\"},"
                + "{\"title\":\"Exchange Bookmark\",\"time\":\"2026-12-16\",\"jiFen\":\"-3\",\"img\":\"\"}],"
                + "\"pageinfo\":{\"pageIndex\":1,\"pageNum\":1},\"sumAdd\":5,\"sumConsume\":3}]}"));
        server.start();
        TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void showsTheLogWithItsTotals() throws Exception {
        JifenRemarkActivity activity = Robolectric.buildActivity(JifenRemarkActivity.class).setup().get();
        TextView gain = activity.findViewById(com.jr.cdxs.ptreader.R.id.gain_text);
        // Each round moves the main looper forward 100 ms and sleeps 25 ms for the network thread;
        // after 200 rounds, about 5 s of real sleep, the assertion below reports what is shown.
        for (int i = 0; i < 200 && !"5".contentEquals(gain.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals("5", gain.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(com.jr.cdxs.ptreader.R.id.use_text)).getText().toString());
        // One row per logItems entry, so two rows.
        assertEquals(2, ((ListView) activity.findViewById(com.jr.cdxs.ptreader.R.id.remark_list)).getAdapter().getCount());
        // takeRequest returns the first request the server received, which the assertions expect
        // to be the log request.
        RecordedRequest request = server.takeRequest();
        assertEquals("3507", request.getRequestUrl().queryParameter("actionid"));
        // The first page is requested as page 1 with a page size of 20.
        assertTrue("1".equals(request.getRequestUrl().queryParameter("pi")) && "20".equals(request.getRequestUrl().queryParameter("ps")));
    }
}
