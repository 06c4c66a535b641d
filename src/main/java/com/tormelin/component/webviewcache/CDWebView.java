/*
 * WebView subclass that runs every resource request through a list of interceptors and gives page
 * script a Java bridge. init, run by each constructor, registers the JsBridge and installs an
 * InterceptingClient. setWebViewClient is overridden so any client the app sets gets wrapped as
 * well, and requests the interceptors leave unanswered fall through to that client. Bridge calls
 * arrive on a WebView background thread, so they move to the main thread through mainHandler
 * before reaching the listener, waiting up to three seconds where a value must be returned.
 */
package com.tormelin.component.webviewcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The app's WebView component (web cache + script bridge). Not served by any registry: this is a
 * working stand-in with the members the app calls. Resource requests run through the added
 * interceptors (whatever WebViewClient is set); the page's script reaches the app through the
 * "CDJsBridge" object, forwarded to the {@link CDWebViewJsBridgeListener}. The disk cache itself is
 * not kept: every request is answered from the network (never from the cache).
 */
public class CDWebView extends WebView {
    public static final String JS_BRIDGE_NAME = "CDJsBridge";

    /**
     * Kept in insertion order; intercept copies it for each request, so the chain a request runs
     * through is fixed when the request starts.
     */
    private final List<WebResourceInterceptor> interceptors = new ArrayList<>();
    /**
     * Bound to the main looper; every listener call and every off-thread evaluateJavascript from
     * runJavaScript goes through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CDWebViewJsBridgeListener jsBridgeListener;
    private boolean enableCustomCache;
    private long cacheSize;
    private List<String> cacheBlackList;
    private boolean visible;

    public CDWebView(Context context) {
        super(context);
        init();
    }

    public CDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CDWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
        // Installs a wrapper with no inner client, so interception works even if the app never
        // sets a client.
        super.setWebViewClient(new InterceptingClient(null));
    }

    /**
     * The url with the given parameters added to its query (those it already has are kept as
     * they are); a fragment stays at the end.
     */
    public static String parseHtmlUrl(String url, LinkedHashMap<String, Object> params) {
        // A null or empty url, or no params, returns the url unchanged, so null stays null.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        String fragment = "";
        // The fragment is cut off first so new parameters land before it; for example,
        // "a.html#top" with {p=1} gives "a.html?p=1#top".
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        StringBuilder sb = new StringBuilder(url);
        // Becomes true after the first added parameter, so later ones are joined with '&'.
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Skips empty keys, null values and keys already present in the original query, which
            // keeps the url's own value for that key.
            if (TextUtils.isEmpty(key) || entry.getValue() == null || hasParam(url, key)) {
                continue;
            }
            // No separator is added when the url already ends in '?' or '&'; for example, "x?"
            // plus {a=1} gives "x?a=1", and "x?b=2" gives "x?b=2&a=1".
            sb.append(hasQuery ? (sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&' ? "" : "&") : "?");
            hasQuery = true;
            // Key and value are percent-encoded with Uri.encode, and values pass through
            // String.valueOf first, so the integer 5 becomes "5".
            sb.append(android.net.Uri.encode(key)).append('=').append(android.net.Uri.encode(String.valueOf(entry.getValue())));
        }
        return sb.append(fragment).toString();
    }

    /**
     * Matches the text before '=' (or the whole pair when there is no '='), exactly,
     * case-sensitive and without decoding.
     */
    private static boolean hasParam(String url, String key) {
        int q = url.indexOf('?');
        if (q < 0) {
            return false;
        }
        // Everything after the first '?' is split on '&'; for example, "?a=1&flag" yields the keys
        // a and flag.
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if ((eq >= 0 ? pair.substring(0, eq) : pair).equals(key)) {
                return true;
            }
        }
        return false;
    }

