/*
 * Exercises the Google Play order path under Robolectric against a MockWebServer backend, with the
 * order database and billing test state cleared before each test. The four tests cover pay
 * configuration and order creation through PayManager, a PlayBillingManager purchase that fails
 * unpaid and then succeeds once a test purchase is set, FixOrderService finishing an owned
 * purchase left in the local table, and a receipt the server refuses. One dispatcher answers by
 * path and actionid and records receipt submissions to /verify for the checks.
 */
package com.fenberen.pay.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fenberen.pay.base.IDynamicListener;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.base.OrderObservable;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.fenberen.pay.base.data.PayParameterData;
import com.fenberen.pay.google.billing.local.FixOrderService;
import com.fenberen.pay.google.billing.local.OrderDBExecutor;
import com.fenberen.pay.google.billing.local.OrderDatabase;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.net.ServerRequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Google Play order path: pay configuration and server orders (PayManager), the billing flow
 * (PlayBillingManager on the billing stand-in, unpaid unless this test sets a purchase) and the
 * recovery of an order left unfinished (FixOrderService).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayOrderPathTest {
    /**
     * The product configured in AmountLimits, bought through PlayBillingManager and used for the
     * owned purchase, so all three refer to one item.
     */
    private static final String ITEM = "standin_coins_100";

    private MockWebServer server;
    /**
     * Decoded /verify requests, written on the server's dispatcher thread and read on the test
     * thread.
     */
    private final List<String> verified = new CopyOnWriteArrayList<>();
    /**
     * One RSA pair per test: the private key signs test purchases, and the recovery test installs
     * the public key in Security.
     */
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        AppEnv.appContext = RuntimeEnvironment.getApplication();
        // A test before this one in the same sandbox left its application and order database behind.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The field is private and static, so reflection is needed to set it back to null; the
        // recovery test relies on the table holding only the row it inserts.
        Field database = OrderDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        BillingClient.resetTestState();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /verify paths are decoded; the actionid checks below match the raw path.
                String path = request.getPath();
                if (path.startsWith("/verify")) {
                    String query = URLDecoder.decode(path, StandardCharsets.UTF_8);
                    verified.add(query);
                    // The order id cd-bad gets status -2 and any other receipt 10000, so the
                    // refusal test can see its code come back.
                    return ok(query.contains("cdOrderId=cd-bad") ? -2 : 10000, "null");
                }
                if (path.contains("actionid=" + PayManager.ACTION_PAY_CONFIG)) {
                    // One channel, PayCodeType 12 with PayType 2 and PayId 7, whose one amount
                    // limit names ITEM, plus one category; the first test reads these values back.
                    return ok(10000, "{\"PayUserId\":\"u1\",\"Channels\":[{\"PayCodeType\":12,\"PayType\":2,\"PayId\":7,"
                            + "\"AmountLimits\":[{\"Value\":1,\"ItemId\":\"" + ITEM + "\"}]}],\"Categories\":[{\"Id\":1,\"Name\":\"coins\"}]}");
                }
                if (path.contains("actionid=" + PayManager.ACTION_CREATE_ORDER)) {
                    // Every order comes back as cd-1, with its receipt address set to /verify on
                    // this server.
                    return ok(10000, "{\"ExecType\":1,\"Parameter\":\"cd-1\",\"JumpUrl\":\"" + server.url("/verify") + "\"}");
                }
                return ok(10000, "null");
            }
        });
        server.start();
        ServerRequestParams.setBaseUrl(server.url("/api").toString());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    @After
    public void tearDown() throws Exception {
        BillingClient.resetTestState();
        server.shutdown();
    }

    private static MockResponse ok(int status, String payload) {
        // status lets a test choose the envelope's StatusCode; the payload becomes the single
        // element of ResponseObject.
        return new MockResponse().setBody("{\"StatusCode\":" + status + ",\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
    }

    /** Runs the main looper until the condition holds (work also runs on the pool). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about thirty seconds of sleep, so work finishing on the pool
        // has time to post its results to the looper.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void payConfigAndServerOrderComeFromTheBackend() throws Exception {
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
        await(() -> loaded[0]);
        // Asked with pay type -1 the lookup still returns the channel configured with PayType 2,
        // (12, 2) returns it by exact type, and code 15 has no channel and gives null.
        assertEquals(7, PayManager.getInstance().getPayChannelItemByPayCodeType(12, -1).PayId);
        assertEquals(ITEM, PayManager.getInstance().getPayChannelItemByPayCodeType(12, 2).AmountLimits.get(0).ItemId);
        assertNull(PayManager.getInstance().getPayChannelItemByPayCodeType(15, -1));
        assertEquals("u1", PayManager.getInstance().getPayUserId());

        PayCreateOrderResult[] order = new PayCreateOrderResult[1];
        // The order reply arrives through OrderObservable; the observer copies the current order
        // data when it is notified.
        OrderObservable.getInstance().addObserver((o, arg) -> order[0] = OrderObservable.getInstance().getOrderData());
        // 42 is passed as the caller hash and must come back unchanged in callerHashCode.
        PayManager.getInstance().createOrder(12, 2, 7, "pkg|" + ITEM, new PayParameterData(ITEM, "", "1", "", ""), 42);
        await(() -> order[0] != null);
        assertEquals(42, order[0].callerHashCode);
        assertEquals("cd-1", order[0].Parameter);
        // The JumpUrl is the /verify address the dispatcher put in the order reply.
        assertTrue(order[0].JumpUrl.endsWith("/verify"));
    }

    @Test
    public void billingIsUnpaidUnlessATestSetsAPurchase() throws Exception {
        // A plain Activity hosts the billing flow; no pay screen is involved in this test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<Purchase> bought = new ArrayList<>();
        PlayBillingManager manager = PlayBillingManager.create(activity);
        manager.registerOnPlayBillingListener(new RecordingListener(events) {
            @Override
            public void onBillingSetupSuccess() {
                events.add("setup");
                // The first purchase starts only once setup succeeds and with no test purchase
                // set, so it must end in onError, recorded as error 1.
                manager.purchaseInApp(activity, ITEM, "cd-1");
            }

            @Override
            public void onPurchaseSuccess(List<Purchase> purchases) {
                bought.addAll(purchases);
                // Consuming right away produces the consumed event the test waits for and clears
                // the owned purchases.
                manager.consume(purchases.get(0), 0);
            }
        });
        manager.startDataSourceConnections();
        await(() -> events.contains("error 1"));
        // The unpaid attempt must not deliver any purchase.
        assertTrue(bought.isEmpty());

        BillingClient.setTestPurchase(ITEM, keys.getPrivate());
        // The same manager buys again, now with order cd-2, after the test purchase is set.
        manager.purchaseInApp(activity, ITEM, "cd-2");
        await(() -> events.contains("consumed"));
        Purchase purchase = bought.get(0);
        assertEquals("cd-2", purchase.getAccountIdentifiers().getObfuscatedAccountId());
        assertEquals(ITEM, purchase.getProducts().get(0));
        // Empty because the consume in onPurchaseSuccess removed the purchase from the owned set.
        assertTrue(BillingClient.getTestOwnedPurchases().isEmpty());
    }

    @Test
    public void unfinishedOrderIsConsumedAndSubmittedOnNextStart() throws Exception {
        // Installs the test's public key so the signature made with the matching private key below
        // verifies.
        Security.BASE_64_ENCODED_PUBLIC_KEY = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        // The last run was paid but stopped before consuming: the purchase is still owned and its
        // local row is in state 1.
        Purchase purchase = BillingClient.addTestOwnedPurchase(ITEM, "cd-7", keys.getPrivate());
        // The row copies the owned purchase's order id, token, JSON and signature so both describe
        // the same order, and jumpUrl sends its submission to this server.
        OrderItem row = new OrderItem();
        row.orderId = purchase.getOrderId();
        row.purchaseToken = purchase.getPurchaseToken();
        row.purchaseInfo = purchase.getOriginalJson();
        row.signature = purchase.getSignature();
        row.cdOrderId = "cd-7";
        row.jumpUrl = server.url("/verify").toString();
        row.state = OrderDBExecutor.STATE_BOUGHT;
        OrderDBExecutor.getInstance().insertOrder(row);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixOrderService.class).putExtra("fixStartPosition", "2");
        // Robolectric creates the service and delivers one start command with flags 0 and startId
        // 1.
        Robolectric.buildService(FixOrderService.class, intent).create().startCommand(0, 1);

        // Waits until the local table is empty, then checks that the purchase was consumed and
        // that exactly one receipt carrying both order ids reached the server.
        await(() -> OrderDBExecutor.getInstance().getAll().isEmpty());
        assertTrue(BillingClient.getTestOwnedPurchases().isEmpty());
        assertEquals(1, verified.size());
        assertTrue(verified.get(0).contains("cdOrderId=cd-7"));
        assertTrue(verified.get(0).contains("orderId=" + purchase.getOrderId()));
    }

    @Test
    public void receiptRefusedByTheServerFailsWithItsCode() throws Exception {
        // Starts at 1, which neither success (0) nor the expected code gives, so the wait can tell
        // when a callback has run.
        int[] result = {1};
        // Only the order id cd-bad decides the outcome here, since the dispatcher refuses that id;
        // the other arguments are passed through.
        PayManager.commitToBuyServer(server.url("/verify").toString(), "GPA.1", "cd-bad", "e30=", "c2ln", new IPayCallback() {
            @Override
            public void success() {
                result[0] = 0;
            }

            @Override
            public void failed(int code, String msg) {
                result[0] = code;
            }

            @Override
            public void cancel() {
            }
        });
        await(() -> result[0] != 1);
        // The server's StatusCode -2 reaches failed as its code.
        assertEquals(-2, result[0]);
        // With an empty URL the synchronous variant returns -1.
        assertEquals(-1, PayManager.commitToBuyServerSync("", "GPA.1", "cd-1", "e30=", "c2ln"));
    }

    /** Records errors and consume results; a test overrides the steps it drives. */
    private static class RecordingListener implements OnPlayBillingListener {
        /**
         * The test's own list, so events added here are what the await conditions see.
         */
        final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onPurchaseItemOwned(List<Purchase> purchases) {
        }

        @Override
        public void onPurchaseSuccess(List<Purchase> purchases) {
        }

        @Override
        public void onPayStart() {
        }

        @Override
        public void onError(int responseCode, int errorCodeInGp, String errorMsg, Throwable throwable) {
            // Only the response code is recorded, as error plus the code, which is what the unpaid
            // test waits for.
            events.add("error " + responseCode);
        }

        @Override
        public void onBillingServiceDisconnected() {
        }

        @Override
        public void onBillingSetupSuccess() {
        }

        @Override
        public void onConsumeOrAcknowledgeSuccess(Purchase purchase) {
            // Recorded so a test can wait until the purchase has been consumed.
            events.add("consumed");
        }

        @Override
        public void onReport(long payPath, Map<String, Object> ext) {
        }
    }
}
