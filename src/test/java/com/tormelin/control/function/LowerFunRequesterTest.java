/*
 * Checks LowerFunRequester against a local MockWebServer whose address comes from the
 * CollectorHost system property, set before each test and cleared after. The params string goes
 * out as the request body to /api/collection/adStatus. The answer's data string reaches onSuccess.
 * A server error leads to a second attempt on the same configured host. Two requests started back
 * to back keep their own bodies and callbacks.
 */
package com.tormelin.control.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.control.network.NetworkRequester;
import com.tormelin.monitor_line.data.netWork.CollectorHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LowerFunRequesterTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(CollectorHost.PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(CollectorHost.PROPERTY);
        server.shutdown();
    }

    /** The rules come from the control server (here this machine) and reach the callback. */
    @Test
    public void rulesAreFetchedFromTheConfiguredHost() throws Exception {
        // The data field is a string holding JSON. onSuccess should get that inner string,
        // unescaped, not the whole envelope.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":\"[{\\\"type\\\":\\\"splash\\\",\\\"status\\\":0}]\"}"));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> rules = new AtomicReference<>();

        // The callback may run on another thread, so the result passes through an AtomicReference
        // and the latch marks its arrival.
        new LowerFunRequester().request("{\"userId\":\"1\"}", new NetworkRequester.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                rules.set(data);
                done.countDown();
            }

            @Override
            public void onError(String error) {
                done.countDown();
            }
        });

        // A timeout fails the test instead of letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The recorded request shows the exact path and body the requester sent.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/collection/adStatus", request.getPath());
        assertEquals("{\"userId\":\"1\"}", request.getBody().readUtf8());
        assertEquals("[{\"type\":\"splash\",\"status\":0}]", rules.get());
    }

    /** A failed first attempt retries on the fallback address, which the setting also redirects. */
    @Test
    public void retryGoesToTheConfiguredHostNotTheFixedAddress() throws Exception {
        // The first attempt gets a 500 and the second queued answer succeeds. Two requests
        // reaching this server therefore show that the retry used the configured host.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":\"r\"}"));
        CountDownLatch done = new CountDownLatch(2);

        new LowerFunRequester().request("{}", new NetworkRequester.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // Success counts down twice, so the wait ends on success whether or not the failed
                // first attempt also reported onError.
                done.countDown();
                done.countDown();
            }

            @Override
            public void onError(String error) {
                done.countDown();
            }
        });

        // Drains the main looper so any work posted there runs before the wait.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        done.await(10, TimeUnit.SECONDS);
        // Both the failing call and the retry reached this server.
        assertEquals(2, server.getRequestCount());
    }

    /** Two requests made one right after the other each send their own params and answer their own callback. */
    @Test
    public void backToBackRequestsKeepTheirOwnParamsAndCallbacks() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":\"r\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":\"r\"}"));
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        LowerFunRequester requester = new LowerFunRequester();

        requester.request("{\"n\":1}", answerTo(first));
        // The second request starts before the first is answered, so any state shared between
        // calls would mix up bodies or callbacks.
        requester.request("{\"n\":2}", answerTo(second));

        assertTrue(first.await(10, TimeUnit.SECONDS));
        assertTrue(second.await(10, TimeUnit.SECONDS));
        // Requests are taken in arrival order, so this expects the first request to reach the
        // server first.
        assertEquals("{\"n\":1}", server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("{\"n\":2}", server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
    }

    /**
     * Releases its latch only on success. An error leaves the latch closed, so the caller's 10 s
     * await returns false and the assertion fails.
     */
    private static NetworkRequester.ResponseCallback answerTo(CountDownLatch latch) {
        return new NetworkRequester.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                latch.countDown();
            }

            @Override
            public void onError(String error) {
            }
        };
    }
}
