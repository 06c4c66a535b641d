/*
 * Runs the online reader for book 5001 against a MockWebServer. The server's dispatcher fakes the
 * chapter list, the pay panel data and the buy request, and its answers depend on the shared
 * bought flag. The reader opens on chapter index 1, which is the locked chapter 50013, and shows
 * the pay panel. Tapping the first batch part sends a buy with chapternum=2, which sets bought.
 * After that the list reports both locked chapters as bought, and chapter files stop returning
 * 403. The test waits for the page chain 50013 → 50014, then checks the buy request and that the
 * list was fetched again.
 */
package com.tormelin.bookread.text;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextPage;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The pay panel's batch grid (20018's pandaMulityWMLInfoList) buys the shown locked chapter with the next
 * one through the part's href; the chapter list is read again, the bought chapter reads and the next one
 * follows it as text, not as a pay panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchBuyTest {
    private MockWebServer server;
    /**
     * MockWebServer calls the dispatcher on its own threads while the test reads this list, hence
     * a thread-safe list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by the buy request on a server thread and read when later responses are built, so it
     * is volatile for visibility across threads.
     */
    private volatile boolean bought;

    /**
     * Requires "&" or the end of the path after the number, so action 1007 does not match
     * "actionid=10070". Example: "/buy?actionid=20002&chapternum=2" matches 20002, while a path
     * ending in "actionid=200021" does not.
     */
    private static boolean isAction(String path, int action) {
        return path.contains("actionid=" + action + "&") || path.endsWith("actionid=" + action);
    }

    /**
     * Builds one chapter entry in JSON. A locked chapter costs "20" coins, has lockType 1 while
     * not bought, and has hasBuy true once bought; a free chapter always has lockType 0 and hasBuy
     * false. Example: chapter("50013", 1, true) before the buy gives isFree false, coin "20",
     * lockType 1, hasBuy false and url "5001/50013".
     */
    private String chapter(String id, int index, boolean locked) {
        return "{\"id\":\"" + id + "\",\"name\":\"Chapter " + id + "\",\"chapterIndex\":" + index + ",\"isFree\":" + !locked
                + ",\"coin\":\"" + (locked ? 20 : 0) + "\",\"lockType\":" + (locked && !bought ? 1 : 0) + ",\"hasBuy\":" + (locked && bought)
                + ",\"url\":\"5001/" + id + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path);
                // The list reply points the normal base URL at /chapter/ and the vip base URL at
                // the buy endpoint. It lists three chapters, and only the first is free.
                if (isAction(path, 1007)) {
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"normalBaseUrl\":\"" + server.url("/chapter/")
                            + "\",\"vipBaseUrl\":\"" + server.url("/buy?actionid=20002") + "\",\"pandanotes\":[" + chapter("50011", 0, false) + ","
                            + chapter("50013", 1, true) + "," + chapter("50014", 2, true) + "],\"pageIndex\":1,\"pageSize\":100,\"totalNum\":3}");
                }
                // The pay panel reply reports enough money and one batch part, "Next 2 chapters",
                // whose href is the buy endpoint with chapternum=2.
                if (isAction(path, 20018)) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"status\":0,\"message\":\"20 coins\",\"need\":20,"
                            + "\"money\":60,\"giftMoney\":0,\"isMoneyEnough\":true,\"pandaMulityWMLInfoList\":[{\"name\":\"Next 2 chapters\",\"value\":\"2\","
                            + "\"href\":\"" + server.url("/buy?actionid=20002&chapternum=2") + "\"}]}]}");
                }
                if (isAction(path, 20002)) {
                    // Set only for a buy of two chapters starting at 50013. Any other buy request
                    // sets it back to false.
                    bought = path.contains("chapternum=2") && path.contains("ChapterId=50013");
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"money\":20,\"giftMoney\":0,"
                            + "\"downloadUrl\":\"" + server.url("/chapter/5001/50013") + "\"}");
                }
                // Chapter 50011 is always served. Any other chapter is served only after bought
                // and otherwise gets a 403 with resultState 10012.
                if (path.startsWith("/chapter/5001/")) {
                    return bought || path.endsWith("50011") ? new MockResponse().setBody("Chapter text of " + path + ".\n")
                            : new MockResponse().setResponseCode(403).setBody("{\"resultState\":10012}");
                }
                // Every other action gets an empty list.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // Both handler fields point at the Robolectric main looper, so work posted through them
        // runs when the test idles that looper.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
        AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the shared base URL before the server goes away.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void batchPartBuysTheShownChapterWithTheNextOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // The batch grid exists and has children only once the pay panel data has arrived and been
        // shown.
        idleUntil(() -> activity.findViewById(R.id.batch_grid) != null && ((ViewGroup) activity.findViewById(R.id.batch_grid)).getChildCount() > 0);

        View part = ((ViewGroup) activity.findViewById(R.id.batch_grid)).getChildAt(0);
        part.performClick();
        idleUntil(() -> {
            TextPage page = activity.getCurrentPage();
            // The current page must come from the bought chapter's file, and its next page from
            // the following chapter's file.
            return page != null && page.getChapterInfo().filePath.endsWith("50013.txt") && page.nextPage != null
                    && page.nextPage.getChapterInfo().filePath.endsWith("50014.txt");
        });
        assertTrue(requests.stream().anyMatch(p -> isAction(p, 20002) && p.contains("chapternum=2") && p.contains("BookId=5001")));
        // Two or more list fetches mean the list was read again after the initial one.
        assertTrue(requests.stream().filter(p -> isAction(p, 1007)).count() >= 2);
    }
}
