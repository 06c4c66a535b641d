/*
 * Checks host selection after a connectivity broadcast. Two MockWebServers replace the configured
 * primary and secondary hosts, and the secondary is stopped so only the primary can answer. The
 * receiver is then called directly. The test polls until the URL built for an action no longer
 * uses the base URL set beforehand, and checks that it now starts with the primary host. The
 * original host values are kept in a field and restored after each test, together with an empty
 * base URL.
 */
package com.tormelin.reader.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.net.ServerRequestParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.TestBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A connectivity change probes the two hosts and points later requests at the one that answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityReceiverTest {

    /**
     * Captured when JUnit creates the test instance, before the test body overwrites both statics,
     * so tearDown can restore them.
     */
    private final String[] hosts = {AppConfig.primaryHostUrl, AppConfig.secondaryHostUrl};

    @After
    public void tearDown() {
        ServerRequestParams.setBaseUrl("");
        AppConfig.primaryHostUrl = hosts[0];
        AppConfig.secondaryHostUrl = hosts[1];
    }

    @Test
    public void onlyThePrimaryHostAnsweringIsChosen() throws Exception {
        MockWebServer primary = new MockWebServer();
        MockWebServer secondary = new MockWebServer();
        // The primary gets one queued reply with StatusCode 10000; the secondary gets none.
        primary.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"ts\":1}"));
        primary.start();
        secondary.start();
        TestBackend.use(primary);
        // The URLs are read after start, so each host value carries its server's actual port.
        AppConfig.primaryHostUrl = primary.url("/api.aspx").toString();
        AppConfig.secondaryHostUrl = secondary.url("/api.aspx").toString();
        // The secondary is stopped only after its URL is taken, so its address stays in the config
        // while that host refuses connections.
        secondary.shutdown();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A known base URL is set here so the wait below can recognise the moment it has been
        // replaced.
        ServerRequestParams.setBaseUrl("http://127.0.0.1:1/api.aspx");

        // The receiver is invoked directly with the connectivity action, with no broadcast
        // involved.
        new ConnectivityReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // buildActionUrl(1) reflects the current base URL. Once its prefix changes, the receiver
        // has made its choice.
        TestBackend.idleUntil(() -> !new ServerRequestParams().buildActionUrl(1).startsWith("http://127.0.0.1:1/"));
        String url = new ServerRequestParams().buildActionUrl(1);
        // The URL doubles as the failure message, so a failed run shows which host was picked. The
        // "?" checks that the host path is followed directly by the query.
        assertTrue(url, url.startsWith(AppConfig.primaryHostUrl + "?"));
        primary.shutdown();
    }
}
