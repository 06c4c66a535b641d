package com.tormelin.reader.batch;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.common.BaseActivityTest;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.net.ServerRequestParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The whole-book purchase (the pay panel's whole-book offer): the dialog shows the price from
 * action 40122, and its buy button buys the book (40122 with buy=1) and reports 3322.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WholeBookBuyDialogTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void showsThePriceAndBuysTheBook() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path);
                boolean buy = path.contains("buy=1");
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"" + (buy ? "Bought the whole book" : "")
                        + "\",\"ResponseObject\":[{\"status\":" + (buy ? 1 : 0) + ",\"coins\":\"" + (buy ? 0 : 40)
                        + "\",\"usercoins\":\"40\",\"giftmoney\":\"15\",\"btnstr\":\"Buy the whole book\",\"tips\":\"All locked chapters\"}]}");
            }
        });
        server.start();
        TestBackend.use(server);
        BaseActivityTest.ScreenActivity activity = Robolectric.buildActivity(BaseActivityTest.ScreenActivity.class).setup().get();
        boolean[] bought = {false};
        WholeBookBuyDialog dialog = new WholeBookBuyDialog("5001", new NdActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                bought[0] = msg.what == 3322;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "whole_book_buy");
        idleUntil(() -> dialog.getView() != null && "40".equals(((TextView) dialog.getView().findViewById(R.id.coin_tv)).getText().toString()));
        assertEquals("15", ((TextView) dialog.getView().findViewById(R.id.balance_gift_coin_tv)).getText().toString());

        dialog.getView().findViewById(R.id.do_btn).performClick();
        idleUntil(() -> bought[0]);
        assertTrue(requests.stream().anyMatch(p -> p.contains("actionid=40122") && p.contains("buy=1") && p.contains("bookid=5001")));
    }
}
