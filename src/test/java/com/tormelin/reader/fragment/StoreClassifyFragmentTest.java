/*
 * Robolectric test that serves a canned category answer from a local mock HTTP server, hosts the
 * categories fragment in a bare activity, and checks that the single category row shows its name
 * and that a tap starts the book-list screen with the id and type taken from the item's link.
 * setUp must run first: it points the backend at the server, gives the app's code a main-looper
 * handler to post to, and wires the link router so a tap reaches the registered book-list action.
 * tearDown clears the base URL and stops the server.
 */
package com.tormelin.reader.fragment;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.activity.BookListActivity;
import com.tormelin.reader.ndaction.ToBookListNdAction;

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

/** The store's categories (9002): two tabs of category items, and a tapped item opens its book list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreClassifyFragmentTest {
    /**
     * A new server per test, created in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any request whose path lacks the 9002 marker gets an empty success list; the
                // trailing ampersand keeps a path with, say, actionid=90021 from matching.
                if (!request.getPath().contains("actionid=9002&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
                }
                // Two modules come back, "Genres" with one item and "Status" with none, so the
                // list is expected to hold exactly one row; the item's categoryUrl carries id=2
                // and type=2, which the test later reads back from the started intent.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"module\":[{\"name\":\"Genres\",\"itemList\":["
                        + "{\"name\":\"Fantasy\",\"cover2\":\"\",\"categoryUrl\":\"ndaction:tobooklist(id=2&type=2&title=Fantasy&channel=1)\"}]},"
                        + "{\"name\":\"Status\",\"itemList\":[]}]}]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // Both handler fields share one main-looper handler, so posts from either helper run
        // whenever Robolectric idles the main looper.
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        // As ApplicationReader sets up the app's links.
        NdActionHelper.register(ActionNames.toBookList, ToBookListNdAction.class);
        // Sends each tapped link to the dispatcher; without the register call above, a tobooklist
        // link would have no action to run.
        ActionRouter.setExecutor((activity, url, handler) -> ActionDispatcher.with(activity).execute(null, url, null, handler, null));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the base URL so the next test does not keep this server's address after it is
        // shut down.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void aTappedCategoryOpensItsBookList() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreClassifyFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.item_list);
        // The fetch is asynchronous, so this polls until the adapter exists and holds the one
        // "Fantasy" row; reading the list earlier would find no adapter.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates child views only on layout; measuring to exactly 1080 wide and at
        // most 1920 high, then laying out, makes child 0 exist for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals("Fantasy", ((TextView) list.getChildAt(0).findViewById(R.id.type)).getText().toString());

        list.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent is the one the tap produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), started.getComponent().getClassName());
        // Both extras are "2" because the link holds id=2 and type=2.
        assertEquals("2", started.getStringExtra("id_key"));
        assertEquals("2", started.getStringExtra("type_key"));
    }
}
