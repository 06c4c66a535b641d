/*
 * Tests the whole-book purchase dialog, with every request answered by a MockWebServer whose body
 * is built from the request path. serve installs the dispatcher, records each path and starts the
 * server, so it must run once per test, before show. show hosts the dialog in a test screen
 * activity and waits until the price field shows the expected coins. The tests check the price and
 * gift balance, the buy request with its 3322 message, the dimmed content while a purchase is
 * pending, and the recharge route when coins are short.
 */
package com.tormelin.reader.batch;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseActivityTest;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.reader.pay.RechargeActivity;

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
 * action 40122, and its buy button buys the book (40122 with buy=1) and reports 3322; with too few coins
 * it opens the recharge screen instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WholeBookBuyDialogTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and starts it
     * once through serve.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * CopyOnWriteArrayList lets the test stream the paths while the server thread may still be
     * adding to them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /** Answers every request with the 40122 body made from its path, and points the app at the server. */
    private void serve(java.util.function.Function<String, String> body) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                return new MockResponse().setBody(body.apply(request.getPath()));
            }
        });
        server.start();
        TestBackend.use(server);
    }

    /**
     * The test waits on the price text, not just the view, so the first 40122 answer is already
     * bound before any click.
     */
    private WholeBookBuyDialog show(String bookId, NdActionHandler handler, String price) throws Exception {
        BaseActivityTest.ScreenActivity activity = Robolectric.buildActivity(BaseActivityTest.ScreenActivity.class).setup().get();
        WholeBookBuyDialog dialog = new WholeBookBuyDialog(bookId, handler);
        dialog.show(activity.getSupportFragmentManager(), "whole_book_buy");
        idleUntil(() -> dialog.getView() != null && price.equals(((TextView) dialog.getView().findViewById(R.id.coin_tv)).getText().toString()));
        return dialog;
    }

    @Test
    public void showsThePriceAndBuysTheBook() throws Exception {
        serve(path -> {
            // One body builder answers both calls. Without buy=1 it is the price query, with
            // status 0 and coins 40. With buy=1 it is the purchase, with status 1, coins 0 and a
            // Description.
            boolean buy = path.contains("buy=1");
            return "{\"StatusCode\":10000,\"Description\":\"" + (buy ? "Bought the whole book" : "")
                    + "\",\"ResponseObject\":[{\"status\":" + (buy ? 1 : 0) + ",\"coins\":\"" + (buy ? 0 : 40)
                    + "\",\"usercoins\":\"40\",\"giftmoney\":\"15\",\"btnstr\":\"Buy the whole book\",\"tips\":\"All locked chapters\"}]}";
        });
        boolean[] bought = {false};
        WholeBookBuyDialog dialog = show("5001", new NdActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 3322 marks the book as bought. Any other message sets the flag back
                // to false.
                bought[0] = msg.what == 3322;
            }
        }, "40");
        // The answer's giftmoney of 15 must show as the gift balance.
        assertEquals("15", ((TextView) dialog.getView().findViewById(R.id.balance_gift_coin_tv)).getText().toString());

        dialog.getView().findViewById(R.id.do_btn).performClick();
        idleUntil(() -> bought[0]);
        // The buy must send actionid 40122 with buy=1 and the dialog's book id, 5001.
        assertTrue(requests.stream().anyMatch(p -> p.contains("actionid=40122") && p.contains("buy=1") && p.contains("bookid=5001")));
    }

    /** The content stays dimmed while the purchase is on its way. */
    @Test
    public void staysDimmedWhileThePurchaseRuns() throws Exception {
        // The latch holds the buy answer on the server thread, for up to 10 seconds, until the
        // alpha has been read.
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        serve(path -> {
            if (path.contains("buy=1")) {
                try {
                    // If the wait is interrupted, the answer is sent at once.
                    answer.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            return "{\"StatusCode\":10000,\"ResponseObject\":[{\"status\":0,\"coins\":\"40\",\"usercoins\":\"40\",\"giftmoney\":\"15\"}]}";
        });
        boolean[] bought = {false};
        WholeBookBuyDialog dialog = show("5001", new NdActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                bought[0] = msg.what == 3322;
            }
        }, "40");

        dialog.getView().findViewById(R.id.do_btn).performClick();
        // Half a second of looper time lets the click's main-thread work run while the purchase
        // answer is still held back.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        float alpha = dialog.getView().getAlpha();
        answer.countDown();
        idleUntil(() -> bought[0]);
        // The alpha was read before the answer was released, and it must be exactly 0.5.
        assertEquals(0.5f, alpha, 0f);
    }

    /** With too few coins (status 2) the buy button follows its link, the top-up action, to the recharge screen; nothing is bought. */
    @Test
    public void tooFewCoinsBuyButtonOpensTheRecharge() throws Exception {
        // Status 2, with a price of 100 coins against usercoins of 40, is the short-of-coins case.
        // href is the action the buy button follows.
        serve(path -> "{\"StatusCode\":10000,\"ResponseObject\":[{\"status\":2,\"coins\":\"100\",\"usercoins\":\"40\",\"giftmoney\":\"15\","
                + "\"btnstr\":\"Buy the whole book\",\"href\":\"ndaction:rechargecoin(pickchannel=1&bookid=5003)\"}]}");
        // as ApplicationReader registers it and routes links
        NdActionHelper.register(ActionNames.rechargeCoin, RechargeCoinNdAction.class);
        // Links opened through ActionRouter go to ActionDispatcher for the given activity, so the
        // rechargecoin action registered above runs.
        ActionRouter.setExecutor((activity, url, handler) -> ActionDispatcher.with(activity).execute(null, url, null, handler, null));
        // No handler is given, as this path must not report a purchase.
        WholeBookBuyDialog dialog = show("5003", null, "100");

        dialog.getView().findViewById(R.id.do_btn).performClick();
        // The intent is read without idling the looper, so the recharge screen must be started
        // within the click itself.
        Intent started = shadowOf(dialog.getActivity()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());
        // No path with buy=1 may have been sent.
        assertFalse(requests.stream().anyMatch(p -> p.contains("buy=1")));
    }
}
