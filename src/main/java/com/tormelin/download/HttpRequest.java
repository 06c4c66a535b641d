package com.tormelin.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A blocking HTTP request that hands back the response body as a stream; the caller closes it.
 */
public interface HttpRequest {

    InputStream post(String url, Map<String, String> headers, String type, byte[] data) throws IOException;

    InputStream get(String url, Map<String, String> headers) throws IOException;
}
