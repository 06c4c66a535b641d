package com.tormelin.share;

import android.app.Activity;
import android.content.Intent;

/**
 * A social platform the app talks to.
 */
public interface SocialApi {
    boolean isSupportShare(int channel);

    /** A platform that can sign the user in; its result comes back through onActivityResult. */
    interface SocialAuthApi {
        void getPlatformInfo(Activity activity, int authChannel, SocialAuthListener listener);

        void onActivityResult(int socialType, int socialAction, int requestCode, int resultCode, Intent data);
    }
}
