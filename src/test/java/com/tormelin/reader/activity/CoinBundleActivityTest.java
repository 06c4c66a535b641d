/*
 * Checks the coin bundle screen against one queued mock-server answer per test. Each test queues
 * its answer, starts the server and hands it to TestBackend before building the activity, then
 * waits until the loaded data reaches the views. The first test reads the title, one card's coin
 * figures and the colour of its buy button. The second sends an answer with pay ways but no cards,
 * then clicks one of the pay ways.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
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

import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import reader.changdu.com.reader.R;

/** The coin bundle screen (3708): its title and one card per bundle with the coins it gives and its buy button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinBundleActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and in both
     * tests answers are queued before start is called.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both static handler fields point at the main looper, so work the app posts from network
        // callbacks runs only when the test idles Robolectric's main looper.
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MainThreadHelper.appContext = app;
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static base URL that every test shares, then stops this test's server.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void theBundlesAreShown() throws Exception {
        // The only queued answer holds one card whose total of 330 is its 300 immediate coins plus
        // 30 gift coins.
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[{\"newResponse3708\":{\"title\":\"Coin bundles\","
                + "\"cards\":[{\"cardId\":1,\"itemId\":\"standin_coins_300\",\"total\":330,\"totalStr\":\"330\",\"atOnceGetMoney\":300,\"atOnceGetMoneyStr\":\"300\","
                + "\"atOnceGetGift\":30,\"atOnceGetGiftStr\":\"30\",\"colorStyle\":1}]}}]}"));
        server.start();
        TestBackend.use(server);

        CoinBundleActivity activity = Robolectric.buildActivity(CoinBundleActivity.class).setup().get();
        RecyclerView bundles = activity.findViewById(R.id.bundles);
        // Each round moves the main looper forward 100 ms and sleeps 25 ms of real time so the
        // network thread can answer; after 200 rounds, about 5 s of real sleep, it stops and the
        // assertions below report the still empty list.
        for (int i = 0; i < 200 && bundles.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }

        assertEquals("Coin bundles", ((TextView) activity.findViewById(R.id.user_info_title)).getText().toString());
        assertEquals(1, bundles.getChildCount());
        assertEquals("330", ((TextView) bundles.getChildAt(0).findViewById(R.id.total_num)).getText().toString());
        assertEquals("300", ((TextView) bundles.getChildAt(0).findViewById(R.id.once_coin)).getText().toString());
        // a card not yet bought shows its buy button in the card's colours, not the grey of a bought one
        GradientDrawable buy = (GradientDrawable) bundles.getChildAt(0).findViewById(R.id.bottom_price_and_bg).getBackground().getCurrent();
        assertEquals(Color.parseColor("#ec8a65"), buy.getColors()[0]);
    }

    /** A new-style answer with no bundles (no card list) still lists the pay ways, and picking one selects it. */
    @Test
    public void withoutBundlesAPayWayCanBePicked() throws Exception {
        // The answer sets isNewResponse, gives two pay ways with codes 12 and 13, and its
        // newResponse3708 has a title but no cards field.
        server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[{\"isNewResponse\":true,"
                + "\"payInfoList\":[{\"pmId\":\"Google Play\",\"code\":12},{\"pmId\":\"Card\",\"code\":13}],\"newResponse3708\":{\"title\":\"Coin bundles\"}}]}"));
        server.start();
        TestBackend.use(server);

        CoinBundleActivity activity = Robolectric.buildActivity(CoinBundleActivity.class).setup().get();
        RecyclerView payWays = activity.findViewById(R.id.pay_ways);
        idleUntil(() -> payWays.getChildCount() >= 2);
        // Clicking the second pay way and then idling the looper lets the click's selection reach
        // the row before it is checked.
        payWays.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Coin bundles", ((TextView) activity.findViewById(R.id.user_info_title)).getText().toString());
        assertTrue(payWays.getChildAt(1).isSelected());
    }
}