    public void setEnableCustomCache(boolean enable) {
        this.enableCustomCache = enable;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setCacheBlackList(List<String> blackList) {
        this.cacheBlackList = blackList;
    }

    public void addWebResourceInterceptor(WebResourceInterceptor interceptor) {
        // Null is dropped, but the same interceptor added twice runs twice.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public void setCdJsBridgeListener(CDWebViewJsBridgeListener listener) {
        this.jsBridgeListener = listener;
    }

    /**
     * Tells the page whether it is on screen (calls its window.onNativeVisibleChange if it has one).
     */
    public void notifyVisible(boolean visible) {
        this.visible = visible;
        // The boolean is written into the script as true or false, and the && guard makes the
        // script do nothing on a page that defines no such callback.
        evaluateJavascript("window.onNativeVisibleChange && window.onNativeVisibleChange(" + visible + ")", null);
    }

    /**
     * Calls the page's script function with the arguments (strings quoted, numbers and booleans as
     * they are).
     */
    public void runJavaScript(String functionName, Object... args) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        // Builds the call text; for example, runJavaScript("f", "a'b", 2, null) produces
        // f("a'b",2,null).
        StringBuilder js = new StringBuilder(functionName).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                Object arg = args[i];
                if (arg == null) {
                    js.append("null");
                } else if (arg instanceof Number || arg instanceof Boolean) {
                    js.append(arg);
                } else {
                    // Any other value goes through String.valueOf and JSONObject.quote, which adds
                    // double quotes and escapes quotes and backslashes, so the text stays a single
                    // script string literal.
                    js.append(JSONObject.quote(String.valueOf(arg)));
                }
            }
        }
        js.append(')');
        final String script = js.toString();
        // Runs at once on the main thread, otherwise posts the call there; in the posted case
        // runJavaScript returns before the script has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Wraps the app's client so interceptors still see requests first; passing null leaves
        // only the interceptors.
        super.setWebViewClient(new InterceptingClient(client));
    }

    private WebResourceResponse intercept(WebResourceRequest request) {
        // With no interceptors this returns null at once, so the request goes to the wrapped
        // client or the network.
        if (interceptors.isEmpty()) {
            return null;
        }
        String url = request.getUrl() == null ? null : request.getUrl().toString();
        CDWebResourceRequest cdRequest = new CDWebResourceRequest(url, request.getMethod(), request.getRequestHeaders());
        // The chain starts at index 0 over a copy of the list; the lambda passed last builds a
        // response with no WebResourceResponse and fromDiskCache false.
        WebResourceInterceptorChain chain = new WebResourceInterceptorChain(new ArrayList<>(interceptors), 0, cdRequest,
                r -> new CDWebResourceResponse(null, false));
        CDWebResourceResponse response = chain.process(cdRequest);
        // Both a null chain result and a response without a WebResourceResponse yield null,
        // letting the request continue past the interceptors.
        return response == null ? null : response.getResponse();
    }

    /** Runs requests through the interceptors, the rest goes to the client that was set. */
    private class InterceptingClient extends WebViewClient {
        private final WebViewClient client;

        InterceptingClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // An interceptor answer wins; the app client's shouldInterceptRequest is asked only
            // when the interceptors return null.
            WebResourceResponse response = intercept(request);
            if (response != null) {
                return response;
            }
            return client != null ? client.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without an app client, WebViewClient's default decision applies.
            return client != null ? client.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client != null ? client.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page lifecycle and error callbacks are only forwarded; with no app client they are
            // dropped.
            if (client != null) client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (client != null) client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (client != null) client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // With no app client the error goes to WebViewClient's default handling, which cancels
            // the load.
            if (client != null) client.onReceivedSslError(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The superclass result is returned when no client is set, so the platform's default
            // handling of a lost renderer applies.
            return client != null ? client.onRenderProcessGone(view, detail) : super.onRenderProcessGone(view, detail);
        }
    }

    /** The object the page's script calls as window.CDJsBridge. */
    private class JsBridge {
        @JavascriptInterface
        public void closePage() {
            // Posted so the listener runs on the main thread; the listener field is read when the
            // post runs, so one set or cleared in the meantime is the one used.
            mainHandler.post(() -> {
                if (jsBridgeListener != null) jsBridgeListener.closePage();
            });
        }

        @JavascriptInterface
        public void firebaseDataReport(String event, String paramsJson) {
            final Map<String, Object> params = new HashMap<>();
            try {
                // Null or empty params become {}, and unparseable JSON leaves params empty while
                // the event still goes out.
                JSONObject json = new JSONObject(TextUtils.isEmpty(paramsJson) ? "{}" : paramsJson);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    params.put(key, json.opt(key));
                }
            } catch (Exception ignored) {
            }
            mainHandler.post(() -> {
                // A null event name is dropped here rather than passed to the listener.
                if (jsBridgeListener != null && event != null) jsBridgeListener.firebaseDataReport(event, params);
            });
        }

        @JavascriptInterface
        public boolean nativeTitleBarVisible(boolean visible) {
            // Waits for the main thread's answer; a missing listener, a timeout or an exception
            // all give false to the script.
            Boolean result = callOnMain(() -> jsBridgeListener != null && jsBridgeListener.nativeTitleBarVisible(visible));
            return result != null && result;
        }

        @JavascriptInterface
        public void ndAction(String json, String ndAction) {
            // Parsed before posting; bad JSON becomes an empty object, and a null ndAction is
            // dropped when the post runs.
            final JSONObject data = toJson(json);
            mainHandler.post(() -> {
                if (jsBridgeListener != null && ndAction != null) jsBridgeListener.ndAction(data, ndAction);
            });
        }

        /** A named request of the page; answers the listener's values as a JSON object string. */
        @JavascriptInterface
        public String request(String action, String json) {
            final JSONObject data = toJson(json);
            // Runs the listener on the main thread and waits up to three seconds; no listener, a
            // null action or a timeout return null to the script.
            HashMap<String, Object> result = callOnMain(() ->
                    jsBridgeListener != null && action != null ? jsBridgeListener.onReceiveJsBridgeRequest(action, data) : null);
            if (result == null) {
                return null;
            }
            JSONObject out = new JSONObject();
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                try {
                    Object value = entry.getValue();
                    // Lists become JSONArray so the page receives real arrays, while other values
                    // go in as they are; an entry that JSONObject.put rejects, such as a NaN
                    // double, is left out.
                    out.put(entry.getKey(), value instanceof List ? new JSONArray((List<?>) value) : value);
                } catch (Exception ignored) {
                }
            }
            return out.toString();
        }

        private JSONObject toJson(String json) {
            try {
                // Never throws: null, empty and invalid text all yield an empty object.
                return new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        private <T> T callOnMain(java.util.concurrent.Callable<T> call) {
            try {
                // On the main thread the call runs directly, since posting and then waiting there
                // would block the very looper that has to run the task.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return call.call();
                }
                FutureTask<T> task = new FutureTask<>(call);
                mainHandler.post(task);
                // Waits at most three seconds; after a timeout the posted task still runs later
                // but its result is discarded, and any exception, including the timeout, returns
                // null.
                return task.get(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
