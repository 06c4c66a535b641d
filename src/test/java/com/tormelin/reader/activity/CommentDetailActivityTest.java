/*
 * Checks that the comment detail screen shows the requested comment as its first list row and each
 * reply below it. A dispatcher answers by path rather than by queue order, so the comment request
 * gets a fixed comment with one reply and any other request gets an empty success. The test opens
 * the activity with commentId and bookId extras, waits for the adapter to hold both rows, and
 * reads the text of each row.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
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

import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A comment's detail (30005): the comment heads the page and each reply to a named reader shows as
 * "Reply to NAME: text".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentDetailActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A dispatcher, unlike a queue, answers every request, so requests the screen makes beyond
        // the one under test still get a body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The trailing "&" keeps a longer id that starts with the same digits from
                // matching; for example "actionid=300051&" does not contain "actionid=30005&".
                if (request.getPath().contains("actionid=30005&")) {
                    // The single reply's ToName is the comment's own sender, and the expected row
                    // text is built from that name.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"comment\":{\"CommentId\":\"7\",\"BookId\":\"5002\","
                            + "\"SenderName\":\"Tom\",\"Content\":\"A fine forge story\",\"SupportNum\":1,\"CommentNum\":1},"
                            + "\"replyList\":[{\"ReplyId\":\"8\",\"SenderName\":\"Ann\",\"ToName\":\"Tom\",\"Content\":\"Agreed\"}]}]}");
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // The handlers are set after the server starts but before any activity is built, so
        // callbacks posted on them run on the main looper.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
    }

    @After
    public void tearDown() throws Exception {
        // Clears the shared static base URL so the next test does not reach this server after it
        // is shut down.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void showsTheCommentAndItsRepliesToNamedReaders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("commentId", "7").putExtra("bookId", "5002");
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.comment_reply_list);
        // the header row, then the reply
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // getView with a null convertView inflates a new row on each call, so the rows are read
        // from the adapter whether or not the ListView has laid them out.
        assertEquals("A fine forge story", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString());
        View reply = list.getAdapter().getView(1, null, list);
        assertEquals("Reply to Tom: Agreed", ((TextView) reply.findViewById(R.id.content)).getText().toString());
    }
}
