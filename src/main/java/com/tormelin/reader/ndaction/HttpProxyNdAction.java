package com.tormelin.reader.ndaction;

/**
 * The HTTP proxy switch: ApplicationReader reads the stored state under HTTP_PROXY_STATE from the
 * default MMKV when it builds the network settings.
 */
public class HttpProxyNdAction {
    public static final String HTTP_PROXY_STATE = "http_proxy_state";
}
