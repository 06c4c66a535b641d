/*
 * Tests ShelfFragment, the shelf tab, against a MockWebServer. Its dispatcher answers 9070 with
 * the shelf field, 1007 with a one-chapter list, the chapter path with plain text, and anything
 * else with an empty ResponseObject. openShelf adds the fragment, waits for three adapter items
 * and lays the list out 1080 px wide so its rows exist as children; most tests start from it.
 * shelf is read on each 9070 request, so assigning it changes what the next fetch returns.
 * tearDown resets AdvertiseFactory's static group and the base URL before stopping the server.
 */
package com.tormelin.reader.fragment;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.reader.activity.FragmentWrapperActivity;
import com.tormelin.reader.activity.ReadHistoryActivity;
import com.tormelin.reader.activity.ShelfChangeActivity;
import com.tormelin.reader.shelf.ShelfManager;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.BookShelfRepository;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import host.TestBackend;

/**
 * The shelf tab fed from the backend (actions in the stand-in's shape): its books show in the grid, a
 * tap opens the book's first chapter in the reader, and a delete in edit mode sends 9073.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfFragmentTest {
    /**
     * The only book on the shelf at first. Its BookId 5001 is what a tap opens and what the delete
     * request names, and the dispatcher serves its chapter 50011.
     */
    private static final String LIGHTHOUSE = "{\"BookId\":\"5001\",\"Name\":\"The Lighthouse Keeper\",\"Index\":0,\"readNumText\":\"Chapter 1/4\"}";
    private MockWebServer server;
    /** The server's shelf (BookSelves), as 9070 answers it. */
    private volatile String shelf = LIGHTHOUSE;

    @Before
    public void setUp() throws Exception {
        // set by the app's Application; the shelf's scroll listener tells the suspension icon through it
        com.tormelin.reader.ApplicationReader.appContext = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The chapter path holds the book id, then the chapter id 50011 from the 1007
                // answer.
                if (path.startsWith("/chapter/5001/50011")) {
                    return new MockResponse().setBody("Chapter 1 The Logbook\nThe lamp turned.\n");
                }
                // The trailing & makes the match exact: a path with actionid=10070& does not
                // match.
                if (path.contains("actionid=1007&")) {
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"pandanotes\":[{\"id\":\"50011\","
                            + "\"name\":\"Chapter 1 The Logbook\",\"coin\":\"0\",\"isFree\":true}]}");
                }
                if (path.contains("actionid=9070&")) {
                    // The shelf is wrapped with no Tops and an update span of 0.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"BookSelves\":[" + shelf
                            + "],\"Tops\":[],\"langListIsShow\":true,\"nextUpdateTimeSpan\":0}]}");
                }
                // Any other action gets an empty but successful answer.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // The main handler and AppConfig.primaryHostUrl are set after TestBackend.use, pointing
        // the primary host at this server.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
        AppConfig.primaryHostUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        // AdvertiseFactory's static group is set back to null so ad state from one test does not
        // reach the next.
        ReflectionHelpers.setStaticField(com.tormelin.advertise.AdvertiseFactory.class, "group", null);
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * The fragment is added under the tag "shelf" so deletingABookInEditModeRemovesIt can find it.
     * Width is EXACTLY 1080 and height AT_MOST 1920, then the list is laid out at its measured
     * height so its rows become children.
     */
    private RecyclerView openShelf(AppCompatActivity activity) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShelfFragment(), "shelf").commitNow();
        RecyclerView list = activity.findViewById(R.id.my_list);
        // [title row, the book, the add tile]
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void shelfShowsTheServersBooks() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = openShelf(activity);

        // Child 0 is the title row, so the book is child 1.
        TextView name = list.getChildAt(1).findViewById(R.id.book_name);
        assertEquals("The Lighthouse Keeper", name.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** The shelf's ad info (9070 posts it before its rows) keeps its native ad (TopOn) in a row before the add tile. */
    @Test
    public void shelfAdInfoShowsItsNativeAdInARowOfTheGrid() throws Exception {
        MainThreadHelper.appContext = RuntimeEnvironment.getApplication();
        com.tormelin.commonlib.MmkvSpFactory.init(RuntimeEnvironment.getApplication());
        com.tormelin.advertise.AdvertiseFactory.setAdUnitType(2);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = openShelf(activity);
        // The test feeds ad info to the activity-scoped BookShelfViewModel directly instead of
        // through a 9070 answer.
        com.tormelin.reader.viewmodel.BookShelfViewModel model = new androidx.lifecycle.ViewModelProvider(activity).get(com.tormelin.reader.viewmodel.BookShelfViewModel.class);
        com.tormelin.beandata.shelf.ShelfAdInfo info = new com.tormelin.beandata.shelf.ShelfAdInfo();
        com.tormelin.beandata.shelf.AdmobAdDto unit = new com.tormelin.beandata.shelf.AdmobAdDto();
        unit.unitID = "shelf_native";
        unit.adType = 103;
        unit.adShowType = 2;
        // One native ad unit under the id "shelf_native".
        info.admobs = java.util.Collections.singletonList(unit);
        model.getShelfAdInfo().setValue(info);
        // The current shelf is posted again as a new list, so observers rebuild the rows now that
        // ad info is set.
        model.getShelfData().setValue(new java.util.ArrayList<>(model.getShelfData().getValue()));
        shadowOf(Looper.getMainLooper()).idle();
        // [title row, the book, the ad, the add tile]
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Child 2 is the ad row. The test polls until an ad view has been added into its ad_group.
        android.view.ViewGroup group = list.getChildAt(2).findViewById(R.id.ad_group);

        idleUntil(() -> group.getChildCount() > 0);
    }

    @Test
    public void theShelfAndItsWidgetShowTheServersShelfOnTheNextResume() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RecyclerView list = openShelf(controller.get());

        // a book added on its detail page while the one there was deleted; the user comes back later
        shelf = "{\"BookId\":\"5002\",\"Name\":\"Ember Crown\",\"Index\":0}";
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The pause and resume are what must trigger the new 9070 fetch.
        controller.pause().resume();
        idleUntil(() -> {
            View row = list.getLayoutManager().findViewByPosition(1);
            return row != null && "Ember Crown".equals(((TextView) row.findViewById(R.id.book_name)).getText().toString());
        });
        // Still 3 items: the title row, the new book and the add tile. The repository's live list
        // also holds 3 entries, with the book at index 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ember Crown", BookShelfRepository.shelfLiveData.getValue().get(1).bookShelfData.Name);
        assertEquals(3, BookShelfRepository.shelfLiveData.getValue().size());
    }

    @Test
    public void tappingABookOpensItsFirstChapterInTheReader() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = openShelf(activity);

        list.getChildAt(1).findViewById(R.id.main_group).performClick();
        // The reader starts only after the chapter list and text have been fetched, so the test
        // waits for any started activity.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5001", started.getStringExtra(TextViewerActivity.EXTRA_BOOK_ID));
        // The file path extra must name a file already written to disk.
        assertTrue(new File(started.getStringExtra(TextViewerActivity.EXTRA_FILE_PATH)).exists());
    }

    /** A shelf book with no copy on the device, opened offline: the loading its tap shows ends. */
    @Test
    public void openingABookOfflineEndsItsLoading() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null active network makes the device offline for this test.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Book 5003 is not on the server's shelf and has only its id set.
        com.tormelin.beandata.shelf.BookShelfData book = new com.tormelin.beandata.shelf.BookShelfData();
        book.BookId = "5003";
        java.util.List<String> calls = new java.util.ArrayList<>();
        new androidx.lifecycle.ViewModelProvider(activity).get(com.tormelin.reader.viewmodel.BookShelfViewModel.class).openShelfBook(book,
                new com.tormelin.reader.viewmodel.BookShelfViewModel.LoadListener() {
                    @Override
                    public void onStart() {
                        calls.add("start");
                    }

                    @Override
                    public void onFinish() {
                        calls.add("finish");
                    }
                });
        // Only the finish call is waited for: the loading must end even though the book cannot be
        // fetched.
        idleUntil(() -> calls.contains("finish"));
    }

    @Test
    public void deletingABookInEditModeRemovesIt() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = openShelf(activity);
        ShelfFragment fragment = (ShelfFragment) activity.getSupportFragmentManager().findFragmentByTag("shelf");

        // Edit mode brings up the delete buttons, so the list is measured and laid out again
        // before clicking one.
        fragment.setEditMode(true);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(1).findViewById(R.id.del_btn).performClick();
        // After the delete only the title row and the add tile remain.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        String path = null;
        // Reads recorded requests until none comes within 1 s, keeping the path of the last 9073
        // request.
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().contains("actionid=9073&")) path = r.getPath();
        }
        assertTrue(path != null && path.contains("bookIds=5001"));
        // The local ShelfManager has no items left either.
        assertEquals(0, ShelfManager.getInstance().countShelfItems());
    }

    @Test
    public void theShelfEntriesOpenSearchHistoryAndShelfManagement() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        openShelf(activity);

        // Search opens through FragmentWrapperActivity with SearchFragment as frag_key.
        activity.findViewById(R.id.to_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchFragment.class, search.getSerializableExtra("frag_key"));
        activity.findViewById(R.id.to_view_history).performClick();
        assertEquals(ReadHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.to_charge_shelf).performClick();
        assertEquals(ShelfChangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
