/*
 * Exercises ReadHistoryViewModel against a MockWebServer whose replies are queued in order, one
 * per expected request. setUp builds the app's HTTP stack: AppSettings with the server as base
 * URL, a proxy client, and the request-cache interceptor. It also sets the request base URL, and
 * tearDown clears it again. One test loads a full page of 20 and then a page of 3, and checks that
 * the list grows and paging stops. The other adds a book to the shelf and checks the request's
 * action id and book id.
 */
package com.tormelin.reader.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.tormelin.beandata.shelf.ReadingHistoryItem;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The reading history (action 8102, in the backend stand-in's shape): pages accumulate, a short page
 * ends paging, and adding a book to the shelf sends action 9072.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadHistoryViewModelTest {
    private MockWebServer server;

    /**
     * Builds a history reply of count items numbered from from. Item i has book id 5000+i and the
     * name "Book i", so page(20, 3) gives ids 5020 to 5022 named Book 20 to Book 22. Every page
     * sets hasMore true, so paging can only end because of the item count.
     */
    private static String page(int from, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every item except the first, keeping the JSON array valid.
            if (items.length() > 0) items.append(',');
            items.append("{\"bookId\":\"").append(5000 + i).append("\",\"bookName\":\"Book ").append(i)
                    .append("\",\"author\":\"A\",\"chapterId\":\"1\",\"readTime\":\"2026-12-15\",\"isBookShelf\":0}");
        }
        return "{\"StatusCode\":10000,\"Description\":\"ok\",\"ResponseObject\":[{\"readingHistorys\":[" + items + "],\"hasMore\":true}]}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        AppEnv.appContext = context;
        CacheConfigHolder.init(new DefaultDataConfig());
        // Settings use a 5000 ms timeout and no proxy. The result of build() is not kept.
        AppSettings.Companion.builder(context, JsonBaseDataResolver.class).baseUrl(server.url("/").toString())
                .timeout(5000L).useProxy(false).interceptor(new RequestCacheInterceptor()).build();
        HttpHelper.Companion.setHttpClient(new ProxyHttpClient());
        // The action base URL points at /api.aspx on the same server, so action requests land
        // there too.
        ServerRequestParams.setBaseUrl(server.url("/api.aspx").toString());
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Up to 200 rounds of 25 ms, about five seconds, draining the main looper before each sleep. A
     * plain assertion fails if the condition never holds.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pagesAccumulateUntilAShortPage() throws Exception {
        // Queued replies are served in order: the first request gets the full page of 20, the next
        // the page of 3.
        server.enqueue(new MockResponse().setBody(page(0, 20)));
        server.enqueue(new MockResponse().setBody(page(20, 3)));
        ReadHistoryViewModel model = new ReadHistoryViewModel();

        model.loadHistory();
        // getValue stays null until the first page has been posted.
        idleUntil(() -> model.getHistory().getValue() != null);
        assertEquals(20, model.getHistory().getValue().size());
        assertTrue(model.getHasMore().getValue());
        // takeRequest returns requests in arrival order, so this is the first page's request.
        assertTrue(server.takeRequest().getPath().contains("actionid=8102"));

        model.loadNextPage();
        idleUntil(() -> model.getHistory().getValue().size() > 20);
        List<ReadingHistoryItem> all = model.getHistory().getValue();
        assertEquals(23, all.size());
        // Index 22 is the last item of the second page. Finding it here shows that page was
        // appended after the first 20 rather than replacing them.
        assertEquals("Book 22", all.get(22).bookName);
        // Three items is fewer than 20, so paging ends even though the reply said hasMore true.
        assertFalse(model.getHasMore().getValue());
        // The next-page request carries pi=2.
        assertTrue(server.takeRequest().getPath().contains("pi=2"));
    }

    @Test
    public void addToShelfSendsTheBookAndReportsSuccess() throws Exception {
        // Two replies are queued, but only the first request's path is checked below.
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"Added\",\"ResponseObject\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}"));
        ReadingHistoryItem item = new ReadingHistoryItem();
        item.bookId = "5003";
        item.chapterId = "50031";
        // An AtomicBoolean is used because the callback may run on a different thread from the one
        // polling it.
        AtomicBoolean added = new AtomicBoolean();

        new ReadHistoryViewModel().addToShelf(item, new ViewModelCallback() {
            @Override public void onSuccess() { added.set(true); }
            @Override public void onError(String errMsg) { }
        });
        // Waits for onSuccess. Since onError does nothing, a failure shows up as a timeout here.
        idleUntil(added::get);

        String path = server.takeRequest().getPath();
        // The shelf request must name action 9072 and carry the book id 5003 somewhere in its
        // path.
        assertTrue(path.contains("actionid=9072"));
        assertTrue(path.contains("5003"));
    }
}
