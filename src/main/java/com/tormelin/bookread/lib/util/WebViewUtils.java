/*
 * Tears down a WebView without letting an error escape: destroyWebView wraps destroyWebViewDelayed
 * and logs any Throwable. When built-in zoom controls are off, the view is destroyed at once.
 * Otherwise it is hidden, and its destruction is posted to run after the zoom-controls timeout. A
 * null view is ignored.
 */
package com.tormelin.bookread.lib.util;

import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.tormelin.commonlib.utils.LogUtils;

public class WebViewUtils {

    public static void destroyWebView(final WebView webView) {

        try {
            destroyWebViewDelayed(webView);
        } catch (Throwable e) {
            LogUtils.printException(e);
        }
    }

    /**
     * 开启了内置缩放控件时，先隐藏，等缩放控件超时后再销毁
     *
     * @param webView
     */
    private static void destroyWebViewDelayed(final WebView webView) {
        if (webView != null) {
            if (webView.getSettings().getBuiltInZoomControls() == false) {
                webView.destroy();
                return;
            } else {
                webView.setVisibility(View.GONE);
                long delay = ViewConfiguration.getZoomControlsTimeout();
                // The delayed task needs its own catch, because the try in destroyWebView has
                // already returned by the time the task runs.
                webView.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (webView != null) {
                                webView.destroy();
                            }
                        } catch (Exception e) {
                            LogUtils.printException(e);
                        }
                    }
                }, delay);
            }
        }
    }
}
