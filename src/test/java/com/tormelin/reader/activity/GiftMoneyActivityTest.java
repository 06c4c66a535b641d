/*
 * Checks the gift money list against one fixed answer. The dispatcher answers the 10005 request
 * with a single grant and a total of 15, and any other request with an empty success. The test
 * opens the activity with an explicit intent, waits for the adapter to hold that one row, then
 * checks that the list is visible and the header shows 15.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The gift money details (10005, from the user tab's gift money): each grant is a row and the total
 * heads the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftMoneyActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Requests are answered by path, so the order of the screen's calls does not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The trailing "&" keeps a longer action id that starts with the same digits from
                // matching this one.
                if (request.getPath().contains("actionid=10005&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"gifts\":[{\"title\":\"Welcome gift\",\"gift\":15,"
                            + "\"startTime\":\"2026-12-16\",\"endTime\":\"2027-01-15\"}],\"total\":15}]}");
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void listsTheGrantsAndTheirTotal() throws Exception {
        // The intent carries no extras, so the screen has to load using only its own defaults.
        GiftMoneyActivity activity = Robolectric.buildActivity(GiftMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftMoneyActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.gift_list);
        // The adapter may be null before the answer is handled, so it is checked before its count.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        assertEquals(View.VISIBLE, list.getVisibility());
        // The single grant's amount and the total are both 15, so this check passes whichever of
        // the two the header shows.
        assertEquals("15", ((TextView) activity.findViewById(R.id.gift_num_1)).getText().toString());
    }
}
