/*
 * Takes the credit shop from its item list through the delivery-address step to the exchange
 * request. The dispatcher writes one line per request into a shared log, adding the item id for
 * 3508 and the entered name and address for 3513, so the test can check which calls went out and
 * in what order. The test opens the item's dialog, presses Exchange and expects the address editor
 * rather than an exchange. It then saves an address there and passes the result back to the shop.
 * A second press of Exchange must then send the exchange for item 3.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import reader.changdu.com.reader.R;

/**
 * The credit shop (3504): goods sent by post ask for the delivery address first; once it is saved
 * (3513) and given back, the exchange (3508) goes out for the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExchangeActivityTest {
    private MockWebServer server;
    /**
     * The server's threads write to this list while the test thread reads it, so every access in
     * this class is synchronized on the list.
     */
    private final List<String> actions = new ArrayList<>();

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
                HttpUrl url = request.getRequestUrl();
                String action = url.queryParameter("actionid");
                synchronized (actions) {
                    // Builds one log line per request; for example "actionid=3508&ShopItemId=3" is
                    // logged as "3508 3", and a 3513 request is logged as "3513 NAME/ADDRESS" from
                    // its SendName and SendAddress parameters.
                    actions.add(action + ("3508".equals(action) ? " " + url.queryParameter("ShopItemId") : "")
                            + ("3513".equals(action) ? " " + url.queryParameter("SendName") + "/" + url.queryParameter("SendAddress") : ""));
                }
                // 3504 gives one item with id 3 and type 2, 3516 gives an address whose fields are
                // all empty, and every other action gets an empty object.
                String payload = "3504".equals(action)
                        ? "{\"allPageCount\":1,\"items\":[{\"id\":3,\"name\":\"Bookmark set\",\"needJiFen\":25,\"type\":2}]}"
                        : "3516".equals(action) ? "{\"sendName\":\"\",\"sendPhone\":\"\",\"sendAddress\":\"\"}" : "{}";
                // Each answer uses the same success envelope, with the chosen payload as the only
                // element of ResponseObject.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"Done\",\"ResponseObject\":[" + payload + "]}");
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

    /**
     * Clicks the first view in the dialog whose text equals the given text; it does nothing if no
     * view matches.
     */
    private static void press(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText can also return views whose text only contains the search string,
            // so only an exact match is clicked.
            if (text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
    }

    @Test
    public void goodsAskForTheAddressAndAreThenExchanged() throws Exception {
        ExchangeActivity shop = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.exchange_list);
        // The row is checked only after the list has laid out its one child, which needs the 3504
        // answer to have been handled.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Bookmark set", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        // The latest dialog is the one opened by the row click just above.
        Dialog exchange = ShadowDialog.getLatestDialog();
        // the saved address (3516) loads beside the items; a late answer would replace the one given below
        TextView name = exchange.findViewById(R.id.add_name);
        idleUntil(() -> name.getText().length() > 0);
        // With no address handed back yet, Exchange must start the address editor for a result,
        // and no 3508 request for item 3 may have gone out.
        press(exchange, "Exchange");
        ShadowActivity.IntentForResult edit = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(ExchangeAddressActivity.class.getName(), edit.intent.getComponent().getClassName());
        synchronized (actions) {
            assertFalse(actions.toString(), actions.contains("3508 3"));
        }

        // The editor is built from the very intent the shop started, so it gets the same extras.
        ExchangeAddressActivity address = Robolectric.buildActivity(ExchangeAddressActivity.class, edit.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting here keeps the editor's own late answer from overwriting the values typed below.
        idleUntil(() -> !address.isWaiting());   // its own 3516 answer has filled the fields
        ((TextView) address.findViewById(R.id.addr_name)).setText("June");
        ((TextView) address.findViewById(R.id.addr_phone)).setText("5550100");
        ((TextView) address.findViewById(R.id.address)).setText("1 Harbour Road");
        address.findViewById(R.id.save).performClick();
        // Save has to finish the editor before its result code and result intent can be read.
        idleUntil(address::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // Hands the editor's result to the shop under the request code the shop used, as the
        // system would on return.
        shadowOf(shop).callOnActivityResult(edit.requestCode, Activity.RESULT_OK, shadowOf(address).getResultIntent());

        // The same dialog is pressed again, now that the shop holds an address, and this time the
        // exchange must go out.
        press(exchange, "Exchange");
        idleUntil(() -> {
            synchronized (actions) {
                return actions.contains("3508 3");
            }
        });
        synchronized (actions) {
            // The saved address request must carry the name and address typed into the editor.
            assertTrue(actions.toString(), actions.contains("3513 June/1 Harbour Road"));
        }
    }
}
