package com.tormelin.reader.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.utils.LogUtils;

/**
 * Links a web page opens that are no web pages (intent:, market:, mailto:, tel:, app schemes) go to
 * the system, which opens the app that handles them; web links stay in the page.
 */
public class UrlInterceptor {

    /**
     * @return true when the link was taken from the WebView (opened outside, or dropped because
     * nothing on the device handles it)
     */
    public static boolean intercept(Activity activity, String url) {
        if (TextUtils.isEmpty(url) || AppCommonUtils.isActivityGone(activity)) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:")
                || lower.startsWith("ndaction:")) {
            return false;
        }
        try {
            Intent intent;
            if (lower.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // a malformed intent: link, or no app handles it
            LogUtils.logError(e);
        }
        return true;
    }
}
