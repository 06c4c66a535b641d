/*
 * Tests BookStoreHelper's paging of action 141 against a MockWebServer. page and list build the
 * JSON bodies that are queued on the server. Page records every listener callback, and waitFor
 * runs the Robolectric main looper until the expected number of finish callbacks has arrived.
 * MockWebServer answers queued responses first in, first out, so each test enqueues them in the
 * order the helper will send its requests. tearDown clears ServerRequestParams' base URL before it
 * stops the server.
 */
package com.tormelin.reader.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.tormelin.beandata.bookstore.Response141;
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

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import host.TestBackend;

/**
 * The store tab's data: a channel's book lists (action 141, in the backend stand-in's shape) become
 * a title row and one row per book; the next page is appended, and release drops late answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookStoreHelperTest {
    private MockWebServer server;

    /**
     * Builds a full 141 answer: status 10000 and one ResponseObject. Its skip is the paging value
     * the tests read back from the response (the last page sends -1). Its bookList joins the given
     * list strings with commas.
     */
    private static String page(int skip, String... lists) {
        return "{\"StatusCode\":10000,\"Description\":\"ok\",\"ResponseObject\":[{\"skip\":" + skip
                + ",\"skipBooks\":0,\"bookList\":[" + String.join(",", lists) + "]}]}";
    }

    /**
     * Builds one book list: a header with the given id, title and rows 1, then one book per id,
     * titled "Book <id>" with a readbook href. For example, list(2, "Completed", 5003) gives a
     * header and a single book.
     */
    private static String list(int id, String title, long... bookIds) {
        StringBuilder books = new StringBuilder();
        for (long b : bookIds) {
            // A comma goes only between books, so the array stays valid JSON; with no ids the
            // result is "books":[].
            if (books.length() > 0) books.append(',');
            books.append("{\"bookId\":").append(b).append(",\"title\":\"Book ").append(b)
                    .append("\",\"href\":\"ndaction:readbook(").append(b).append(")\"}");
        }
        return "{\"header\":{\"id\":" + id + ",\"title\":\"" + title + "\",\"rows\":1},\"books\":[" + books + "],\"skip\":0}";
    }

    /** Records what the helper tells the page. */
    static class Page implements BookStoreHelper.BookStoreUiListener {
        int starts;
        List<StoreBookItemInfo> rows;
        boolean append;
        boolean clearAll;
        Response141 response;
        /**
         * rows, append, clearAll and response keep only the latest onLoadFinished call, so
         * finishes is the only record of how many answers came.
         */
        int finishes;

        @Override public void onLoadStart() { starts++; }
        /**
         * Prepends are ignored; no test here expects one.
         */
        @Override public void onDataPrepend(List<StoreBookItemInfo> newDatas) { }
        @Override public void onLoadFinished(List<StoreBookItemInfo> newDatas, boolean append, boolean clearAll, Response141 response) {
            this.rows = newDatas; this.append = append; this.clearAll = clearAll; this.response = response; finishes++;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Each round runs the tasks queued on the main looper, so callbacks posted there can land,
     * then sleeps 25 ms. There are at most 200 rounds, about 5 s. The exact-count assert then also
     * fails if an extra callback arrived.
     */
    private static void waitFor(Page page, int finishes) throws InterruptedException {
        for (int i = 0; i < 200 && page.finishes < finishes; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(finishes, page.finishes);
    }

    @Test
    public void channelListsBecomeTitleAndBookRowsAndNextPageIsAppended() throws Exception {
        // Two pages, in the order they will be requested: the first has skip 1 and two lists
        // holding three books, the second has skip -1 and one list.
        server.enqueue(new MockResponse().setBody(page(1, list(1, "Popular", 5001, 5002), list(2, "Completed", 5003))));
        server.enqueue(new MockResponse().setBody(page(-1, list(3, "Guess you like", 5004))));
        BookStoreHelper helper = new BookStoreHelper();
        Page page = new Page();
        helper.setListener(page);

        // The first load, with append false.
        helper.loadChannel(null, 0, false, false, null);
        waitFor(page, 1);

        assertEquals(1, page.starts);
        assertTrue(page.clearAll);
        assertFalse(page.append);
        // There are 5 rows: Popular's title, 5001, 5002, Completed's title, 5003. A title row
        // carries list data but no book.
        assertEquals(5, page.rows.size());
        assertNull(page.rows.get(0).getBookInfo());
        assertEquals("Popular", page.rows.get(0).getListData().header.title);
        assertEquals(5001, page.rows.get(1).getBookInfo().bookId);
        // Row 2 is book 5002, the second book under Popular. Both its index in group and its
        // absolute position are 1, counted from 0 over books rather than rows.
        assertEquals(1, page.rows.get(2).getIndexInGroup());
        assertEquals(1, page.rows.get(2).getAbsolutePosition());
        assertNull(page.rows.get(3).getBookInfo());
        // takeRequest returns the first recorded request, which shows the load went out as action
        // 141.
        assertTrue(server.takeRequest().getPath().contains("actionid=141"));

        // Asks for the next page, with append true.
        helper.loadChannel(null, 0, true, false, null);
        waitFor(page, 2);

        assertTrue(page.append);
        // The 5 earlier rows plus a title row and book 5004 make 7. The listener therefore gets
        // the whole list, not just the new rows.
        assertEquals(7, page.rows.size());
        assertEquals(5004, page.rows.get(6).getBookInfo().bookId);
        // A skip of -1 tells the page there is nothing more to load.
        assertEquals(-1, page.response.skip);
    }

    @Test
    public void nextPageAskedWhileThePageIsOnItsWayIsNotSent() throws Exception {
        // Only one answer is queued, so the request count alone shows whether a second request was
        // sent.
        server.enqueue(new MockResponse().setBody(page(1, list(1, "Popular", 5001))));
        BookStoreHelper helper = new BookStoreHelper();
        Page page = new Page();
        helper.setListener(page);

        // The append call right after this one comes while the first request is still pending.
        helper.loadChannel(null, 0, false, false, null);
        // As the store page does when its first layout finds the list short.
        helper.loadChannel(null, 0, true, false, null);
        waitFor(page, 1);

        // One request and 2 rows (the title and 5001): the early next-page call neither reached
        // the server nor added rows.
        assertEquals(1, server.getRequestCount());
        assertEquals(2, page.rows.size());
    }

    @Test
    public void failedLoadKeepsRowsAndReleaseDropsLateAnswers() throws Exception {
        // Three answers in order: a good page, a 500 failure, and a page that comes after release
        // and must be dropped.
        server.enqueue(new MockResponse().setBody(page(0, list(1, "Popular", 5001))));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(page(0, list(9, "Late", 5009))));
        BookStoreHelper helper = new BookStoreHelper();
        Page page = new Page();
        helper.setListener(page);
        helper.loadChannel(null, 0, false, false, null);
        waitFor(page, 1);

        helper.loadChannel(null, 0, false, true, null);
        waitFor(page, 2);
        // The 500 ends with a null response, but the 2 rows from the first load are handed back
        // unchanged.
        assertNull(page.response);
        assertEquals(2, page.rows.size());

        // release follows right away, while this request is still in flight.
        helper.loadChannel(null, 0, false, true, null);
        helper.release();
        // These two calls take the two earlier requests, so the assert below checks that the third
        // load still reached the server.
        server.takeRequest();
        server.takeRequest();
        assertNotNull(server.takeRequest());
        // About 0.5 s of looper idling gives a late answer time to be delivered. finishes staying
        // at 2 shows the answer was dropped.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, page.finishes);
    }
}
