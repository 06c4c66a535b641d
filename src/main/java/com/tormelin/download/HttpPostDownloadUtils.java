/*
 * Downloads a URL to a file on external storage with a GET, or posts upload data and returns the
 * whole response as bytes. Both go through an HttpProxyRequest wrapping an OkHttpRequest, so a
 * failed request may be repeated against a mapped host. download builds the target path, calls
 * downloadFile, and then reads the downloadFailed flag that downloadFile leaves behind, so on one
 * instance these calls must not overlap.
 */
package com.tormelin.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tormelin.common.ResultMessage;
import com.tormelin.commonlib.common.AppCommonUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public final class HttpPostDownloadUtils extends DownloadFactory.DownloadUtils {
	/**
	 * Content type used for the body of POST requests.
	 */
	public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
	/**
	 * Built in the constructor; every request made by this class passes through the retry wrapper
	 * first.
	 */
	HttpRequest httpRequest;
	private Context context;
	/**
	 * Shared between download and downloadFile; it holds the outcome of the most recent
	 * downloadFile call.
	 */
	private boolean downloadFailed;

	protected HttpPostDownloadUtils(Context context) {
		super(context);
		this.context = context;

		httpRequest = new HttpProxyRequest(new OkHttpRequest());
	}

	@Override
	public ResultMessage download(String uri, String fileName, boolean callBackOnBegin) {
		// -90 stays as the result when the transfer fails; only a finished copy changes it to 0.
		ResultMessage result = new ResultMessage(-90);
		StringBuilder path = new StringBuilder();
		if (TextUtils.isEmpty(uri)) {
			result.setResultState(-9);
			throw new NullPointerException("URL is null");
		}

		// For fileName "a.apk" the path becomes the external storage directory, a separator, then
		// the sanitized form of "a.apk".
		path.append(Environment.getExternalStorageDirectory()).append(File.separator);
		path.append(AppCommonUtils.sanitizeFileName(fileName));

		// downloadFile catches IOException itself; when the transfer fails the initial state is
		// returned.
		downloadFile(path.toString(), uri);
		if (!downloadFailed) {
			result.setResultState(0);
		}
		return result;
	}

	private void downloadFile(String filePath, String url) {
		BufferedInputStream bis = null;
		OutputStream os = null;
		InputStream inputStream = null;
		// Set before any I/O so that every early exit, including an exception from header creation
		// or the request itself, leaves the flag set.
		downloadFailed = true;
		try {
			Map<String, String> headers = UrlChecker.createHeaders(url);
			inputStream = httpRequest.get(url, headers);
			bis = new BufferedInputStream(inputStream);

			os = new FileOutputStream(filePath);
			byte[] buffer = new byte[4096];
			int c = 0;
			while ((c = bis.read(buffer)) != -1) {
				os.write(buffer, 0, c);
			}
			os.flush();
			// Cleared only after every byte has been copied and flushed.
			downloadFailed = false;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeOs(os);
			closeIs(bis);
			closeIs(inputStream);
			// The partial file is deleted only when FileOutputStream was opened, so a request that
			// fails before that point leaves any existing file at this path as it was.
			if (downloadFailed && os != null) {
				new File(filePath).delete();
			}
		}
	}

	/**
	 * Posts the upload data and reads the whole response; returns null on an I/O error.
	 */
	public byte[] getByteArrays(String url) {
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;
		InputStream inputStream = null;
		Map<String, String> headers = null;
		try {
			headers = UrlChecker.createHeaders(url);
			// The request body comes from getUploadBytesData and is sent as form-urlencoded.
			inputStream = httpRequest.post(url, headers, APPLICATION_X_WWW_FORM_URLENCODED, getUploadBytesData());
			bis = new BufferedInputStream(inputStream);
			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int c = 0;
			while ((c = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, c);
			}
			bos.flush();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The streams are closed on both the return path and the error path.
			closeOs(bos);
			closeIs(bis);
			closeIs(inputStream);
		}
		return null;
	}
}
