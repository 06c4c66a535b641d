package com.tormelin.component.webviewcache;

public class CDWebViewJsBridgeListener {
}
