package com.fenberen.pay.base.data;

import com.tormelin.commonlib.common.SslErrorPolicy;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS settings for a plain URL connection: an https connection checks its host name through the
 * project's SSL policy (an empty host fails, others go to the platform verifier). Other
 * connections are left as they are.
 */
public class HttpsConfig {

	public static void config(String url, HttpURLConnection conn) {
		if (url != null && url.startsWith("https") && conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(SslErrorPolicy::isHostnameVerified);
		}
	}
}
