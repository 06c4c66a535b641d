/*
 * Runs the recharge screen against a MockWebServer that answers by action id. Requests for 3703
 * get two coin packs, 50900 gets one pay channel, and anything else gets a null payload in a
 * successful envelope. setUp fills the same app-wide holders as the coupon test, also initialises
 * ARouter, and then hands the server to TestBackend. tearDown clears the base URL and stops the
 * server. One test waits for the list to fill and follows the Google Play button to the billing
 * screen; the other stops the server before the screen starts and waits for the no-network toast.
 */
package com.tormelin.reader.pay;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.google.billing.GooglePlayBillingPayActivity;
import com.jr.cdxs.ptreader.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The recharge screen lists the coin packs of the backend (3703, the stand-in's shape) with the
 * first one chosen; the Google Play button takes that pack to the Play billing screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RechargeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        // ARouter rejects route lookups until init has been called, so it is set up before any
        // screen is built.
        ARouter.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String payload = "null";
                // The match includes "actionid=" so that 3703 cannot match inside some other
                // number in the path. The two packs differ in itemId and price, and the first
                // pack's itemId is the one the billing intent is expected to carry.
                if (path.contains("actionid=3703")) {
                    payload = "{\"items\":[{\"itemId\":\"standin_coins_100\",\"price\":\"1\",\"title\":\"100 Coins\",\"detail\":\"100 Coins\",\"tipColor\":\"#E53935\"},"
                            + "{\"itemId\":\"standin_coins_300\",\"price\":\"3\",\"title\":\"300 Coins\",\"detail\":\"300 Coins\",\"tipColor\":\"#E53935\"}],\"remainingTime\":0}";
                } else if (path.contains("actionid=50900")) {
                    payload = "{\"PayUserId\":\"u1\",\"HuaWeiPay\":false,\"Channels\":[{\"PayCodeType\":12,\"PayType\":1,\"PayId\":1201}],\"Categories\":[]}";
                }
                // Each reply wraps its payload as the single ResponseObject element with
                // StatusCode 10000.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        host.TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the static base URL so a later test does not start with whatever address this one
        // left there.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void coinPacksFromTheServerGoToPlayBilling() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recharge_list);

        // the two packs and the coupon row
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // the coin tab's own Google Play button (the screen's pay row is hidden on this tab)
        assertTrue(activity.findViewById(R.id.pay_google).isShown());
        // The button is expected to be enabled once the packs load, because the first pack is
        // chosen from the start.
        assertTrue(activity.findViewById(R.id.pay_google).isEnabled());
        activity.findViewById(R.id.pay_google).performClick();

        // The billing screen is launched for a result. Its itemId extra must equal the first
        // pack's, which shows that pack was preselected without any tap on the list.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GooglePlayBillingPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("standin_coins_100", started.intent.getStringExtra("itemId"));
    }

    /** With the backend stopped the shop shows the app's own no-network message. */
    @Test
    public void backendStoppedShowsTheNoNetworkMessage() throws Exception {
        // The server is stopped before the screen is built, so the screen's very first request
        // cannot connect.
        server.shutdown();
        Robolectric.buildActivity(RechargeActivity.class).setup();

        // The expected text is read from the app's resources rather than copied, so the check
        // follows the string's current wording.
        String noNet = RuntimeEnvironment.getApplication().getString(R.string.no_net_toast);
        // ShadowToast keeps the most recently shown toast, and the loop waits until its text is
        // the no-network string.
        idleUntil(() -> noNet.equals(ShadowToast.getTextOfLatestToast()));
    }
}
