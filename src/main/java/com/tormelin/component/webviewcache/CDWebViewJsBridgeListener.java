package com.tormelin.component.webviewcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the page's script asks of the app through the bridge of {@link CDWebView}.
 */
public interface CDWebViewJsBridgeListener {
    void closePage();

    void firebaseDataReport(@NonNull String event, @NonNull Map<String, ?> params);

    boolean nativeTitleBarVisible(boolean visible);

    void ndAction(@NonNull JSONObject json, @NonNull String ndAction);

    @Nullable
    HashMap<String, Object> onReceiveJsBridgeRequest(@NonNull String action, @NonNull JSONObject json);
}
