/*
 * Prepares the main handler, the app context and MMKV, and points the backend at a MockWebServer
 * with one successful response. It then dispatches action code 10007 with a BaseActivity as the
 * caller. The test expects a request with actionid 145 and the book id. It also expects
 * ReadEndActivity to start with the book id and the parsed response, whose channel survives as an
 * object. The finally block puts the base url back and stops the server.
 */
package com.tormelin.common.modelInterfaceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.beandata.readend.Response145;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.activity.ReadEndActivity;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadEndDispatchTest {

    /** The reader's 10007 at the book's end asks the end page's data (145) and opens the end page with it, its channel an object. */
    @Test
    public void bookEndOpensTheEndPageWithItsChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppEnv and MainThreadHelper share one handler on the main looper, so work posted through
        // either runs when the test idles that looper.
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MainThreadHelper.appContext = app;
        MmkvSpFactory.init(app);
        MockWebServer server = new MockWebServer();
        // The body holds StatusCode 10000 and one element whose channel id, 1, is later read back
        // from the started intent.
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"channel\":{\"channelId\":1,\"name\":\"Recommended\"},\"schemeId\":6001}]}"));
        server.start();
        TestBackend.use(server);
        try {
            BaseActivity reader = Robolectric.buildActivity(BaseActivity.class).setup().get();
            CommonInterfaceParams params = new CommonInterfaceParams();
            // arg carries the activity that is to start the end page. extra carries the book id,
            // which shows up as BookId in the request.
            params.arg = reader;
            params.extra = "5002";

            // dispatch returns 0 at once, while the request and the activity start follow
            // asynchronously.
            assertEquals(0, new ActionDispatcher().dispatch(10007, params));

            // Waits up to five seconds for the request; it comes back null if none arrived.
            RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("145", request.getRequestUrl().queryParameter("actionid"));
            assertEquals("5002", request.getRequestUrl().queryParameter("BookId"));
            Intent started = null;
            // Polls up to 100 times, with 100 ms of looper time each round, until the reader
            // records a started activity.
            for (int i = 0; i < 100 && started == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                started = shadowOf(reader).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(ReadEndActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("5002", started.getStringExtra(ReadEndActivity.BOOK_ID_EXTRA));
            assertEquals(1, ((Response145) started.getSerializableExtra(ReadEndActivity.BOOK_CACHE_KEY)).channel.channelId);
        } finally {
            // Clears the base url so the setting does not outlive this test.
            ServerRequestParams.setBaseUrl("");
            server.shutdown();
        }
    }
}
