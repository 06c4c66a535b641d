package com.tormelin.reader.webview;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What a web page hands to the screen that hosts it: a bridge request from the page's script
 * (answered with the values to return), a link to open, a tracked event and a bridge error.
 */
public interface WebViewCallback {
    HashMap onJsRequest(String action, JSONObject json);

    boolean executeNdAction(WebView view, String url);

    void onTrackEvent(String event, Map<String, ?> map);

    void onJsError(int code, HashMap map);
}
