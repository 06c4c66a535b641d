/*
 * Queues one service reply on a MockWebServer, points the backend at it, and builds a
 * MessageViewModel for a user chatting with the service account. The test then calls
 * pullNewMessages and polls for up to about five seconds, draining the main looper each round,
 * until the first listed message is the one the server sent. tearDown clears the base URL and
 * stops the server.
 */
package com.tormelin.reader.viewmodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.reader.message.ChatConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The chat pulls the service's new messages (3011, flat msgList) into its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePullTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        com.tormelin.commonlib.net.ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void pulledServiceMessageIsListed() throws Exception {
        // This reply uses resultState instead of StatusCode, with a flat msgList holding one
        // message.
        server.enqueue(new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"msgList\":[{\"msgid\":7,\"uid\":1,\"nick\":\"Customer service\","
                + "\"msg\":\"Welcome!\",\"ts\":\"2026-12-16 10:00:00\",\"ts2\":1797400000,\"type\":0}]}"));
        server.start();
        TestBackend.use(server);
        TalkEntry me = new TalkEntry();
        me.uid = "pull-user-1";
        TalkEntry service = new TalkEntry();
        // The peer's uid is the service uid, which makes this a customer-service chat.
        service.uid = ChatConstants.SERVICE_UID;
        MessageViewModel model = new MessageViewModel(me, service);

        model.pullNewMessages();
        // Up to 100 rounds of 50 ms. Each round sleeps first so the request can finish off the
        // main thread, then runs whatever was posted to the main looper.
        for (int i = 0; i < 100 && !listed(model.getMessageList().getValue()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(listed(model.getMessageList().getValue()));
    }

    /**
     * A null or empty list, or a first entry with other text, counts as not yet listed.
     */
    private static boolean listed(List<TalkEntry> list) {
        return list != null && !list.isEmpty() && "Welcome!".equals(list.get(0).msg);
    }
}
