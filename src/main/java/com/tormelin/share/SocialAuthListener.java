package com.tormelin.share;

import java.util.Map;

/**
 * The outcome of a third-party sign-in: the platform, the action, and on success the account
 * fields the platform gave (uid, name, access_token ...).
 */
public interface SocialAuthListener {
    void onComplete(int platform, int action, Map<String, String> data);

    void onError(int platform, int action, Throwable t);

    void onCancel(int platform, int action);
}
