package com.tormelin.auth.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.tormelin.share.SocialAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Calls GoogleAuthApi.getPlatformInfo in a Robolectric app where Google Play services are not
 * available, first on a channel it should ignore and then on its own. The test records which
 * SocialAuthListener callback fires as a string.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleAuthApiTest {

    /** Other channels are ignored; without Google Play services the sign-in ends in onError. */
    @Test
    public void signInOnlyForGoogleChannelAndFailsWithoutPlayServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("GOOGLE_SERVER_CLIENT_ID", "reader-web.apps.example");
        // The server client id is put into the app's meta-data through the package manager shadow,
        // so GoogleAuthApi can read it from the application info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write the outcome that the test then
        // reads.
        final String[] result = new String[1];
        SocialAuthListener listener = new SocialAuthListener() {
            @Override
            public void onComplete(int platform, int action, Map<String, String> data) {
                result[0] = "complete";
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                // Platform and action are recorded so the test can check which channel and action
                // the error belongs to.
                result[0] = "error " + platform + " " + action;
            }

            @Override
            public void onCancel(int platform, int action) {
                result[0] = "cancel";
            }
        };
        GoogleAuthApi api = new GoogleAuthApi();

        api.getPlatformInfo(activity, 901, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // After a full idle nothing has fired for 901, so that channel gets no callback at all.
        assertNull(result[0]);

        api.getPlatformInfo(activity, 905, listener);
        // The error for 905 comes asynchronously, so the loop idles the main looper and sleeps
        // until a result appears or 5 s of real time pass.
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The error names channel 905 and action 1.
        assertEquals("error 905 1", result[0]);
        // 905 is not a share channel.
        assertFalse(api.isSupportShare(905));
    }
}
