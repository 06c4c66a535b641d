/*
 * AppConfig.init reads the system property "reader.server". When it is set, the secondary host and
 * the RequestProtocol urls are built from it. Without it, the urls are built from the host_url_1
 * string resource.
 */
package com.tormelin.commonlib.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tormelin.commonlib.net.RequestProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    @After
    public void clearServer() {
        // System properties are JVM-wide, so clearing this after each test keeps the server
        // setting from reaching the next test.
        System.clearProperty("reader.server");
    }

    @Test
    public void theHostSettingPointsTheActionAndProtocolUrlsAtTheServer() {
        System.setProperty("reader.server", "http://127.0.0.1:8099/");
        AppConfig.init(RuntimeEnvironment.getApplication());

        // The value is kept as given, trailing slash included, and paths are appended after it
        // without a doubled slash.
        assertEquals("http://127.0.0.1:8099/", AppConfig.secondaryHostUrl);
        assertEquals("http://127.0.0.1:8099/user/info", RequestProtocol.USER_INFO_PROTOCOL);
        assertEquals("http://127.0.0.1:8099/sign/in", RequestProtocol.signInProtocol);
    }

    @Test
    public void withoutTheSettingTheConfiguredHostIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.init(app);

        // The expected urls come from the resource itself, so the test follows whatever host it
        // holds.
        String host = app.getString(reader.changdu.com.reader.R.string.host_url_1);
        assertEquals(host + "/user/update", RequestProtocol.USER_INFO_UPDATE_PROTOCOL);
        assertEquals(host + "/sign/list", RequestProtocol.getSignListProtocol);
    }
}
