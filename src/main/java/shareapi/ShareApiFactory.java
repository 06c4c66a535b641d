package shareapi;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.auth.google.GoogleAuthApi;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.SocialApi;
import com.tormelin.share.SocialAuthListener;

/**
 * Makes the sign-in api of web pages and the transparent auth screen. Google (platform 905) is the
 * one platform this build signs in with; a request for any other platform is answered with an error.
 */
public class ShareApiFactory {

    /** The platform ids this build can sign in with, and their apis. */
    static SocialApi.SocialAuthApi authApiFor(int platform) {
        return platform == 905 ? new GoogleAuthApi() : null;
    }

    public static ChangduShareApi create(Activity activity) {
        return new PlatformShareApi();
    }

    public static ChangduShareApi getInstance(Activity activity) {
        return create(activity);
    }

    /** Sends each sign-in to the api of its platform and the activity results to the last one used. */
    static class PlatformShareApi implements ChangduShareApi {
        private SocialApi.SocialAuthApi current;
        private int currentPlatform;

        @Override
        public void getPlatformInfo(Activity activity, int platform, SocialAuthListener listener) {
            SocialApi.SocialAuthApi api = authApiFor(platform);
            if (api == null) {
                if (listener != null) {
                    listener.onError(platform, 0, new UnsupportedOperationException("platform " + platform));
                }
                return;
            }
            current = api;
            currentPlatform = platform;
            api.getPlatformInfo(activity, platform, listener);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (current != null) {
                current.onActivityResult(currentPlatform, 0, requestCode, resultCode, data);
            }
        }
    }
}
