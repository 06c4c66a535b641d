/*
 * Performs GET and POST requests with the shared OkHttp client and hands back the response body
 * stream. A missing or unsuccessful response becomes a ConnectException carrying the status code,
 * the message and the URL.
 */
package com.tormelin.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.tormelin.net.utils.ConnectException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest implements HttpRequest {
    public static final String TAG = "OkHttpRequest";

    @Override
    public InputStream post(String url, Map<String, String> headers, String type, byte[] data) throws IOException {
        // A null body is sent as an empty byte array, so a POST is still made; the type string
        // becomes the body's media type.
        Request request = createRequest(url, headers, RequestBody.create(MediaType.parse(type), data == null ? "".getBytes() : data));
        return open(request);
    }

    private Request createRequest(String url, Map<String, String> headers, RequestBody requestBody) {
        HttpUrl httpUrl = HttpUrl.get(url);
        Request.Builder builder = new Request.Builder();

        // A null body is what selects GET, and the two-argument overload relies on this.
        if (requestBody != null) {
            builder.post(requestBody);
        } else {
            builder.get();
        }

        return builder.headers(Headers.of(headers)).url(httpUrl).build();
    }

    private Request createRequest(String url, Map<String, String> headers) {
        return createRequest(url, headers, null);
    }

    @Override
    public InputStream get(String url, Map<String, String> headers) throws IOException {
        Request request = createRequest(url, headers);
        return open(request);
    }

    private InputStream open(Request request) throws IOException {
        Response response = execute(OkhttpManager.getInstance().getOkHttpClient(), request);
        // isSuccessful covers status codes 200 to 299. Any other response is closed here so its
        // connection is released, and a null response is reported with code -1 and an empty
        // message.
        if (response == null || !response.isSuccessful()) {
            int code = (response == null ? -1 : response.code());
            String errMessage = (response == null ? "" : response.message());
            if (response != null) {
                response.close();
            }

            throw new ConnectException(code, errMessage, request.url().toString());
        }

        // The caller owns this stream and must close it to free the connection.
        return response.body().byteStream();
    }

    private static Response execute(OkHttpClient client, Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
