package com.tormelin.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Sign-in through a platform for pages that ask for it (web pages, transparent auth), with the
 * activity results the platforms wait for.
 */
public interface ChangduShareApi {
    void getPlatformInfo(Activity activity, int platform, SocialAuthListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
