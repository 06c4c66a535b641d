package com.dravavo.core;

/**
 * Base of the ad requests: keeps the callback told of the request's end.
 */
public abstract class BaseRequest {

    /**
     * Receives the end of a request; the concrete requests name what they report.
     */
    public interface Callback {
    }

    protected final Callback callback;

    public BaseRequest(Callback callback) {
        this.callback = callback;
    }
}
