/*
 * Fetches a URL with a single GET and returns the response body as a string. It unwraps gzip when
 * the server reports that encoding, and any failure is printed and yields an empty string.
 */
package com.fenberen.pay.base.data;

import android.text.TextUtils;

import com.tormelin.commonlib.utils.FileUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class SimDataPuller {


	public static String getString(String strUrl) {
		URL url = null;
		String result = "";
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			HttpsConfig.config(strUrl,conn);

			conn.setConnectTimeout(1000 * 30);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Host", url.getHost());
			conn.setDoInput(true);
			conn.connect();
			String encoding = conn.getContentEncoding();
			// Only a Content-Encoding of gzip, in any letter case, gets the GZIPInputStream
			// wrapper; an absent or different encoding is read as it arrives.
			if (!TextUtils.isEmpty(encoding) && encoding.toLowerCase().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(conn.getInputStream());
			}
			else {
				is = conn.getInputStream();
			}
			result = FileUtils.readStream(is);
			is.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			FileUtils.closeQuietly(is);
		}
		return result;
	}
}
