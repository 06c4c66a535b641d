/*
 * Holds a single OkHttpClient with 15-second connect and read timeouts, created on the first
 * getInstance call through a holder class. MyTrustManager checks TLS certificates by deferring to
 * the platform's default X509 trust manager. Host names go to a verifier that rejects empty names
 * and any name in VERIFY_HOST_NAME_ARRAY before deferring to the platform default. On API levels
 * 16 to 20 the socket factory is wrapped in Tls12SocketFactory and the connection specs are
 * narrowed.
 */
package com.tormelin.download;

import android.os.Build;
import android.text.TextUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.tormelin.monitor_line.data.netWork.Tls12SocketFactory;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class OkhttpManager {
	private OkHttpClient okHttpClient;
	public static final int DEFAULTITMEOUT = 15;

	private OkhttpManager() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Java evaluates arguments left to right, so createSSLSocketFactory assigns
		// mMyTrustManager before it is read as the second argument; in the other order the field
		// would still be null.
		builder.sslSocketFactory(createSSLSocketFactory(), mMyTrustManager);
		builder.connectTimeout(DEFAULTITMEOUT, TimeUnit.SECONDS);
		builder.readTimeout(DEFAULTITMEOUT, TimeUnit.SECONDS);

		builder.hostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				if (TextUtils.isEmpty(hostname)) {
					return false;
				} else {
					// With VERIFY_HOST_NAME_ARRAY empty, only the empty-name check and the default
					// verifier decide the result.
					return (!Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname))
							&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			}
		});

		enableTls12OnPreLollipop(builder);
		okHttpClient = builder.build();
	}

	/**
	 * Assigned as a side effect of createSSLSocketFactory, and the constructor depends on that.
	 */
	MyTrustManager mMyTrustManager;

	private SSLSocketFactory createSSLSocketFactory() {
		SSLSocketFactory ssfFactory = null;
		try {
			mMyTrustManager = new MyTrustManager();
			SSLContext sc = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is presented.
			sc.init(null, new TrustManager[] { mMyTrustManager }, new SecureRandom());
			ssfFactory = sc.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssfFactory;
	}

	private static String[] VERIFY_HOST_NAME_ARRAY = {};

	/**
	 * Validates certificates with the platform's default trust store.
	 */
	public static class MyTrustManager implements X509TrustManager {

		private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Without a platform trust manager every chain is refused rather than accepted.
			if (defaultTrustManager == null) {
				throw new CertificateException("No default trust manager");
			}
			defaultTrustManager.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			if (defaultTrustManager == null) {
				throw new CertificateException("No default trust manager");
			}
			defaultTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return defaultTrustManager == null ? new X509Certificate[] {} : defaultTrustManager.getAcceptedIssuers();
		}

		private static X509TrustManager findDefaultTrustManager() {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trust store.
				factory.init((KeyStore) null);
				// The first X509TrustManager the factory returns is used.
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						return (X509TrustManager) manager;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private static class OkhttpHelperHolder {
		/**
		 * The JVM initializes the holder class once, on first access, even under concurrent calls.
		 */
		public static OkhttpManager instance = new OkhttpManager();
	}

	public static OkhttpManager getInstance() {
		return OkhttpHelperHolder.instance;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	private static void enableTls12OnPreLollipop(OkHttpClient.Builder client) {
		// JELLY_BEAN is API 16 and LOLLIPOP is API 21, so this branch covers API levels 16 through
		// 20.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			TrustManager[] trustManagers = new TrustManager[] { new MyTrustManager() };

			X509TrustManager trustManager = null;
			SSLContext sslContext = null;
			try {
				sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, trustManagers, new SecureRandom());
				trustManager = (X509TrustManager) trustManagers[0];
				client.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);

			} catch (Throwable e) {
				// If the TLS context fails, TLSv1.2 is tried next; if that fails too, the socket
				// factory set in the constructor stays.
				try {
					sslContext = SSLContext.getInstance("TLSv1.2");
					sslContext.init(null, trustManagers, new SecureRandom());
					trustManager = (X509TrustManager) trustManagers[0];
					client.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);

				} catch (Throwable e2) {
				}
			}

			// The first spec is built from MODERN_TLS limited to TLS 1.2, and COMPATIBLE_TLS and
			// CLEARTEXT follow in this order.
			ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();

			List<ConnectionSpec> specs = new ArrayList<ConnectionSpec>();
			specs.add(cs);
			specs.add(ConnectionSpec.COMPATIBLE_TLS);
			specs.add(ConnectionSpec.CLEARTEXT);

			client.connectionSpecs(specs);
		}
	}
}
