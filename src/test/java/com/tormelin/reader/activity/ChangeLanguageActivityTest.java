/*
 * Exercises the language screen against a MockWebServer. Action 1301 lists two languages, and 1302
 * returns Spanish strings unless stringsServed is false, in which case it answers 500. pickSpanish
 * builds the screen, taps the second language and the confirm group, and waits until 1302 is
 * requested; notificationRow builds the settings screen and reads the notification row's first
 * text. The tests check the language id, the locale, the shown string, the saved es.json file and
 * a re-run of start-up, and that a failed 1302 changes nothing. tearDown restores the static
 * language id, locale and base URL.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.resource.dynamic.DynamicResourceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The language screen switches the app to the picked language with the strings the backend sends
 * for it (1302), kept in the app's files for the next start; without them the app stays in its language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeLanguageActivityTest {
    private MockWebServer server;
    /**
     * Read on the server thread when 1302 arrives; volatile makes the test's change visible there.
     */
    private volatile boolean stringsServed = true;
    /**
     * Set on the dispatch thread; pickSpanish polls it to learn that the strings were requested.
     */
    private volatile String stringsRequest;
    /**
     * Captured when the test instance is created, before the test body runs, so tearDown and the
     * failure test can compare with the starting value.
     */
    private final int languageId = AppConfig.languageId;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = ApplicationReader.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        // Starts the dynamic resources in English with no extra entries, the locale that tearDown
        // sets back.
        DynamicResourceManager.init(app, new ArrayList<>(), null, Locale.ENGLISH);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other action gets an empty ResponseObject.
                String payload = "";
                if (request.getPath().contains("actionid=1301")) {
                    payload = "{\"langInfoList\":[{\"langId\":1,\"langName\":\"English\",\"langCode\":\"en\"},"
                            + "{\"langId\":2,\"langName\":\"Español\",\"langCode\":\"es\"}]}";
                } else if (request.getPath().contains("actionid=1302")) {
                    stringsRequest = request.getPath();
                    // A 500 here is the case in which the switch must not happen.
                    if (!stringsServed) return new MockResponse().setResponseCode(500);
                    payload = "{\"langId\":2,\"langCode\":\"es\",\"strings\":{\"lay_set_notification\":\"Notificaciones\"}}";
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.languageId = languageId;
        LocaleUtils.setLocale(RuntimeEnvironment.getApplication(), null);
        DynamicResourceManager.setLocale(Locale.ENGLISH);
        com.tormelin.commonlib.net.ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    private ChangeLanguageActivity pickSpanish() throws InterruptedException {
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        ViewGroup list = screen.findViewById(R.id.language_list);
        // The list fills from 1301; two children means both languages are shown, and index 1 is
        // Spanish.
        idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.sure_group).performClick();
        // Waits only until 1302 is requested, not until the reply is handled; callers then wait
        // for finishing or for the end of waiting.
        idleUntil(() -> stringsRequest != null);
        return screen;
    }

    private String notificationRow() {
        // A fresh settings screen on each call, so the string is resolved as things stand at that
        // moment.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup row = settings.findViewById(R.id.notification);
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void theSwitchShowsTheLanguagesStringsOnTheScreens() throws Exception {
        ChangeLanguageActivity screen = pickSpanish();

        // The screen finishes only once the switch has been applied.
        idleUntil(screen::isFinishing);
        // NewLangId=2 is Spanish's langId from the 1301 list.
        assertTrue(stringsRequest, stringsRequest.contains("NewLangId=2"));
        assertEquals(2, AppConfig.languageId);
        assertEquals("es", LocaleUtils.getLocale(screen).getLanguage());
        assertEquals("Notificaciones", notificationRow());
    }

    @Test
    public void theSwitchedStringsShowAgainInANewProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(pickSpanish()::isFinishing);
        // languages/es.json under the files directory is where the switched strings are kept for
        // the next start.
        assertTrue(new File(app.getFilesDir(), "languages/es.json").exists());

        // the next start: the saved locale read again and the dynamic resources started as ApplicationReader does
        LocaleUtils.initLocale(app);
        // Re-runs start-up initialisation with the locale read back from storage, so the string
        // can only come from what was saved.
        DynamicResourceManager.init(app, new ArrayList<>(), null, LocaleUtils.getLocale(app));
        assertEquals("Notificaciones", notificationRow());
    }

    @Test
    public void withoutTheStringsNothingSwitches() throws Exception {
        stringsServed = false;
        ChangeLanguageActivity screen = pickSpanish();

        // With the 500 reply, the screen stops waiting and stays open instead of finishing.
        idleUntil(() -> !screen.isWaiting());
        assertFalse(screen.isFinishing());
        assertEquals(languageId, AppConfig.languageId);
        // The settings row keeps the built-in English text.
        assertEquals("Notification settings", notificationRow());
    }
}
