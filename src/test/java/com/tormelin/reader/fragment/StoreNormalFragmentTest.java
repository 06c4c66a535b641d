/*
 * Robolectric tests of the normal store page. The mock server answers action 141 with one
 * book-list entry built from the lists field and everything else with an empty list. Each test
 * hosts the page in a bare activity, waits for its rows and lays them out. It then taps a book, a
 * header button or a banner and checks the started intent. Because the dispatcher reads lists when
 * each request arrives, a test can rewrite the field before adding the page. Taps reach the detail
 * screen because setUp registers the tobookdetail action and the router executor.
 */
package com.tormelin.reader.fragment;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.bookstore.viewholder.StoreS5ViewHolder;
import com.tormelin.reader.ndaction.ToBookDetailNdAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import host.TestBackend;

/**
 * The store tab fed from the backend (action 141 in the stand-in's shape): a list's title and its
 * books show, and tapping a book runs its link, which opens the book's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreNormalFragmentTest {
    /**
     * A new server per test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;
    /** The channel's lists that action 141 answers. */
    private String lists = "{\"header\":{\"id\":1,\"title\":\"Popular\",\"listType\":0,\"columns\":3,\"rows\":1},\"books\":[{\"bookId\":5002,"
            + "\"title\":\"Ember Crown\",\"introduce\":\"A crown that will not cool.\",\"tags\":[{\"tagName\":\"Fantasy\"}],"
            + "\"href\":\"ndaction:tobookdetail(bookid=5002)\"}],\"tags\":[],\"banner\":[],\"skip\":0}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches the action id in the middle of the query, where an ampersand follows, or
                // at its very end, but not a longer id such as actionid=1410.
                if (request.getPath().contains("actionid=141&") || request.getPath().endsWith("actionid=141")) {
                    // The single entry wraps the current lists value, so with the default field
                    // the page gets one section: a header row "Popular" and one book row.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"skip\":-1,\"skipBooks\":0,\"bookList\":[" + lists + "]}]}");
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // The page's code posts through these handlers; both point at the main looper so idleUntil
        // runs what they post.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
        // As ApplicationReader sets up the app's links.
        NdActionHelper.register(ActionNames.toBookDetail, ToBookDetailNdAction.class);
        // Sends each tapped link to the dispatcher, which runs the tobookdetail action registered
        // just above.
        ActionRouter.setExecutor((activity, url, handler) -> ActionDispatcher.with(activity).execute(null, url, null, handler, null));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the base URL so the next test does not keep this server's address after shutdown.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /** Adds the store to the activity, waits until its list holds minItems rows and lays it out. */
    private RecyclerView showStoreList(AppCompatActivity activity, int minItems) throws Exception {
        // commitNow creates the fragment's view at once, so findViewById just below already finds
        // the list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreNormalFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.book_store_list);
        // The load is asynchronous; this polls until the adapter holds at least minItems rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= minItems);
        // Child views exist only after layout: an exact 1080 width and up to 1920 height give the
        // rows room to be created for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void storeShowsTheServersListsAndABookTapOpensItsDetail() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Two rows are expected: the section header at position 0 and the book at position 1.
        RecyclerView list = showStoreList(activity, 2);
        assertEquals("Popular", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View book = list.getChildAt(1);
        assertEquals("Ember Crown", ((TextView) book.findViewById(R.id.name)).getText().toString());

        // The tap runs the book's href, and the router turns it into a started activity.
        book.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BookDetail2Activity.class.getName(), started.getComponent().getClassName());
        // "5002" comes from bookid=5002 in the book's href.
        assertEquals("5002", started.getStringExtra(BookDetail2Activity.EXTRA_BOOK_ID));
    }

    @Test
    public void aChannelWhoseLoadTimePositionHasNoValueStillShowsItsLists() throws Exception {
        // A channel whose extData names loadtimeposition with an empty value; the page must still
        // load its rows with it.
        Response140.ChannelDto channel = new Response140.ChannelDto();
        channel.extData = "loadtimeposition=";
        Bundle args = new Bundle();
        // The channel travels to the page as a serializable argument under CHANNEL_KEY, set before
        // the fragment is added.
        args.putSerializable(StoreTabBaseFragment.CHANNEL_KEY, channel);
        StoreNormalFragment fragment = new StoreNormalFragment();
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.book_store_list);
        // This wait is the test's only check: both rows appear despite the empty value.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void aListsButtonOpensItsLink() throws Exception {
        // Adds buttonText and buttonHref to the header by rewriting its closing "rows":1}; that
        // text must match exactly, or lists stays unchanged and no button is shown.
        lists = lists.replace("\"rows\":1}", "\"rows\":1,\"buttonText\":\"More\",\"buttonHref\":\"ndaction:tobookdetail(bookid=5003)\"}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = showStoreList(activity, 2);
        TextView more = list.getChildAt(0).findViewById(R.id.more);
        assertEquals("More", more.getText().toString());

        // The button's link asks for bookid=5003, not the listed book's 5002, so the expected
        // extra shows that the button runs its own href.
        more.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("5003", started.getStringExtra(BookDetail2Activity.EXTRA_BOOK_ID));
    }

    @Test
    public void aBannerSectionShowsItsBannersInTheCarouselAndATapOpensItsLink() throws Exception {
        // A section with style S5, no books and two banners, so the page holds a single row, the
        // carousel, and showStoreList waits for just one.
        lists = "{\"header\":{\"id\":4,\"style\":\"S5\"},\"books\":[],\"banner\":[{\"id\":\"1\",\"href\":\"ndaction:tobookdetail(bookid=5001)\",\"timer\":5},"
                + "{\"id\":\"2\",\"href\":\"ndaction:tobookdetail(bookid=5003)\",\"timer\":5}],\"skip\":0}";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = showStoreList(activity, 1);
        // The cast holds only if the row is bound by the S5 holder.
        StoreS5ViewHolder holder = (StoreS5ViewHolder) list.getChildViewHolder(list.getChildAt(0));
        ViewPager2 pager = holder.itemView.findViewById(R.id.book_list);
        StoreS5ViewHolder.BookPageAdapter banners = (StoreS5ViewHolder.BookPageAdapter) pager.getAdapter();
        assertEquals(2, banners.getDataList().size());
        // The indicator shows one dot per banner, so both counts are 2.
        assertEquals(2, ((RecyclerView) holder.itemView.findViewById(R.id.indicator)).getAdapter().getItemCount());

        // ViewPager2's first child is its internal RecyclerView; this takes the view of whichever
        // page is current.
        View current = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        // The href is read before the tap, so the check holds whichever banner is showing.
        String href = banners.getItem(pager.getCurrentItem()).href;
        current.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetail2Activity.class.getName(), started.getComponent().getClassName());
        // Removing non-digits from the href leaves the book id:
        // "ndaction:tobookdetail(bookid=5001)" becomes "5001".
        assertEquals(href.replaceAll("\\D", ""), started.getStringExtra(BookDetail2Activity.EXTRA_BOOK_ID));
    }
}
