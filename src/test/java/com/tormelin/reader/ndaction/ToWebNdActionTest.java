/*
 * Drives the toweb action through ActionDispatcher from a plain activity and inspects what that
 * activity was asked to start for a result. setUp registers the action and builds a fresh activity
 * before each test, so every case begins with no recorded launches. The cases cover a bare page
 * address, an address whose query has its own & and = characters, and an empty argument list that
 * must start nothing.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** "toweb" actions open the page in the app's browser for a result the sending screen waits for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToWebNdActionTest {

    private Activity activity;

    @Before
    public void setUp() {
        // As ApplicationReader registers it at start.
        NdActionHelper.register(ActionNames.toWeb, ToWebNdAction.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensThePageInTheBrowserForAResult() {
        assertTrue(ActionDispatcher.from(activity).execute("ndaction:toweb(http://127.0.0.1/gift/rule)"));

        // getNextStartedActivityForResult returns only launches made through
        // startActivityForResult, so a plain startActivity would leave it null and fail here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ToWebNdAction.REQUEST_CODE, started.requestCode);
        assertEquals("com.tormelin.reader.activity.BrowserActivity", started.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/gift/rule", started.intent.getStringExtra("url"));
    }

    @Test
    public void opensAPageWhoseAddressHasAQuery() {
        // The address carries its own & and =, and the assertion below expects it back whole. It
        // must not be split into key/value parameters the way tobooklist's argument is.
        ActionDispatcher.from(activity).execute("ndaction:toweb(http://127.0.0.1/gift/rule?lang=en&from=shelf)");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("http://127.0.0.1/gift/rule?lang=en&from=shelf", started.intent.getStringExtra("url"));
    }

    @Test
    public void anActionWithoutAPageOpensNothing() {
        ActionDispatcher.from(activity).execute("ndaction:toweb()");

        // Null means the empty action launched nothing for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
