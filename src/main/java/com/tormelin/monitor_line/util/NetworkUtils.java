/*
 * Answers connectivity questions from the active network, treating a null context or a failing
 * system service as no network. It also resolves redirect targets for the uploader.
 */
package com.tormelin.monitor_line.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Headers;

/**
 * Network state as the reports carry it, and the redirect handling of the uploader.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE", another type name, or "NONE" when there is no connection. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is present but not connected also counts as "NONE"; a type name such as
        // "mobile" comes back upper-cased as "MOBILE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName() == null ? "UNKNOWN" : info.getTypeName().toUpperCase();
    }

    public static String getNetworkAccess(Context context) {
        return getNetworkType(context);
    }

    public static boolean isRedirect(int code) {
        // Only these five codes count as redirects; 300 and 304 are not followed.
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }

    /** The Location of a redirect, made absolute against the request's URL; null when none. */
    public static String getRedirectLocation(Headers headers, String requestUrl) {
        // When several Location headers are present, Headers.get returns the last one.
        String location = headers == null ? null : headers.get("Location");
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        try {
            return new URL(new URL(requestUrl), location).toString();
        } catch (MalformedURLException e) {
            return location;
        }
    }
}
