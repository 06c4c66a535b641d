package com.tormelin.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

public class OkHttpRequest implements HttpRequest {
    public static final String TAG = "OkHttpRequest";

    @Override
    public InputStream post(String url, Map<String, String> headers, String type, byte[] data) throws IOException {
        // A null data array is sent as an empty body rather than as no body.
        ab request = createRequest(url, headers, ac.a(x.a(type), data == null ? "".getBytes() : data));
        return open(request);
    }

    private ab createRequest(String url, Map<String, String> headers, ac requestBody) {
        v httpUrl = v.h(url);
        ab.a_2 builder = new ab.a_2();

        if (requestBody != null) {
            builder.a(requestBody);
        } else {
            builder.a();
        }

        return builder.a(u.a(headers)).a(httpUrl).d();
    }

    private ab createRequest(String url, Map<String, String> headers) {
        return createRequest(url, headers, null);
    }

    @Override
    public InputStream get(String url, Map<String, String> headers) throws IOException {
        ab request = createRequest(url, headers);
        return open(request);
    }

    /**
     * A missing or unsuccessful response becomes ConnectException with code -1 and an empty
     * message if there is no response. Callers close the returned stream.
     */
    private InputStream open(ab request) throws IOException {
        ad response = execute(OkhttpManager.getInstance().getOkHttpClient(), request);
        if (response == null || !response.d()) {
            int code = (response == null ? -1 : response.c());
            String errMessage = (response == null ? "" : response.e());

            throw new ConnectException(code, errMessage, request.a().toString());
        }

        return response.h().d();
    }

    private static ad execute(z client, ab request) throws IOException {
        return client.a(request).b();
    }
}
