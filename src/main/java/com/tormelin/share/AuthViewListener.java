package com.tormelin.share;

/**
 * Told which sign-in platform the user picked in the view AuthApi.configAuthView filled.
 */
public interface AuthViewListener {
    void onPlatformSelected(int platform);
}
