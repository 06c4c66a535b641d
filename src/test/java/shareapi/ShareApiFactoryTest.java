/*
 * Robolectric test that builds a set-up Activity, asks the factory-made share API for platform
 * info with id 901, and expects the listener's onError to report that id with a non-null
 * throwable.
 */
package shareapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.tormelin.share.SocialAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareApiFactoryTest {

    @Test
    public void aPlatformWithoutSignInIsAnsweredWithAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous listener record results, since captured locals must
        // be effectively final.
        final int[] errorPlatform = {0};
        final Throwable[] error = {null};

        ShareApiFactory.create(activity).getPlatformInfo(activity, 901, new SocialAuthListener() {
            @Override
            public void onComplete(int platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                errorPlatform[0] = platform;
                error[0] = t;
            }

            @Override
            public void onCancel(int platform, int action) {
            }
        });

        // These are checked right after the call, so onError must run before getPlatformInfo
        // returns; otherwise 0 and null remain.
        assertEquals(901, errorPlatform[0]);
        assertNotNull(error[0]);
    }
}
