/*
 * Tests the VIP task page against a MockWebServer whose answers change once the claim action
 * arrives. The dispatcher records each request's actionid, CfgId and BookId, and 33003 sets the
 * claimed flag. Every later page load then returns the book as no longer receivable, labelled
 * Claimed. The test clicks Claim, presses Confirm in the shown ConfirmDialog and waits for the
 * reload to show Claimed. It then checks that the recorded claim carried config 7 and book 5001.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.dialog.ConfirmDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import reader.changdu.com.reader.R;

/** The VIP task page (33002): a book's reward is claimed through the confirm dialog (33003) and the page reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipTaskActivityTest {
    private MockWebServer server;
    /**
     * The server's thread writes to this list and the test thread reads it, so each access locks
     * the list itself.
     */
    private final List<String> actions = new ArrayList<>();
    /**
     * The flag is volatile so that a request served on another server thread sees it once the
     * claim has set it.
     */
    private volatile boolean claimed;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MainThreadHelper.appContext = app;
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // queryParameter gives null for an absent parameter, so a request without CfgId or
                // BookId is recorded with null in that place.
                String action = request.getRequestUrl().queryParameter("actionid");
                synchronized (actions) {
                    // Each entry joins the action, config id and book id with spaces, for example
                    // 33003 7 5001 for the claim.
                    actions.add(action + " " + request.getRequestUrl().queryParameter("CfgId") + " " + request.getRequestUrl().queryParameter("BookId"));
                }
                if ("33003".equals(action)) {
                    claimed = true;
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"+5 Free Coins\",\"ResponseObject\":[]}");
                }
                // Every action other than 33003 gets the page: config 7, a two-line rule and one
                // book. Before the claim that book has canReceive 1 and the label Claim. After it,
                // canReceive is 0 and the label is Claimed.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[{\"cfgId\":\"7\",\"rule\":\"One\\nTwo\","
                        + "\"books\":[{\"bookId\":\"5001\",\"author\":\"Mara Lind\",\"canReceive\":" + (claimed ? 0 : 1) + ",\"btnText\":\""
                        + (claimed ? "Claimed" : "Claim") + "\",\"href\":\"\"}]}]}");
            }
        });
        server.start();
        TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void aBookRewardIsClaimedThroughTheConfirmDialog() throws Exception {
        VipTaskActivity activity = Robolectric.buildActivity(VipTaskActivity.class).setup().get();
        // The test waits until the claim button exists, as it comes with the loaded page.
        idleUntil(() -> activity.findViewById(R.id.do_exchange) != null);
        TextView claim = activity.findViewById(R.id.do_exchange);
        assertEquals("Claim", claim.getText().toString());
        // The rule "One\nTwo" is expected to show as two rule views, one for each line.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rules)).getChildCount());

        claim.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        ArrayList<View> pressed = new ArrayList<>();
        // The dialog's button is found by its shown text, so this lookup depends on the Confirm
        // label.
        dialog.getWindow().getDecorView().findViewsWithText(pressed, "Confirm", View.FIND_VIEWS_WITH_TEXT);
        pressed.get(0).performClick();
        // The view is looked up again on each check, because the reload may bind a different view
        // than the one clicked.
        idleUntil(() -> "Claimed".equals(((TextView) activity.findViewById(R.id.do_exchange)).getText().toString()));

        synchronized (actions) {
            assertTrue(actions.toString(), actions.contains("33003 7 5001"));
        }
    }
}
