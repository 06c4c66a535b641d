package com.tormelin.reader.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a web page (policy, help, rules ...) in the app's browser screen. The screen is named by
 * its manifest class name, so the screens that link to pages do not depend on the browser's code.
 */
public class WebViewLauncher {
    static final String BROWSER_ACTIVITY = "com.tormelin.reader.activity.BrowserActivity";

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, BROWSER_ACTIVITY);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }
}
