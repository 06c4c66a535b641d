/*
 * Registers EchoAction under the "webechotest" action, binds ProcessCommunicationService and sends
 * it a what-3 message carrying an ndaction string, a hash code and a replyTo Messenger that plays
 * the page. The service runs the action, and EchoAction records the hash it was given and sends a
 * what-4 reply with a js_callback through the handler it received. Idling the main looper delivers
 * both the request and the reply. The test then checks that the hash arrived as text and that
 * exactly one intact reply reached the page.
 */
package com.tormelin.reader.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.webkit.WebView;

import com.tormelin.advertise.app.AdShowState;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The browser page's actions run on the app side and what they tell their handler goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessCommunicationServiceTest {

    /**
     * Written by EchoAction while the service dispatches the action and read afterwards by the
     * test; static because the helper is registered by its class, so the test holds no instance of
     * it.
     */
    static String seenHash;

    public static class EchoAction extends NdActionHelper {
        @Override
        protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
            // The test put the hash as the int 1234, but getParam hands it back as text, which is
            // why the assertion compares against "1234".
            seenHash = action.getParam(AdShowState.KEY_ACT_HASH_CODE);
            // The reply goes through the handler the service passed in rather than straight to the
            // page, so it only reaches the page if the service routes handler messages to replyTo.
            Message reply = Message.obtain(null, 4);
            Bundle data = new Bundle();
            data.putString("js_callback", "javascript:done()");
            reply.setData(data);
            handler.sendMessage(reply);
            return 0;
        }
    }

    @Test
    public void actionRunsTaggedWithThePageAndItsHandlerMessagesReachThePage() throws Exception {
        NdActionHelper.register("webechotest", EchoAction.class);
        ProcessCommunicationService service = Robolectric.buildService(ProcessCommunicationService.class).create().get();
        // Wrapping the binder from onBind in a Messenger makes each send go through the service's
        // message handling, as a client in another process would.
        Messenger toService = new Messenger(service.onBind(null));

        List<Message> replies = new ArrayList<>();
        Messenger page = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because a message is recycled once handleMessage returns,
                // which would clear its what and data before the assertions read them.
                replies.add(Message.obtain(msg));
            }
        });
        Message message = Message.obtain(null, 3);
        Bundle bundle = new Bundle();
        bundle.putString("ndaction", "ndaction:webechotest(a=1)");
        // This is the page's tag, which the action should see again as one of its params.
        bundle.putInt(AdShowState.KEY_ACT_HASH_CODE, 1234);
        message.setData(bundle);
        message.replyTo = page;
        toService.send(message);
        // One idle runs everything queued on the main looper: the service handling the request,
        // the action's reply and its delivery to the page handler.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1234", seenHash);
        // Exactly one reply shows that the action's single handler message was forwarded once,
        // with no extra message of the service's own.
        assertEquals(1, replies.size());
        assertEquals(4, replies.get(0).what);
        assertNotNull(replies.get(0).getData());
        assertEquals("javascript:done()", replies.get(0).getData().getString("js_callback"));
    }
}
