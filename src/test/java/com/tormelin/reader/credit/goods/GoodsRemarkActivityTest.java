/*
 * Opens GoodsRemarkActivity against a MockWebServer holding one 3506 answer with a single log
 * item. It then checks that the list shows that item as one row and that the no-data panel is
 * hidden. The answer is handled off the main thread, so the test advances the main looper until
 * the list gets a child.
 */
package com.tormelin.reader.credit.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import reader.changdu.com.reader.R;

/** The goods remarks (3506): each exchange is a row with its goods and remark; the empty panel goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsRemarkActivityTest {
    /**
     * The server is created with the test instance but started only after its answer is queued.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void theExchangesAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        // One logItem: its name becomes the row title and its remark the sub title. The highlight
        // list and button fields are empty.
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[{\"logItems\":["
                + "{\"name\":\"Bookmark set\",\"remark\":\"25 points, sent to June, 1 Harbour Road\",\"remarkHighLight\":[],\"btnText\":\"\",\"btnUrl\":\"\"}]}]}"));
        // The server starts before the activity is built, so the activity's first request finds
        // the queued answer.
        server.start();
        TestBackend.use(server);

        GoodsRemarkActivity activity = Robolectric.buildActivity(GoodsRemarkActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.remark_list);
        // idleFor moves the looper clock 100 ms per round, so delayed posts run as well, for at
        // most 200 rounds.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }

        assertEquals(1, list.getChildCount());
        assertEquals("Bookmark set", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // contains rather than equals, so the sub title may hold more than the remark text.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.sub_title)).getText().toString().contains("1 Harbour Road"));
        assertEquals(View.GONE, activity.findViewById(R.id.panel_no_data).getVisibility());
    }
}
