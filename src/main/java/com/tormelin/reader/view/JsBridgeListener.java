package com.tormelin.reader.view;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The calls a page's script makes through the web view's bridge: a request (answered with the
 * values to return), an ndaction, showing or hiding the native title bar, closing the page, an
 * analytics event, and the page's title once loaded.
 */
public interface JsBridgeListener {
    HashMap onJsRequest(String action, JSONObject json);

    void onNdAction(JSONObject jsonObject, String ndaction);

    boolean setNavigationBarVisible(boolean isVisible);

    void closePage();

    void onTrackEvent(String event, Map<String, ?> map);

    void setPageTitle(String title);
}
