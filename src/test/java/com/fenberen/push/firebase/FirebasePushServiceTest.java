/*
 * Drives FirebasePushService through Robolectric, with a MockWebServer answering the backend
 * calls. A NEW_TOKEN intent leads to a 41003 request carrying the token and tokentype=1.
 * PushManager.reUploadToken then sends the same token again. A RECEIVE intent's message is saved
 * in AppSettings as JSON, keeping its act and title. Exactly two replies are queued, matching the
 * two requests taken from the server.
 */
package com.fenberen.push.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenberen.push.base.PushManager;
import com.fenberen.push.base.PushMessage;
import com.tormelin.bookread.BookReadApp;
import com.tormelin.commonlib.utils.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import host.MainLoopGuard;
import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** FCM push: the instance the start makes through its route, the token report (41003) and a received message kept for the app's next return. */
@RunWith(RobolectricTestRunner.class)
public class FirebasePushServiceTest {
    @After
    public void tearDown() {
        // ApplicationReader's start gave the reading engine this test's application
        BookReadApp.init(null);
    }

    @Test
    public void tokenIsReportedWithTheInstanceTypeAndMessageIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainLoopGuard.drop();
        MockWebServer server = new MockWebServer();
        // One reply for each request the test takes: the token report and its resend.
        for (int i = 0; i < 2; i++) server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\"}"));
        // The server is started before it is handed to TestBackend, since MockWebServer fixes its
        // address only once started.
        server.start();
        TestBackend.use(server);
        // the router and the push instances come up a second after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent token = new Intent(app, FirebasePushService.class).setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1");
        // The intent is delivered through onStartCommand, as a started service receives it.
        Robolectric.buildService(FirebasePushService.class, token).create().startCommand(0, 1);
        // takeRequest waits up to ten seconds for the report to reach the server.
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        // The full path is passed as the failure message, so a failed check shows the whole query.
        assertTrue(sent.getPath(), sent.getPath().contains("actionid=41003") && sent.getPath().contains("ClientId=tok-1") && sent.getPath().contains("tokentype=1"));
        // the instance made at start keeps the token, so it can be sent again
        PushManager.getInstance().reUploadToken();
        // This request uses the second queued reply.
        RecordedRequest again = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(again.getPath(), again.getPath().contains("ClientId=tok-1"));

        Intent message = new Intent(app, FirebasePushService.class).setAction("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:1").putExtra("msgId", "m1").putExtra("title", "New chapter")
                .putExtra("act", "ndaction:tobookdetail(bookid=5002)");
        Robolectric.buildService(FirebasePushService.class, message).create().startCommand(0, 2);
        // The saved message is only read once the stored string contains its msgId "m1".
        TestBackend.idleUntil(() -> AppSettings.getInstance().getPushMessageString().contains("m1"));
        // The stored string is the PushMessage as JSON. Parsing it back gives the act and title
        // taken from the intent's extras.
        PushMessage kept = JSON.parseObject(AppSettings.getInstance().getPushMessageString(), PushMessage.class);
        assertEquals("ndaction:tobookdetail(bookid=5002)", kept.act);
        assertEquals("New chapter", kept.title);
        server.shutdown();
    }
}
