/*
 * Base for ad requests: passes the callback to BaseRequest and keeps URLs, extras and a start time
 * for subclasses.
 */
package com.dravavo.core;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class AbstractAdRequest extends BaseRequest {

    protected final HashSet<String> urlSet;
    protected final JSONObject extras;
    protected final long startTime;

    public AbstractAdRequest(BaseRequest.Callback callback, HashSet<String> urlSet, JSONObject extras, long startTime) {
        super(callback);
        // Copies the set so later changes by the caller do not reach this request.
        this.urlSet = new HashSet<>(urlSet);
        this.extras = extras;
        this.startTime = startTime;
    }
}
