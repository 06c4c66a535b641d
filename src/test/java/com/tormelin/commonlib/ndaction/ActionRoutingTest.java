/*
 * Builder composes action strings from a name and parameters, and NdAction.parse reads them back
 * with their values intact. addPara appends a parameter to an existing string, and a plain link
 * does not parse. For dispatch, register ties a name to an NdActionHelper subclass, and
 * ActionDispatcher.with(activity).execute runs that subclass's shouldUrlLoading. execute returns
 * false for unregistered names and plain links.
 */
package com.tormelin.commonlib.ndaction;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionRoutingTest {

    /**
     * Static because register takes a class, not an instance, so the test cannot hold the
     * RecordingAction that dispatch runs.
     */
    static NdActionHelper.NdAction lastAction;
    static Activity lastActivity;

    public static class RecordingAction extends NdActionHelper {
        @Override
        protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
            lastAction = action;
            // getActivity returns the activity passed to ActionDispatcher.with.
            lastActivity = getActivity();
            return 0;
        }
    }

    @Test
    public void actionStringsAreBuiltAndParsedBack() {
        // The value "a&b=c" contains the separators, so it must survive building and parsing as
        // one value.
        String url = new NdActionHelper.Builder(ActionNames.rechargeCoin)
                .append(ActionParamKeys.money, 30)
                .append(ActionParamKeys.shopItemId, "a&b=c")
                .build();
        NdActionHelper.NdAction action = NdActionHelper.NdAction.parse(url);

        // The parsed name and the parameter keys come back in lowercase.
        assertEquals("rechargecoin", action.getActionName());
        assertEquals("30", action.getParameter("money"));
        assertEquals("a&b=c", action.getParameter("shopitemid"));
        // A plain https link is not an action string, so parse returns null.
        assertNull(NdActionHelper.NdAction.parse("https://example.com"));

        // The int 178 is appended and read back as the string "178".
        String withCode = NdActionHelper.addPara(url, "request_code", 178);
        assertEquals("178", NdActionHelper.NdAction.parse(withCode).getParameter("request_code"));
    }

    @Test
    public void dispatchRunsTheActionRegisteredForTheName() {
        NdActionHelper.register(ActionNames.toVip, RecordingAction.class);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Cleared because static fields persist from earlier tests.
        lastAction = null;

        // execute returns true when a registered action handled the string.
        assertTrue(ActionDispatcher.with(activity).execute("ndaction:tovip(from=shelf)"));
        assertEquals("shelf", lastAction.getParameter("from"));
        assertSame(activity, lastActivity);

        // names nothing is registered for, and plain links, are not taken
        assertFalse(ActionDispatcher.with(activity).execute("ndaction:unknownaction()"));
        assertFalse(ActionDispatcher.with(activity).execute("https://example.com"));
    }
}
