/*
 * Covers the book gift screen and the shared cache for gift effect downloads. The dispatcher
 * records every path, delays effect files by 500 ms, returns one default gift and a coin balance
 * for the list request, and returns a thanks message for the send request. The first test waits
 * for the list and balance, checks the chosen card's background, sends the gift and checks the
 * thanks text and the request's parameters. The second test asks the cache for the same effect
 * three times while its download is still running.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.gift.SvgaDownloadCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The gift screen of a book (reached from the detail's reward group and the fans rank): it lists the
 * server's gifts (400101) and sending the chosen one (400102) shows the author's thanks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftSendActivityTest {
    private MockWebServer server;
    /**
     * Server threads add to this list while the test thread reads it, so it is a copy-on-write
     * list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith(".svga")) {
                    // Holding back the headers for 500 ms keeps an effect download running long
                    // enough for later requests for the same URL to arrive while it is still in
                    // progress.
                    return new MockResponse().setBody("svga").setHeadersDelay(500, TimeUnit.MILLISECONDS);
                }
                if (path.contains("actionid=400101&")) {
                    // One gift with isDefault true, which makes it the chosen card; coinsBalance
                    // 55 is the value the balance view must show.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"giftList\":[{\"giftId\":1,\"title\":\"Rose\","
                            + "\"tipStr\":\"5 coins\",\"isDefault\":true}],\"recordList\":[],\"coinsBalance\":55,\"pointsBalance\":30}]}");
                }
                if (path.contains("actionid=400102&")) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"Gift sent\",\"ResponseObject\":[{\"authorNick\":\"Tomas Reyes\","
                            + "\"authorThankRemark\":\"Thank you for the Rose!\",\"fanValueStr\":\"+5 fan points\"}]}");
                }
                // Any other action gets an empty success, so extra calls from the screen do not
                // fail.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        MmkvSpFactory.init(RuntimeEnvironment.getApplication());
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void listsTheGiftsAndSendsTheChosenOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftSendActivity.class).putExtra("book_id", "5002");
        GiftSendActivity activity = Robolectric.buildActivity(GiftSendActivity.class, intent).setup().get();
        RecyclerView gifts = activity.findViewById(R.id.gift_pager);
        // The adapter may be null until the list answer is handled, so it is checked before its
        // count.
        idleUntil(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        assertEquals("55", ((TextView) activity.findViewById(R.id.balance_coin_num)).getText().toString());
        idleUntil(() -> gifts.getChildCount() == 1);   // the chosen (default) gift wears the red-outlined card
        // 0xfffff7f7 is the fill colour expected on the chosen card's background in its current
        // state.
        assertEquals(0xfffff7f7, ((GradientDrawable) gifts.getChildAt(0).findViewById(R.id.main_root).getBackground().getCurrent()).getColor().getDefaultColor());

        activity.findViewById(R.id.send_btn).performClick();
        // Waits until a view with this id exists, which the test relies on to show that the send
        // answer has been handled.
        idleUntil(() -> activity.findViewById(R.id.author_word) != null);
        assertTrue(((TextView) activity.findViewById(R.id.author_word)).getText().toString().contains("Thank you for the Rose!"));
        // The send request must name gift 1 and the book id given in the intent's book_id extra,
        // which goes out as the bookid parameter.
        assertTrue(paths.stream().anyMatch(p -> p.contains("actionid=400102&") && p.contains("giftId=1") && p.contains("bookid=5002")));
    }

    /** An effect asked for while its download (the list's prefetch, or another send) still runs is handed to every caller once it arrives. */
    @Test
    public void effectAskedForWhileDownloadingReachesEveryCaller() throws Exception {
        // The effect URL points at this test's server, so the download gets the 500 ms delay set
        // above.
        String url = server.url("/effect_rose.svga").toString();
        List<String> delivered = new CopyOnWriteArrayList<>();
        // The prefetch starts the download, and both calls below are made while it is still
        // waiting for headers.
        SvgaDownloadCache.getInstance().prefetch(url);
        SvgaDownloadCache.getInstance().download(url, (effectUrl, savePath) -> delivered.add("first"));
        SvgaDownloadCache.getInstance().download(url, (effectUrl, savePath) -> delivered.add("second"));
        idleUntil(() -> delivered.size() == 2);
        // Both callbacks must run, each exactly once and in the order they were registered.
        assertEquals(Arrays.asList("first", "second"), delivered);
    }
}
