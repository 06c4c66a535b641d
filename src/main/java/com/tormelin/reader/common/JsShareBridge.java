/*
 * Exposes methods to a WebView's JavaScript for purchase completion and native sharing. It holds
 * the activity and WebView through soft references, and release drops both. showShareView builds a
 * share chooser intent and starts it on initHandler. When the share screen returns, it calls back
 * into the page's named JavaScript function.
 */
package com.tormelin.reader.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.analytics.EventTracker;
import com.tormelin.bookread.setting.SettingSchemeHelper;
import com.tormelin.commonlib.common.FragmentForResult;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.activity.BrowserActivity;
import com.tormelin.reader.share.nativeshare.ShareIntentBuilder;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.SoftReference;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 供js调用的分享相关方法
 */
public class JsShareBridge {

    /**
     * Soft references, so the bridge does not by itself keep the activity or WebView alive.
     */
    private SoftReference<WebView> webViewRef;
    private SoftReference<FragmentActivity> activityRef;

    public JsShareBridge(FragmentActivity activity, WebView webView) {
        this.activityRef = new SoftReference<>(activity);
        this.webViewRef = new SoftReference<>(webView);
    }

    public void release() {
        this.activityRef = null;
        this.webViewRef = null;
    }

    /**
     * 阅读界面后台购买完毕，由js通过jsBridge调用native方法
     */
    @JavascriptInterface
    public void readingBackgroundPurchaseComplete() {
        // Does nothing after release or once the activity has been collected.
        if (activityRef != null && activityRef.get() != null) {

            // Inside BrowserActivity the notice goes to its service as message what=1; any other
            // activity refreshes its reading state directly.
            if (activityRef.get() instanceof BrowserActivity)
                ((BrowserActivity)activityRef.get()).sendToService(Message.obtain(null, 1, 0, 0));
            else
                SettingSchemeHelper.refreshReadingState(activityRef.get());
        }
    }

    @JavascriptInterface
    public void showShareView(String data) {
        // data is URL-encoded JSON with title, url and jsfunctionname keys, and any missing key
        // defaults to "".
        if (TextUtils.isEmpty(data)) return;
        EventTracker.trackEvent(40160102L, null);
        String json = URLDecoder.decode(data);
        try {
            JSONObject object = new JSONObject(json);
            String title = object.optString("title", "");
            String url = object.optString("url", "");
            String jsFunctionName = object.optString("jsfunctionname", "");
            // The shared text is the title and the url on separate lines, offered through the
            // system chooser.
            final Intent shareIntent = ShareIntentBuilder.with(activityRef.get()).setContentType("text/plain").setTextContent(title + "\n" + url).useChooser().build();

            // The activity is started from initHandler's thread; without a handler nothing is
            // shared.
            Handler initHandler = ApplicationReader.initHandler;
            if (initHandler == null) return;
            initHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses request code 10001. The callback runs for any result code, so the page
                    // is told "1" whether or not the share went through.
                    FragmentForResult.startForResult(activityRef.get(), shareIntent, 10001, new FragmentForResult.ResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (TextUtils.isEmpty(jsFunctionName)) return;
                            if (webViewRef == null || webViewRef.get() == null) return;

                            // Builds a javascript: URL such as javascript:onShared('1') and passes
                            // it both to the WebView and to the Sensors Analytics JS hook.
                            String js = StringUtil.format("javascript:%s('%s')", jsFunctionName, "1");
                            WebView webView = webViewRef.get();
                            webView.loadUrl(js);
                            JSHookAop.loadUrl(webView, js);
                        }
                    });
                }
            });
        } catch (Throwable t) {
            LogUtils.printException(t);
        }
    }
}
