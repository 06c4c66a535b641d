/*
 * Opens the book detail screen with no active network and expects it to start NetErrorActivity for
 * a result with REQUEST_CODE. That error screen is then built from the same intent. Clicking its
 * OK view does nothing while offline. Once the saved network info is restored, the click finishes
 * the screen with RESULT_OK. A MockWebServer with twenty queued empty-success responses answers
 * the backend requests.
 */
package com.tormelin.commonlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.reader.activity.BookDetail2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A screen that needs the network, opened offline: the error screen, whose OK answers only once the device is online again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetErrorActivityTest {
    @Test
    public void offlineScreenAsksForTheNetworkAndOkWorksOnceItIsBack() throws Exception {
        MockWebServer server = new MockWebServer();
        // Identical responses are queued so requests are served whatever their number or order, up
        // to twenty.
        for (int i = 0; i < 20; i++) server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}"));
        server.start();
        TestBackend.use(server);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetail2Activity.class).putExtra(BookDetail2Activity.EXTRA_BOOK_ID, "5002");
        BookDetail2Activity detail = Robolectric.buildActivity(BookDetail2Activity.class, intent).setup().get();
        // The next activity the detail screen started for a result.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(NetErrorActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(NetErrorActivity.REQUEST_CODE, asked.requestCode);

        NetErrorActivity error = Robolectric.buildActivity(NetErrorActivity.class, asked.intent).setup().get();
        // The first child of the content frame is the layout's root, and its child at index 1 is
        // the view clicked as OK.
        ViewGroup root = (ViewGroup) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        // While offline, the click leaves the error screen open.
        assertFalse(error.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The same click after the network returns finishes the screen.
        root.getChildAt(1).performClick();
        assertTrue(error.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(error).getResultCode());
        // Resets the base url and stops the server.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }
}
