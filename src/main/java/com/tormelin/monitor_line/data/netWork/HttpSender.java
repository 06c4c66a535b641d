/*
 * Posts a JSON string to a collector over a shared OkHttp client and turns the outcome into one of
 * two checked exceptions. Both send and sendWithCallback go through sendRequest. sendRequest
 * resolves the URL through CollectorHost and follows at most one redirect. It throws
 * ResponseErrorException with the status for a non-2xx reply and wraps other failures in
 * ConnectErrorException. shouldRetry classifies a status code for the caller.
 */
package com.tormelin.monitor_line.data.netWork;

import android.text.TextUtils;

import com.tormelin.monitor_line.data.netWork.exceptions.ConnectErrorException;
import com.tormelin.monitor_line.data.netWork.exceptions.ResponseErrorException;
import com.tormelin.control.util.JsonUtil;
import com.tormelin.monitor_line.util.Logger;
import com.tormelin.monitor_line.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpSender {
    /**
     * Static, so every HttpSender instance shares one client with its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();


    private static final String LOG_TAG = "RequestNetWork";

    /**
     * Closes each non-null resource in turn. A failure is logged and the method moves on, so one
     * close error does not skip the rest.
     */
    private void closeQuietly(BufferedOutputStream os, OutputStream out,
                              InputStream in, HttpURLConnection connection) {

        if (null != os) {
            try {
                os.close();
            } catch (Exception e) {
                Logger.e(LOG_TAG, e.getMessage());
            }
        }

        if (null != out) {
            try {
                out.close();
            } catch (Exception e) {
                Logger.e(LOG_TAG, e.getMessage());
            }
        }

        if (null != in) {
            try {
                in.close();
            } catch (Exception e) {
                Logger.e(LOG_TAG, e.getMessage());
            }
        }

        if (null != connection) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Logger.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * onSuccess gets the response text on a 2xx reply. onFailure gets an error message from
     * sendWithCallback when memory runs out.
     */
    public interface ResponseCallback {
        void onSuccess(String body);

        void onFailure(String errorMessage);
    }

    /**
     * forcedRedirect is false on the first call and true on the redirected one, which stops any
     * further redirect. rawMessage is used only for debug logging.
     */
    private void sendRequest(String url, String jsonBody, String rawMessage, boolean forcedRedirect,
                             ResponseCallback callback)
            throws ConnectErrorException, ResponseErrorException {
        try {
            // A malformed resolved URL throws here and ends up as a ConnectErrorException from the
            // outer catch.
            HttpUrl httpUrl = HttpUrl.get(new URL(CollectorHost.resolve(url)));
            // A null HttpUrl returns without sending or throwing, so the caller treats it as
            // success.
            if (httpUrl == null) {
                Logger.e(LOG_TAG, "can not connect %s, it shouldn't happen, url is null");
                return;
            }

            // 创建 RequestBody
            RequestBody requestBody = RequestBody.create(jsonBody, MediaType.parse("application/json; charset=UTF-8"));

            // 创建 Request
            Request request = new Request.Builder()
                    .header("Content-Type", "application/json; charset=UTF-8")
                    .post(requestBody)
                    .url(httpUrl).build();

            Call call = CLIENT.newCall(request);

            // 发送请求
            Response response = call.execute();

            int responseCode = response.code();
            Logger.e(LOG_TAG, "responseCode: " + responseCode);

            // follow a redirect once
            if (!forcedRedirect) {
                final boolean needRedirect = NetworkUtils.isRedirect(responseCode);
                if (needRedirect) {
                    final String location = NetworkUtils.getRedirectLocation(response.headers(), url);
                    if (!TextUtils.isEmpty(location)) {
                        // Closed before the recursive call so this response's connection is
                        // released before the next request.
                        response.close();
                        sendRequest(location, jsonBody, rawMessage, true, callback);
                        return;
                    }
                }
            }

            try {
                ResponseBody responseBody = null;
                responseBody = response.body();

                if (null == responseBody) {
                    Logger.e(LOG_TAG, "responseBody is null");
                    return;
                }

                try {

                    // Reads the whole body into memory. An IOException here becomes a
                    // ConnectErrorException.
                    String responseMsg = responseBody.string();

                    Logger.e(LOG_TAG, "res : " + responseMsg);

                    if (Logger.debug) {
                        String message = JsonUtil.formatJson(rawMessage);
                        if (responseCode < 200 || responseCode >= 300) {
                            Logger.e(LOG_TAG, "invalid message: \n" + message);
                        }
                    }

                    // Any status outside 200–299, for example 404 or an unfollowed 301, throws
                    // with its code so the caller can pass the code to shouldRetry.
                    if (responseCode < 200 || responseCode >= 300) {
                        throw new ResponseErrorException(String.format(
                                "flush failure with response '%s', the response code is '%d'", responseMsg, responseCode), responseCode);
                    }

                    if (null != callback) {
                        callback.onSuccess(responseMsg);
                    }
                } finally {
                    // Closes the body even when the status check above throws.
                    responseBody.close();
                }
            } catch (IOException e) {
                Logger.e(LOG_TAG, "e" + e);
                throw new ConnectErrorException(e);
            }
        } catch (ResponseErrorException e) {
            throw e;
        } catch (Exception e) {
            Logger.e(LOG_TAG, "e" + e);
            throw new ConnectErrorException(e);
        }
    }

    /**
     * Copies the stream into a byte array in 8 KB reads until read returns -1. The stream is left
     * open for the caller to close.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer, 0, buffer.length)) != -1) {
            byteStream.write(buffer, 0, read);
        }
        byteStream.flush();
        return byteStream.toByteArray();
    }

    /**
     * Sends with no callback. Every exception from sendRequest reaches the caller unchanged.
     */
    public void send(String url, String jsonBody) throws ResponseErrorException, ConnectErrorException {
        try {
            sendRequest(url, jsonBody, null, false, null);
        } catch (ResponseErrorException responseErrorException) {
            throw responseErrorException;
        } catch (ConnectErrorException connectErrorException) {
            throw connectErrorException;
        } catch (Exception e) {
            throw e;
        }
    }

    public void sendWithCallback(String url, String jsonBody, ResponseCallback callback)
            throws ResponseErrorException, ConnectErrorException {
        try {
            sendRequest(url, jsonBody, null, false, callback);
        } catch (ResponseErrorException responseErrorException) {
            throw responseErrorException;
        } catch (ConnectErrorException connectErrorException) {
            throw connectErrorException;
        } catch (Exception e) {
            throw e;
        } catch (OutOfMemoryError oom) {
            System.gc();
            if (null != callback) {
                callback.onFailure(oom.toString());
            }
        }
    }

    /**
     * Returns false for 404, 403 and 500–599, and true for any other code. For example, 400 gives
     * true, 503 gives false and 200 gives true.
     */
    public boolean shouldRetry(int statusCode) {
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND ||
                statusCode == HttpURLConnection.HTTP_FORBIDDEN ||
                (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && statusCode < 600)) {
            return false;
        }
        return true;
    }
}
