package com.tormelin.share;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Third-party sign-in as the login screen uses it: the platform buttons, the sign-in of one
 * platform, and the activity results the platforms wait for.
 */
public interface AuthApi {
    void configAuthView(ViewGroup group, AuthViewListener listener);

    void getPlatformInfo(Activity activity, int platform, SocialAuthListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
