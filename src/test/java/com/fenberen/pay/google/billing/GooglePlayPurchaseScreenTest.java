/*
 * Runs GooglePlayBillingPayActivity under Robolectric against a MockWebServer playing the backend.
 * setUp loads the pay configuration through PayManager before each test. Each test opens the
 * screen, drives the main looper until the screen finishes, and then checks the recorded receipt
 * requests and the latest toast. BillingClient's test state is reset before and after each test,
 * so a purchase set in one test does not reach another.
 */
package com.fenberen.pay.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.fenberen.pay.base.IDynamicListener;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.google.R;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Google Play pay screen as the shop opens it: it asks the backend for an order, runs the
 * billing flow and submits the receipt. Unpaid (the billing stand-in's default) it ends with the
 * code's failure message; with a purchase set by the test the receipt reaches the backend and the
 * screen ends with the success message and RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePlayPurchaseScreenTest {
    /**
     * The same id is given to the screen as itemId and to setTestPurchase, so the purchase the
     * second test sets is the one the screen buys.
     */
    private static final String ITEM = "standin_coins_100";

    private MockWebServer server;
    /**
     * Filled from the server's dispatcher thread and read on the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> receipts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the static context and main-handler holders at the Robolectric application and
        // main looper before any pay code runs.
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        // Cleared before the server starts so no purchase left by an earlier test in the sandbox
        // is still set.
        BillingClient.resetTestState();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Decoded first so the checks below and the receipt assertions can match plain
                // text such as cdOrderId=CD1.
                String path = URLDecoder.decode(request.getPath(), StandardCharsets.UTF_8);
                // The receipt URL is the JumpUrl returned with the order below, so any request
                // here is a submitted receipt; it is recorded and answered with a null payload.
                if (path.startsWith("/receipt")) {
                    receipts.add(path);
                    return ok("null");
                }
                // Pay configuration with a single channel of PayCodeType 12 and the pay user u1.
                if (path.contains("actionid=" + PayManager.ACTION_PAY_CONFIG)) {
                    return ok("{\"PayUserId\":\"u1\",\"Channels\":[{\"PayCodeType\":12,\"PayType\":1,\"PayId\":1201}]}");
                }
                if (path.contains("actionid=" + PayManager.ACTION_CREATE_ORDER)) {
                    // The order reply names CD1 as its parameter and sends the receipt to this
                    // server's /receipt path, which is how the success test sees cdOrderId=CD1.
                    return ok("{\"ExecType\":1,\"Parameter\":\"CD1\",\"JumpUrl\":\"" + server.url("/receipt") + "\"}");
                }
                return ok("null");
            }
        });
        server.start();
        // Requests built by ServerRequestParams go to /api on this server, and the dispatcher
        // tells them apart by actionid.
        ServerRequestParams.setBaseUrl(server.url("/api").toString());
        boolean[] loaded = new boolean[1];
        PayManager.getInstance().requestGetDynamicKey(1, new IDynamicListener() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        // setUp blocks here until the configuration has loaded; if onFail runs instead, loaded
        // stays false and await fails with timed out.
        await(() -> loaded[0]);
    }

    @After
    public void tearDown() throws Exception {
        BillingClient.resetTestState();
        server.shutdown();
    }

    private static MockResponse ok(String payload) {
        // Wraps a payload in the reply envelope with StatusCode 10000 and a ResponseObject array
        // holding that one payload, so ok("null") yields an array with a single null.
        return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds of
        // sleep, because server replies arrive on other threads and their callbacks are posted to
        // the looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop so a condition that became true in the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Activity openPayScreen() {
        // The extras carry the product id, a price string and a source label for the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePlayBillingPayActivity.class)
                .putExtra("itemId", ITEM).putExtra("money", "0.99").putExtra("pay_source", "shop");
        // setup() drives the activity through create, start and resume before returning the
        // instance.
        return Robolectric.buildActivity(GooglePlayBillingPayActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidPurchaseEndsWithTheFailureMessage() throws Exception {
        Activity screen = openPayScreen();
        // The tests wait for the screen to finish, which both outcomes end with, rather than for a
        // callback.
        await(screen::isFinishing);

        // With nothing bought, no receipt may reach the server.
        assertTrue(receipts.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseSetByTheTestIsSubmittedAndEndsWithSuccess() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit RSA pair per run: the private key signs the test purchase and the
        // public key is put into Security below.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        BillingClient.setTestPurchase(ITEM, keys.getPrivate());
        // The screen refuses a second opening within 2 s of the last one (a static guard), and the
        // clock restarts with each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = openPayScreen();
        // The app's licence key (a resource) is replaced by the test's, as the screen reads it.
        Security.BASE_64_ENCODED_PUBLIC_KEY = android.util.Base64.encodeToString(keys.getPublic().getEncoded(), android.util.Base64.NO_WRAP);
        await(screen::isFinishing);

        assertEquals(1, receipts.size());
        // The receipt path is also the assertion message, so a failure shows what was submitted.
        assertTrue(receipts.get(0), receipts.get(0).contains("cdOrderId=CD1"));
        // The shadow exposes the result code the activity set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }
}
