/*
 * Checks how ServerRequestParams turns its parameters into a signed action URL, and that it builds
 * the common request parameters. buildActionUrl takes its host from the static
 * AppConfig.secondaryHostUrl as it is at call time, unless a base URL was given to setBaseUrl, in
 * which case that base URL is used. Both are shared static state, so the test swaps them in try
 * blocks and restores them in finally blocks so later tests see the old values.
 */
package com.tormelin.commonlib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestParamsTest {

    /** An action URL goes to the host AppConfig holds at the time it is built, signed over its query. */
    @Test
    public void actionUrlUsesHostSetAfterLoadAndIsSigned() throws Exception {
        AppEnv.appContext = RuntimeEnvironment.getApplication();
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", "7");
        // The previous host is saved so the finally block can put it back even if building throws.
        String host = AppConfig.secondaryHostUrl;
        // A distinct host shows that the value is read when the URL is built, not fixed earlier.
        AppConfig.secondaryHostUrl = "http://127.0.0.1:9/api.aspx";
        String url;
        try {
            url = params.buildActionUrl(1012);
        } finally {
            AppConfig.secondaryHostUrl = host;
        }

        assertTrue(url, url.startsWith("http://127.0.0.1:9/api.aspx?"));
        Uri uri = Uri.parse(url);
        assertEquals("1012", uri.getQueryParameter("actionid"));
        assertEquals("7", uri.getQueryParameter("BookId"));
        // The signed text is everything between '?' and the last "&sign=". So sign has to be the
        // final parameter, and it covers actionid and BookId in the order they were built.
        String query = url.substring(url.indexOf('?') + 1, url.lastIndexOf("&sign="));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(query.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as a positive number, and %032x pads it to 32
        // lowercase hex digits. A digest starting with byte 0x0a therefore prints as "0a…" rather
        // than "a…", matching a per-byte hex encoding.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), uri.getQueryParameter("sign"));

        // With a base URL set, the URL starts with that host, even though secondaryHostUrl is back
        // to its saved value.
        ServerRequestParams.setBaseUrl("http://127.0.0.1:8/api.aspx");
        try {
            assertTrue(new ServerRequestParams().buildActionUrl(1).startsWith("http://127.0.0.1:8/api.aspx?"));
        } finally {
            // Resetting to an empty base URL undoes the override for later tests in the same
            // process.
            ServerRequestParams.setBaseUrl("");
        }
    }

    /** The common parameters built with the application context, which has no display of its own when contexts are made as on a device. */
    @Test
    public void commonParamsBuiltWithTheApplicationContextCarryTheNavigationBarHeight() {
        AppEnv.appContext = RuntimeEnvironment.getApplication();
        // The property is cleared in finally because system properties outlive the test and would
        // change how contexts are made for every later test.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            assertTrue(ServerRequestParams.buildCommonParams(RuntimeEnvironment.getApplication()).containsKey("naviBarHeight"));
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
    }
}
