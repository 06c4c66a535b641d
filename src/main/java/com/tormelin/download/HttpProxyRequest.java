/*
 * Wraps another HttpRequest and repeats a GET or POST once against the host that
 * DownloadFactory.URL_RETRY_MAP maps the original host to. It does so when the first attempt fails
 * or DownloadFactory.FORCE_RETRY is set. get and post both funnel into execute, which makes the
 * first attempt through executeImpl and rewrites the URL and headers when a mapping matches. When
 * nothing matches, it rethrows the first error or returns the first stream.
 */
package com.tormelin.download;

import android.net.Uri;

import com.tormelin.commonlib.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpProxyRequest implements HttpRequest {
    public static final String TAG = "HttpProxyRequest";
    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";

    /**
     * The delegate that performs the actual transfer for both the first attempt and the retry.
     */
    private HttpRequest httpRequest;

    public HttpProxyRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    @Override
    public InputStream post(String url, Map<String, String> headers, String type, byte[] data) throws IOException {
        return execute("Post", url, headers, type, data);
    }

    private InputStream execute(String method, String url, Map<String, String> headers, String type, byte[] data) throws IOException {
        String retryUrl = null;
        IOException exception = null;
        InputStream is = null;
        try {
            is = executeImpl(method, url, headers, type, data);
        } catch (IOException e) {
            exception = e;
        }

        // On failure (or when forced), retry through the host mapped in URL_RETRY_MAP
        if (is == null || DownloadFactory.FORCE_RETRY) {
            for (Map.Entry<String, String> entry : DownloadFactory.URL_RETRY_MAP.entrySet()) {
                String from = entry.getKey();
                String to = entry.getValue();
                if (url.startsWith(HTTPS_HEAD + from) || url.startsWith(HTTP_HEAD + from)) {
                    String head = url.startsWith(HTTPS_HEAD) ? HTTPS_HEAD : HTTP_HEAD;
                    int pathIndex = url.indexOf("/", HTTPS_HEAD.length());
                    retryUrl = head + to + (pathIndex < 0 ? "" : url.substring(pathIndex));
                    break;
                }
            }
            if (retryUrl != null && !retryUrl.equalsIgnoreCase(url)) {
                Uri sourceUri = Uri.parse(url);
                // The caller's header map is changed in place, so it must be mutable; the Host
                // header carries the original host name while the connection goes to the mapped
                // host.
                headers.put("Host", sourceUri.getHost());
                if (DownloadFactory.FORCE_RETRY) {
                    Uri retryUri = Uri.parse(retryUrl);
                    // Uri.getPort gives -1 when the URL has no explicit port, so these values can
                    // end in ":-1".
                    headers.put("oldHost", sourceUri.getHost() + ":" + sourceUri.getPort());
                    headers.put("replaceHost", retryUri.getHost() + ":" + retryUri.getPort());
                    LogUtils.d(TAG, "URL_RETRY=" + url + "--->" + retryUrl);
                }
                // Under FORCE_RETRY the first attempt may have succeeded, so its stream is closed
                // before it is replaced.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                // Any error from this second attempt propagates, and the first error is dropped.
                return executeImpl(method, retryUrl, headers, type, data);
            }
        }

        if (exception != null) {
            throw exception;
        } else {
            return is;
        }
    }

    private InputStream executeImpl(String method, String url, Map<String, String> headers, String type, byte[] data) throws IOException {
        // Method names are matched case-sensitively against the exact strings that get and post
        // pass in.
        switch (method) {
            case "Get":
                return httpRequest.get(url, headers);
            case "Post":
                return httpRequest.post(url, headers, type, data);
            default:
                throw new IOException("Unsupport method:" + method);
        }
    }

    @Override
    public InputStream get(String url, Map<String, String> headers) throws IOException {
        return execute("Get", url, headers, null, null);
    }
}
