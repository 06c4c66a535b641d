package com.tormelin.component.webviewcache;

import java.util.LinkedHashMap;

public class CDWebView extends android.webkit.WebView {
    public CDWebView(android.content.Context context) {
        super(context);
    }

    public CDWebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static String parseHtmlUrl(String p0, LinkedHashMap<String,Object> p1) { return null; }
}
