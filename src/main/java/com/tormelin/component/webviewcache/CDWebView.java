package com.tormelin.component.webviewcache;

public class CDWebView extends android.webkit.WebView {
    public CDWebView(android.content.Context context) {
        super(context);
    }

    public CDWebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
