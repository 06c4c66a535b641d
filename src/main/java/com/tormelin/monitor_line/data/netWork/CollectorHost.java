package com.tormelin.monitor_line.data.netWork;

import android.text.TextUtils;

/**
 * The setting that points the monitor, function control and analytics hosts (and the fixed IP
 * addresses of the control fallback) at another server: the system property "apm.host", e.g.
 * "http://127.0.0.1:8080", or else the app's backend setting "reader.server". When set, a URL
 * keeps its path and query and takes this scheme, host and port; unset, every URL stays as
 * written.
 */
public final class CollectorHost {
    public static final String PROPERTY = "apm.host";
    public static final String SERVER_PROPERTY = "reader.server";

    /** The configured host, or null when neither setting is given. */
    public static String host() {
        String host = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(host) ? System.getProperty(SERVER_PROPERTY) : host;
    }

    private CollectorHost() {
    }

    public static String resolve(String url) {
        String host = host();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + rest;
    }
}
