package com.fenberen.push.base;

/**
 * One push service (its SDK) as PushManager sees it: the device token it issued and its type.
 */
public abstract class BasePushInstance {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The token type sent to the server with the token. */
    public abstract int getPushType();

    /** Work the push SDK needs each time the app starts. */
    public void umengPushOnAppStart() {
    }
}
