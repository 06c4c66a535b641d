/*
 * Inflates the simple browser layout under a Material theme, attaches a recording listener to its
 * ProgressWebView, and drives it through Robolectric's web view shadow. Progress and title updates
 * are fed through the chrome client the view registered. The script bridge is reached by calling
 * the request method of the object registered as CDJsBridge through reflection, the way a page's
 * script would call it. The last call, made after destroy, checks that the bridge then answers
 * null.
 */
package com.tormelin.reader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import reader.changdu.com.reader.R;
import reader.changdu.com.reader.databinding.ActivitySimpleBrowserBinding;

/** The browser's web view: its progress bar follows the load, its script bridge reaches the page's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressWebViewTest {

    /**
     * Records only what the test reads, the last title and the last action. The other callbacks
     * are empty or return fixed values.
     */
    static class Listener implements JsBridgeListener {
        String title;
        String action;

        @Override public HashMap onJsRequest(String action, JSONObject json) {
            // Joins the action with the request JSON's k field, so action getUser with k set to v
            // becomes "getUser:v".
            this.action = action + ":" + json.optString("k");
            // The returned map {ok: 1} must come back from the bridge as the JSON text asserted
            // later.
            HashMap<String, Object> out = new HashMap<>();
            out.put("ok", 1);
            return out;
        }
        @Override public void onNdAction(JSONObject jsonObject, String ndaction) { }
        @Override public boolean setNavigationBarVisible(boolean isVisible) { return true; }
        @Override public void closePage() { }
        @Override public void onTrackEvent(String event, Map<String, ?> map) { }
        @Override public void setPageTitle(String title) { this.title = title; }
    }

    /**
     * The bridge's type is not named in this test, so its request(String, String) method is looked
     * up by name and opened with setAccessible. The result is the bridge's string answer.
     */
    private static String request(ProgressWebView view, String action, String json) throws Exception {
        // Returns the object added under this name with addJavascriptInterface, or null if none
        // was added.
        Object bridge = shadowOf(view).getJavascriptInterface("CDJsBridge");
        Method m = bridge.getClass().getDeclaredMethod("request", String.class, String.class);
        m.setAccessible(true);
        return (String) m.invoke(bridge, action, json);
    }

    @Test
    public void progressAndBridgeReachThePageUntilDestroyed() throws Exception {
        // The application context carries no theme here, so the layout is inflated through a
        // wrapper that supplies a Material Components one.
        ActivitySimpleBrowserBinding binding = ActivitySimpleBrowserBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)));
        ProgressWebView view = binding.webview;
        Listener listener = new Listener();
        view.setWebViewJSInterface(listener);
        // The progress bar is expected as the web view's first child.
        ProgressBar bar = (ProgressBar) view.getChildAt(0);

        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // At 40 the bar shows the progress; at 100 it is hidden.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // The page title reaches the listener through setPageTitle.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Bonus");
        assertEquals("Bonus", listener.title);

        assertEquals("{\"ok\":1}", request(view, "getUser", "{\"k\":\"v\"}"));
        assertEquals("getUser:v", listener.action);

        // After destroy, the same bridge object returns null instead of reaching the listener.
        view.destroy();
        assertNull(request(view, "getUser", "{}"));
    }
}
