/*
 * Robolectric test of the store fragment against a mock server. The channel action (140) returns
 * two channels: a default "Recommended" on scheme 9086 and "Ranking" on 6002. Action 6002 returns
 * one rank module, and every other action returns an empty book list. The test waits for the
 * "Ranking" tab text and checks that the first child fragment is the normal store page. It then
 * taps the tab and waits for a second child fragment, which must be the rank page: its list fills
 * from 6002 while the first page is hidden. findText walks the view tree to find tabs by label.
 */
package com.tormelin.reader.fragment;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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

import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The store tab's channels (140) become tabs over the channel's page: the rank channel's tab opens
 * the rank page, which lists the server's rank (6002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreFragmentTest {
    /**
     * A new server per test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The ampersand after the id keeps a path with, say, actionid=1400 from matching.
                if (path.contains("actionid=140&")) {
                    // The default channel supplies the first page; the Ranking channel's schemeId
                    // 6002 is what the tap is expected to turn into the rank page.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"channels\":[{\"channelId\":1,\"name\":\"Recommended\","
                            + "\"schemeId\":9086,\"isDefault\":true},{\"channelId\":101,\"name\":\"Ranking\",\"schemeId\":6002}]}]}");
                }
                if (path.contains("actionid=6002&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"module\":[{\"id\":1,\"name\":\"Top rated\",\"moreId\":\"1\","
                            + "\"moreType\":1,\"itemList\":[{\"BookId\":\"5001\",\"BookName\":\"The Lighthouse Keeper\"}]}]}]}");
                }
                // Fallback for every other action, so any further request the pages make still
                // gets a well-formed empty answer.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"skip\":0,\"bookList\":[]}]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // The store's code posts through these handlers; pointing both at the main looper lets
        // idleUntil run those posts.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string exactly, or null if none matches; a TextView that does not match ends its
     * branch, since only ViewGroups are descended into.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void theRankChannelsTabOpensTheRankPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StoreFragment store = new StoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        // Tabs exist only after the 140 answer arrives, so this waits for the label before
        // anything is tapped.
        idleUntil(() -> findText(store.getView(), "Ranking") != null);
        assertTrue(store.getChildFragmentManager().getFragments().get(0) instanceof StoreNormalFragment);

        ((View) findText(store.getView(), "Ranking").getParent()).performClick();
        // The first page stays among the child fragments, so the tap brings the count from 1 to 2
        // and the rank page sits at index 1.
        idleUntil(() -> store.getChildFragmentManager().getFragments().size() == 2);
        Fragment rank = store.getChildFragmentManager().getFragments().get(1);
        assertTrue(rank instanceof StoreRankFragment);
        RecyclerView list = rank.getView().findViewById(R.id.store_rank_list);
        // Waits for the 6002 answer to fill the rank list.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first page's view is GONE, not removed, so switching tabs hides the earlier page
        // instead of detaching it.
        assertEquals(View.GONE, store.getChildFragmentManager().getFragments().get(0).getView().getVisibility());
    }
}
