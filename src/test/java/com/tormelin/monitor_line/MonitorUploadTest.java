/*
 * Runs the monitoring uploads against a local MockWebServer that stands in for the collector.
 * setUp points the CollectorHost.PROPERTY system property at that server, so CollectorHost.resolve
 * rewrites collector URLs to it, and tearDown clears the property again. One test records a CPU
 * event through MonitorLineManager's tracker, runs NetworkEventUploader and scans the recorded
 * requests for the receive path. It then checks the JSON body and that the tracker is empty
 * afterwards. The other tests check resolve with and without the property, and open a screen after
 * a ViewDrawMonitor has been started and stopped.
 */
package com.tormelin.monitor_line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tormelin.monitor_line.common.lifecycleCallback.ApmLifecycleCallbacks;
import com.tormelin.monitor_line.data.netWork.CollectorHost;
import com.tormelin.monitor_line.data.netWork.NetworkEventUploader;
import com.tormelin.monitor_line.monitor.core.ui.ViewDrawMonitor;
import com.tormelin.monitor_line.start.MonitorConfigBuilder;
import com.tormelin.monitor_line.start.MonitorLineManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Robolectric supplies a plain Application, so no app start-up code runs before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorUploadTest {
    /**
     * A fresh collector server is started per test and shut down in tearDown.
     */
    private MockWebServer collector;

    @Before
    public void setUp() throws Exception {
        collector = new MockWebServer();
        // Every request gets the same success body, whatever its path, so any call the monitor
        // makes alongside the upload is answered too.
        collector.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"status\":1,\"msg\":\"success\",\"data\":\"\"}");
            }
        });
        collector.start();
        // url("/") gives the server's scheme, host and port with a trailing slash; this is what
        // resolve swaps into collector URLs.
        System.setProperty(CollectorHost.PROPERTY, collector.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared before shutdown so it cannot redirect later tests in the same
        // JVM to a stopped server.
        System.clearProperty(CollectorHost.PROPERTY);
        collector.shutdown();
    }

    /** A measured batch goes to the collector's receive URL and leaves the store once sent. */
    @Test
    public void batchIsUploadedToTheCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MonitorLineManager manager = MonitorLineManager.getInstance();
        // init must come before getTracker, since the tracker used below belongs to the
        // initialised manager.
        manager.init(app, new MonitorConfigBuilder(app));
        manager.getTracker().add("cpu", "{\"type\":\"app_cpu\",\"cpuValue\":\"12.5\"}");

        new NetworkEventUploader().uploadEvents();

        RecordedRequest upload = null;
        // takeRequest returns null after 5 seconds without a request, which ends the loop.
        // Requests to other paths are skipped until the receive path turns up.
        for (RecordedRequest r; (r = collector.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith("/apm/api/collection/receive")) {
                upload = r;
                break;
            }
        }
        assertTrue("no upload reached the collector", upload != null);
        JSONObject body = new JSONObject(upload.getBody().readUtf8());
        assertEquals("collect", body.getString("dataType"));
        assertEquals("12.5", body.getJSONArray("data").getJSONObject(0).getString("cpuValue"));
        // The event sent in the batch must be gone from the tracker's store once the collector
        // answered.
        assertTrue(manager.getTracker().queryEvents().isEmpty());
    }

    /** Without the setting, a URL stays as written. */
    @Test
    public void hostSettingOnlyReplacesSchemeHostAndPort() {
        assertEquals(collector.url("/api/collection/adStatus?x=1").toString(),
                CollectorHost.resolve("https://203.0.113.1/api/collection/adStatus?x=1"));
        // Clearing it inside the test is harmless, since tearDown clears it again.
        System.clearProperty(CollectorHost.PROPERTY);
        assertEquals("https://203.0.113.1/api/collection/adStatus",
                CollectorHost.resolve("https://203.0.113.1/api/collection/adStatus"));
    }

    /** A page-draw monitor that was stopped leaves the next screen that opens alone. */
    @Test
    public void stoppedUiMonitorIgnoresTheNextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MonitorLineManager.getInstance().init(app, new MonitorConfigBuilder(app));
        // Registered before the activity is built, so its creation passes through
        // ApmLifecycleCallbacks.
        app.registerActivityLifecycleCallbacks(new ApmLifecycleCallbacks());
        ViewDrawMonitor monitor = new ViewDrawMonitor(event -> { });
        monitor.start();
        monitor.stop();

        // There is no assertion; the test passes if building and showing the activity throws
        // nothing after the monitor was stopped.
        Robolectric.buildActivity(Activity.class).setup();
    }
}
