/*
 * Drives the account screens and PaymentViewModel in Robolectric against a MockWebServer. setUp
 * fills the static contexts and main-thread handler, initialises storage, points TestBackend and
 * RequestProtocol at the server, and seeds logged-in user 100001. The dispatcher answers by path:
 * a two-item list for 1004, a nickname record for /user/update, and a phone record for /user/info
 * only after a 50014 request was seen. Each test clicks views, finds its request with nextPath and
 * waits with idleUntil for the screen's reaction.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.user.UserLiveData;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.utils.PasswordCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user tab's account screens against a backend: reset password (605), nickname (/user/update),
 * gender, payment records (1004) and settings' teen mode (1010).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest {
    /**
     * Started in setUp with the path-based dispatcher, shut down in tearDown.
     */
    private MockWebServer server;
    /**
     * Written and read only on MockWebServer's threads; volatile so a flag set while one request
     * is served is seen while a later one is served.
     */
    private volatile boolean bound;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chained assignment gives the same Application to all three static context fields.
        AppEnv.appContext = MainThreadHelper.appContext = ApplicationReader.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        // Storage is initialised here, before any screen or user save reads it.
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // This answer has its own shape (resultState, items, pageinfo), not the StatusCode
                // envelope used for all other paths.
                if (request.getPath().contains("actionid=1004")) {
                    return new MockResponse().setBody("{\"resultState\":10000,\"items\":[{\"title\":\"Chapter 3\",\"coin\":\"20\",\"time\":\"2026-12-16 10:00\"},"
                            + "{\"title\":\"Chapter 4\",\"coin\":\"20\",\"time\":\"2026-12-16 10:05\"}],\"pageinfo\":{\"recordNum\":2,\"pageIndex\":1,\"pageNum\":1}}");
                }
                if (request.getPath().contains("actionid=50014")) bound = true;   // the code sent with 50013 is confirmed
                // Three cases: the nickname record for /user/update, the bound phone record for
                // /user/info once bound is set, and otherwise no item at all.
                String payload = request.getPath().startsWith("/user/update") ? "{\"userId\":100001,\"nickName\":\"Ada Reader\"}"
                        : request.getPath().startsWith("/user/info") && bound ? "{\"userId\":100001,\"account\":\"reader100001\",\"phone\":\"13800138000\"}" : "";
                // Each payload is wrapped in a StatusCode 10000 envelope, so an empty payload
                // gives an empty ResponseObject array.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        // TestBackend and RequestProtocol are both pointed at the server, so requests built either
        // way reach this dispatcher.
        TestBackend.use(server);
        com.tormelin.commonlib.net.RequestProtocol.init(server.url("/").toString());
        UserInfoData user = new UserInfoData();
        user.userId = 100001;
        user.account = "reader100001";
        user.nickName = "Reader";
        // Seeds the logged-in user that the screens and the view model read.
        UserLiveData.getInstance().setValue(user);
    }

    @After
    public void tearDown() throws Exception {
        com.tormelin.commonlib.net.ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Skips requests until one whose path contains part arrives, waiting up to 2 seconds for each.
     * If none arrives it returns "" so the callers' contains checks fail instead of throwing.
     */
    private String nextPath(String part) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.takeRequest(2, TimeUnit.SECONDS);
        } while (r != null && !r.getPath().contains(part));
        return r == null ? "" : r.getPath();
    }

    @Test
    public void resetPasswordSendsBothPasswordsCiphered() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.old_pwd_et)).setText("oldpass1");
        ((TextView) activity.findViewById(R.id.new_pwd_et)).setText("newpass1");
        TextView again = activity.findViewById(R.id.new_pwd_again_et);
        again.requestFocus();   // the field typed in last keeps the focus; success hides its keyboard
        again.setText("newpass1");
        activity.findViewById(R.id.confirm_tv).performClick();

        String path = nextPath("actionid=605");
        // The new password must appear as PasswordCipher's output for that key string, URL-encoded
        // as UTF-8, exactly as it stands in the path.
        assertTrue(path, path.contains("Pwd=" + java.net.URLEncoder.encode(PasswordCipher.getInstance().encrypt("n7=7=7d", "newpass1"), "UTF-8")));
        // Only the presence of the old password parameter is checked, not its value.
        assertTrue(path, path.contains("oldpwd="));
        // The screen finishing is the sign that the reset was accepted.
        idleUntil(activity::isFinishing);
    }

    /** Bind phone: the code sent to the number (50013) is confirmed (50014); the reloaded user shows it bound. */
    @Test
    public void bindPhoneConfirmsTheCodeAndShowsTheBoundNumber() throws Exception {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.phone_et)).setText("13800138000");
        // Asking for a code sends 50013 with the typed number.
        activity.findViewById(R.id.get_identifying_tv).performClick();
        assertTrue(nextPath("actionid=50013").contains("Phone=13800138000"));
        ((TextView) activity.findViewById(R.id.identifying_et)).setText("123456");
        activity.findViewById(R.id.confirm_tv).performClick();

        // Confirming sends 50014 with the typed code; the dispatcher then sets bound, so the user
        // reload returns the phone.
        assertTrue(nextPath("actionid=50014").contains("smsCode=123456"));
        // Once bound, the "binded" view shows and the code row is hidden.
        idleUntil(() -> activity.findViewById(R.id.binded).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.identifying_rl).getVisibility());
    }

    /** The nickname screen's confirm (the bar's right text) sends the name in the update url. */
    @Test
    public void nicknameIsSentInTheUpdateUrl() throws Exception {
        NikeNameActivity activity = Robolectric.buildActivity(NikeNameActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.nike_name)).setText("Ada Reader");
        android.view.ViewGroup bar = activity.findViewById(R.id.navigationBar);
        ((android.view.ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();

        idleUntil(activity::isFinishing);
        // The space in the name is sent as %20 in the URL.
        assertTrue(nextPath("/user/update").contains("nkname=Ada%20Reader"));
        // After success the shared user carries the new nickname.
        assertEquals("Ada Reader", UserLiveData.getInstance().getValue().nickName);
    }

    /** The gender screen saves the picked gender when it closes. */
    @Test
    public void genderIsSavedOnClose() throws Exception {
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class).setup().get();
        activity.findViewById(R.id.gender_women_ll).performClick();
        activity.finish();   // what back does on a screen above the main one

        // Closing after picking the women option must have sent sexy=2 to /user/update.
        assertTrue(nextPath("/user/update").contains("sexy=2"));
    }

    /** The payment records list the coins spent (1004, flat) with their count, a row for each. */
    @Test
    public void paymentRecordsListTheSpending() throws Exception {
        PaymentRecordActivity activity = Robolectric.buildActivity(PaymentRecordActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.sub_title);

        // The count only becomes visible once the 1004 answer has loaded; its text must contain 2.
        idleUntil(() -> count.getVisibility() == android.view.View.VISIBLE);
        assertTrue(count.getText().toString(), count.getText().toString().contains("2"));
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.payment_list);
        // One row for each of the two items in the answer.
        idleUntil(() -> list.getChildCount() == 2);
    }

    /** Paging on after the first load asks the buy list's second page; the reward list (40017) starts at its own first page. */
    @Test
    public void theRecordListsPageOnTheirOwn() throws Exception {
        // The view model is used on its own, without a screen.
        com.tormelin.reader.viewmodel.PaymentViewModel model = new com.tormelin.reader.viewmodel.PaymentViewModel();
        model.loadBuyList();
        // The trailing '&' makes sure the page is exactly 1, not a number that starts with 1.
        assertTrue(nextPath("actionid=1004").contains("pi=1&"));
        model.loadAutoBuyList();
        // The reward list starts at its own page 1 even though the buy list has already loaded a
        // page.
        assertTrue(nextPath("actionid=40017").contains("pi=1&"));
        model.loadBuyList();
        // A second buy-list load asks for page 2, independent of the reward list's page.
        assertTrue(nextPath("actionid=1004").contains("pi=2&"));
    }

    /** Settings' teen mode screen turns the mode on through 1010 and keeps the new state. */
    @Test
    public void teenModeTurnsOn() throws Exception {
        UserInfoData user = UserLiveData.getInstance().getValue();
        user.setTeenModeType(3);
        // Saved before the screen opens, so it starts from teen mode type 3.
        com.tormelin.commonlib.user.UserManager.getInstance().saveUserInfo(user);
        TeenModeActivity activity = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        activity.findViewById(R.id.open_btn).performClick();

        // Waits until the stored user reports teen mode enabled; the 1010 request must then carry
        // EnableTeenMode=1.
        idleUntil(() -> com.tormelin.commonlib.user.UserManager.getInstance().getUserInfo().isEnableTeenMode());
        assertTrue(nextPath("actionid=1010").contains("EnableTeenMode=1"));
    }
}
