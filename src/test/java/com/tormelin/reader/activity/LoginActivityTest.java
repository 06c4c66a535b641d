/*
 * Covers the login screens and account cancellation as they are reached from settings. setUp sets
 * up the app's static context, handlers and storage, points both the older request params and the
 * newer network settings at one mock server, and installs the HTTP client. The dispatcher returns
 * a bare session answer for action 603, a user for 6010 and 50035, and a null payload for
 * everything else. Each login test opens the login screen through settings, starts one kind of
 * login and waits for the screen to finish with RESULT_OK.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.poxy.ProxyHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Settings' "change login" opens the login screen; a password login (6010) and a Google sign-in's
 * account login (603) each end it with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context and the main-looper handler are written into both static holders,
        // because the code under test reads from both.
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The 603 answer has a different shape from the others: it is not wrapped in the
                // StatusCode envelope and it returns the session id as sID.
                if (path.contains("actionid=603")) {
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"sID\":\"session-7\"}");
                }
                // Only the password and SMS-code logins return a user; any other action gets a
                // null element, so screens that only load data get nothing back.
                String payload = path.contains("actionid=6010") || path.contains("actionid=50035")
                        ? "{\"userId\":100001,\"account\":\"reader100001\",\"nickName\":\"Reader\",\"money\":40}" : "null";
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        // The older request code and the newer AppSettings builder are each given this server's
        // URL, with a 5000 ms timeout and no proxy.
        ServerRequestParams.setBaseUrl(server.url("/api").toString());
        CacheConfigHolder.init(new DefaultDataConfig());
        com.tormelin.net.app.AppSettings.Companion.builder(app, JsonBaseDataResolver.class).baseUrl(server.url("/").toString())
                .timeout(5000L).useProxy(false).build();
        HttpHelper.Companion.setHttpClient(new ProxyHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Opens settings, clicks change login, and builds the login screen from the intent that
     * settings started, after checking that the intent targets LoginActivity.
     */
    private LoginActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.change_login).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    @Test
    public void passwordLoginFromSettingsEndsWithResultOk() throws Exception {
        LoginActivity login = openFromSettings();
        ((TextView) login.findViewById(R.id.account_et)).setText("Reader100001");
        ((TextView) login.findViewById(R.id.new_pwd_et)).setText("secret12");
        // Confirm sends the 6010 login, and its answer holding a user is what lets the screen
        // finish.
        login.findViewById(R.id.confirm_tv).performClick();

        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        RecordedRequest request;
        // Skips the requests sent before the login until the 6010 one comes up; each wait lasts up
        // to 1 s.
        do {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        } while (!request.getPath().contains("actionid=6010"));
        assertTrue(request.getPath() + request.getBody().readUtf8(), (request.getPath() + request.getBody().readUtf8()).contains("reader100001"));
    }

    /** The login screen offers the phone link, which opens phone login; the SMS code login (50035) ends it with RESULT_OK (-1). */
    @Test
    public void phoneLoginEndsWithResultOk() throws Exception {
        LoginActivity login = openFromSettings();
        // The phone link must be visible, because the test clicks it next.
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_login_tv).getVisibility());
        login.findViewById(R.id.phone_login_tv).performClick();
        // The phone screen is built from the intent the login screen started, so it gets any
        // extras the login screen put in it.
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((TextView) phone.findViewById(R.id.account_et)).setText("13800138000");
        ((TextView) phone.findViewById(R.id.new_pwd_et)).setText("654321");
        phone.findViewById(R.id.confirm_tv).performClick();

        idleUntil(phone::isFinishing);
        // The 50035 answer returns the same user as the password login, and the screen finishes
        // with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
    }

    /** Settings' account cancellation: confirming shows the second panel, whose return closes the dialog. */
    @Test
    public void accountCancellationConfirmsThenCloses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.account_cancellation).performClick();
        // The dialog fragment is found by the tag "calcellation", spelled as it is.
        androidx.fragment.app.Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag("calcellation");
        dialog.requireView().findViewById(R.id.confirm).performClick();
        assertEquals(android.view.View.VISIBLE, dialog.requireView().findViewById(R.id.main_view_2).getVisibility());

        dialog.requireView().findViewById(R.id.return_tv).performClick();
        // Idling lets the fragment manager carry out the pending removal; the lookup below finds
        // nothing only once it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, settings.getSupportFragmentManager().findFragmentByTag("calcellation"));
    }

    /** Without Play services the Google button ends in "grant failed"; a granted account logs in through 603. */
    @Test
    public void googleSignInLogsInWithTheGrantedAccount() throws Exception {
        LoginActivity login = openFromSettings();
        ((ViewGroup) login.findViewById(R.id.third_login_group)).getChildAt(0).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign-in failed"));

        Map<String, String> granted = new HashMap<>();
        granted.put("uid", "reader@example.com");
        granted.put("access_token", "id-token");
        // Calls the third-party login directly with a granted uid and access token, so the sign-in
        // step the button needs is skipped.
        login.loginWithThirdParty(905, granted);

        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The sID from the 603 answer must end up as the stored session id.
        assertEquals("session-7", AppSettings.getInstance().getSessionId());
    }
}
