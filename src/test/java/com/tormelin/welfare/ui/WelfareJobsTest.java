/*
 * Runs the welfare page against a MockWebServer whose dispatcher answers by the actionid query
 * parameter. 3921 sets signed and returns a check-in reward, 3922 sets claimed and returns a
 * reward popup, and any other action returns the page built from the two flags. Each request's
 * action is recorded in actions so the tests can check which calls went out. open hosts
 * WelfarePageTest.Host, waits until its stub has content and lays the page out. idleUntil
 * alternates main-looper idles and short sleeps, because answers come back on network threads and
 * then need the main thread to show.
 */
package com.tormelin.welfare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;
import com.tormelin.welfare.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import host.TestBackend;

/**
 * The welfare tab's jobs against a server answering in the backend stand-in's shapes: signing in
 * (3921) marks today and the page (3920) comes back with the reward credited; a finished task
 * waiting in the bottom bar is claimed (3922) and its reward dialog opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareJobsTest {
    private MockWebServer server;
    /**
     * Appended on the server's dispatch thread under its own lock and read by the tests
     * afterwards.
     */
    private final List<String> actions = new ArrayList<>();
    /**
     * Flips on the first 3921 and changes every later page answer; like claimed, it starts false
     * for each test because JUnit makes a new instance per test.
     */
    private boolean signed;
    private boolean claimed;

    /**
     * Gift coins are 15, plus 5 once signed, plus 8 once claimed: 20 after signing only, 23 after
     * claiming only, 28 after both. Claiming also nulls waitClaimTask and turns the task from
     * status 1 "Claim" to status 2 "Done". Signing turns the button from type 1 "Sign in" to type
     * 0 "Signed in" and marks the day with stat 1.
     */
    private String page() {
        String waitClaim = claimed ? "null"
                : "{\"taskId\":3,\"taskType\":3,\"title\":\"Watch a video\",\"btnText\":\"Claim\",\"taskStatus\":1,\"btnNdaction\":\"\"}";
        return "{\"header\":{\"title\":\"Welfare\",\"coins\":\"40\",\"giftCoins\":\"" + (15 + (signed ? 5 : 0) + (claimed ? 8 : 0)) + "\",\"welfareId\":1},"
                + "\"navigators\":[],\"suspensionTask\":null,\"waitClaimTask\":" + waitClaim + ",\"modules\":["
                + "{\"moduleType\":2,\"title\":\"Daily sign-in\",\"signInfo\":{\"title\":\"Sign in 7 days\",\"hasSignToday\":" + signed + ","
                + "\"btnInfo\":{\"btnType\":" + (signed ? 0 : 1) + ",\"btnText\":\"" + (signed ? "Signed in" : "Sign in") + "\"},\"dateInfos\":["
                + "{\"stat\":" + (signed ? 1 : 0) + ",\"days\":\"Day 1\",\"IsToday\":true,\"rewardList\":[{\"title\":\"+5\",\"rType\":0}]}]}},"
                + "{\"moduleType\":1,\"title\":\"Daily tasks\",\"tasks\":[{\"taskId\":3,\"taskType\":3,\"title\":\"Watch a video\",\"btnText\":\""
                + (claimed ? "Done" : "Claim") + "\",\"taskStatus\":" + (claimed ? 2 : 1) + ",\"btnNdaction\":\"\"}]}]}";
    }

    private static MockResponse answer(String object) {
        // Every answer uses the same envelope, with StatusCode 10000 and the object as the single
        // element of the ResponseObject array.
        return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + object + "]}");
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A claim also records its TaskId, so a test can assert which task was claimed, as
                // in "3922 TaskId=3".
                String action = request.getRequestUrl().queryParameter("actionid");
                synchronized (actions) {
                    actions.add(action + ("3922".equals(action) ? " TaskId=" + request.getRequestUrl().queryParameter("TaskId") : ""));
                }
                if ("3921".equals(action)) {
                    signed = true;
                    return answer("{\"checkInRewardList\":[{\"title\":\"+5 Free Coins\",\"rType\":0}]}");
                }
                if ("3922".equals(action)) {
                    claimed = true;
                    return answer("{\"dataType\":0,\"rewardPopup\":{\"title\":\"Reward received\",\"tipText\":\"+8 Free Coins\",\"btnText\":\"OK\",\"adHref\":\"\","
                            + "\"rewards\":[{\"rewardText\":\"+8\"}]}}");
                }
                // Every other action, including the first page load and the reload after a job,
                // gets the page as it stands after the flags.
                return answer(page());
            }
        });
        server.start();
        // The server is handed to TestBackend before any page opens, so the first page request
        // already reaches it.
        TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Tries at most 200 rounds of about 25 ms each, roughly five seconds, then asserts the
     * condition so that a timeout fails the test instead of passing unnoticed.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private WelfarePageTest.Host open() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        WelfarePageTest.Host host = new WelfarePageTest.Host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // The page data comes over the network, so readiness needs repeated idling instead of a
        // single idle.
        idleUntil(() -> host.stub.isContentReady());
        View root = host.requireView();
        // A fixed 1080x1920 layout lets the lists lay out their rows, so row views such as
        // sign_btn can be found by id.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signInMarksTodayAndCreditsTheReward() throws Exception {
        WelfarePageTest.Host host = open();
        View root = host.requireView();
        // The first page is unsigned and unclaimed, so it shows the base 15.
        assertEquals("Free coins: 15", text(root, R.id.header_gift_coins));

        root.findViewById(R.id.btn_group).performClick();
        // 20 comes from the page fetched again after 3921 answered, since the 3921 answer itself
        // carries no coin total.
        idleUntil(() -> "Free coins: 20".equals(text(root, R.id.header_gift_coins)));

        assertTrue(actions.contains("3921"));
        assertEquals("Signed in", text(root, R.id.sign_btn));
        // The parent fragment manager is the activity's, which is where the sign result dialog is
        // added.
        assertNotNull(host.getParentFragmentManager().findFragmentByTag("sign_result_dialog"));
    }

    @Test
    public void finishedTaskIsClaimedFromTheBottomBar() throws Exception {
        WelfarePageTest.Host host = open();
        View root = host.requireView();
        // The bottom bar shows the page's waitClaimTask, which stays present until a claim
        // succeeds.
        assertEquals("Watch a video", text(root, R.id.bottom_task_right_title));

        root.findViewById(R.id.bottom_task_right_btn).performClick();
        // 23 is 15 plus the 8 for claiming, because signed is still false in this test.
        idleUntil(() -> "Free coins: 23".equals(text(root, R.id.header_gift_coins)));

        // The claim carries id 3 from the waiting task shown in the bar.
        assertTrue(actions.contains("3922 TaskId=3"));
        assertNotNull(host.getParentFragmentManager().findFragmentByTag("task_progress_result_dialog"));
    }
}
