/*
 * Builds the browser activity for a help page and takes the object registered on its WebView as
 * the "CDJsBridge" JavaScript interface. The test then calls its firebaseDataReport method by
 * reflection, the way a page script would. After the main looper runs, the last event logged to
 * FirebaseAnalytics must carry the reported name and the JSON field as a bundle entry. With a
 * plain Application, the static contexts, main handlers, MMKV store and Analytics are set up by
 * hand first.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.frame.MainThreadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

import reader.changdu.com.reader.R;

/** The app's browser: an event the page reports through its script bridge reaches the analytics senders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserActivityTest {

    @Test
    public void aPageEventReachesTheSendersWithItsParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MmkvSpFactory.init(app);
        Analytics.init(app);
        Intent intent = new Intent(app, BrowserActivity.class).putExtra("url", "https://www.reader.example.com/help");
        // the page reads the activity's display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
        BrowserActivity activity;
        try {
            activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }

        Object bridge = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("CDJsBridge");
        // setAccessible lets the public method be invoked even when the bridge's own class is not
        // public.
        Method report = bridge.getClass().getMethod("firebaseDataReport", String.class, String.class);
        report.setAccessible(true);
        report.invoke(bridge, "page_share_click", "{\"bookId\":\"5001\"}");
        // The report may reach the senders through a main-thread post, so the looper is idled
        // before the logged events are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each logged entry holds the event name at index 0 and its Bundle at index 1; only the
        // latest entry is checked, so events logged earlier in setup do not matter.
        List<Object[]> logged = FirebaseAnalytics.getInstance(app).loggedEvents();
        assertEquals("page_share_click", logged.get(logged.size() - 1)[0]);
        assertEquals("5001", ((Bundle) logged.get(logged.size() - 1)[1]).getString("bookId"));
    }
}
