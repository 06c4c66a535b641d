/*
 * Builds one query string from a referrer and its install details: the referrer text is kept as
 * given, then each detail is appended as an encoded key=value pair, joined by '&'. Only
 * installVersion is left out when null; every other key always appears.
 */
package com.tormelin.analytics.google;

import android.net.Uri;

/**
 * The install referrer from Google Play with the details the referrer API gives beside it,
 * as one query string: the referrer's own parameters first, then the details.
 */
public class ReferrerUrlBuilder {
    private final String referrerUrl;
    private final long referrerClickTime;
    private final long appInstallTime;
    private final long referrerClickTimeServer;
    private final long appInstallTimeServer;
    private final String installVersion;
    private final boolean instantExperienceLaunched;
    private final String source;

    public ReferrerUrlBuilder(String referrerUrl, long referrerClickTime, long appInstallTime, long referrerClickTimeServer,
                              long appInstallTimeServer, String installVersion, boolean instantExperienceLaunched, String source) {
        this.referrerUrl = referrerUrl;
        this.referrerClickTime = referrerClickTime;
        this.appInstallTime = appInstallTime;
        this.referrerClickTimeServer = referrerClickTimeServer;
        this.appInstallTimeServer = appInstallTimeServer;
        this.installVersion = installVersion;
        this.instantExperienceLaunched = instantExperienceLaunched;
        this.source = source;
    }

    public String build() {
        // A null referrerUrl starts the string empty, so the first detail then gets no leading
        // '&'.
        StringBuilder builder = new StringBuilder(referrerUrl == null ? "" : referrerUrl);
        // With referrer "a=1", click time 5, install time 7, both server times 0, a null version,
        // false and source "s", the result is
        // "a=1&referrer_click_timestamp_seconds=5&install_begin_timestamp_seconds=7&referrer_click_timestamp_server_seconds=0&install_begin_timestamp_server_seconds=0&google_play_instant=false&source=s".
        append(builder, "referrer_click_timestamp_seconds", String.valueOf(referrerClickTime));
        append(builder, "install_begin_timestamp_seconds", String.valueOf(appInstallTime));
        append(builder, "referrer_click_timestamp_server_seconds", String.valueOf(referrerClickTimeServer));
        append(builder, "install_begin_timestamp_server_seconds", String.valueOf(appInstallTimeServer));
        if (installVersion != null) {
            append(builder, "install_version", installVersion);
        }
        append(builder, "google_play_instant", String.valueOf(instantExperienceLaunched));
        append(builder, "source", source);
        return builder.toString();
    }

    private static void append(StringBuilder builder, String key, String value) {
        if (builder.length() > 0) {
            builder.append('&');
        }
        // Uri.encode escapes '&' and '=' inside a value, so one value cannot split into more
        // pairs; a null source gives "source=".
        builder.append(key).append('=').append(Uri.encode(value == null ? "" : value));
    }
}
