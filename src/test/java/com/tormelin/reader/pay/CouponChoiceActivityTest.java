/*
 * Runs the coupon choice screen against a local MockWebServer whose dispatcher answers every
 * request. Only paths containing 500371 get the coupon payload. setUp fills the app-wide holders
 * (context, main handler, toast context, key-value store), then hands the started server to
 * TestBackend, and tearDown stops it. The await helper pumps the main looper while the request
 * completes off it. The tests then click rows or the no-coupon button and read the result the
 * screen set before finishing.
 */
package com.tormelin.reader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The recharge screen's coupon choice: it lists the usable coupons from the backend (500371), then
 * the unusable ones; a tap on a usable one returns its id, "no coupon" -1, as the recharge screen
 * reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponChoiceActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same application and handler go into both AppEnv and MainThreadHelper, so code
        // reading either holder sees the test application and posts to Robolectric's main looper.
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets a null payload inside an otherwise successful envelope, so
                // other requests made while the screen starts still get a well-formed reply. The
                // usable list holds id 42 and the unusable list id 43, which the click test tells
                // apart.
                String payload = request.getPath().contains("500371")
                        ? "{\"effectiveCoupons\":[{\"id\":42,\"amount\":\"2\",\"currencySymbol\":\"$\",\"couponTypeName\":\"Discount\",\"extraDesc\":[]}],"
                        + "\"ineffectiveCoupons\":[{\"id\":43,\"amount\":\"5\",\"couponTypeName\":\"Expired\",\"extraDesc\":[]}]}"
                        : "null";
                // The payload is the only element of ResponseObject, in an envelope with
                // StatusCode 10000, the same code every successful reply in these tests carries.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        host.TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times, about five seconds, running queued main-looper tasks before each 10
     * ms sleep. The final assertion fails with "timed out" if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static RecyclerView listOf(Activity activity) {
        return activity.findViewById(reader.changdu.com.reader.R.id.coupon_list);
    }

    @Test
    public void choosingAUsableCouponReturnsItsIdAndAnExpiredOneIsNotTaken() throws Exception {
        Activity screen = Robolectric.buildActivity(CouponChoiceActivity.class).setup().get();
        RecyclerView list = listOf(screen);
        // Two rows means both sections arrived: the usable coupon first, then the unusable one,
        // the order the clicks below rely on.
        await(() -> list.getChildCount() == 2);

        // Tapping the unusable coupon must leave the screen open, which shows it was not taken as
        // a choice.
        list.getChildAt(1).performClick();   // the expired coupon
        assertTrue(!screen.isFinishing());
        list.getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The extra holds the chosen coupon's id, 42. The default of 0 means a missing extra
        // cannot pass.
        assertEquals(42, shadow.getResultIntent().getIntExtra(CouponChoiceActivity.EXTRA_OFFSET_MONEY, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCouponReturnsMinusOne() {
        Activity screen = Robolectric.buildActivity(CouponChoiceActivity.class).setup().get();

        // No wait is needed here: the no-coupon button is part of the layout as soon as setup
        // returns, whether or not the list has loaded.
        screen.findViewById(reader.changdu.com.reader.R.id.unuse_coupon).performClick();

        // -1 marks "no coupon". The default 0 keeps a missing extra from passing.
        assertEquals(-1, shadowOf(screen).getResultIntent().getIntExtra(CouponChoiceActivity.EXTRA_OFFSET_MONEY, 0));
    }
}
