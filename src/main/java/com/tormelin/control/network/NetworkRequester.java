package com.tormelin.control.network;

import android.text.TextUtils;

import com.tormelin.monitor_line.data.netWork.CollectorHost;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts function-control requests (JSON) and answers on the calling thread: onSuccess with the
 * body of a 2xx answer, else onError with {"responseCode": code, "msg": text}. The URL goes
 * through CollectorHost, so the setting can point it at another server.
 */
public class NetworkRequester {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface ResponseCallback {
        void onSuccess(String data);

        void onError(String error);
    }

    /**
     * Posts the JSON to the URL; when host is given it is sent as the Host header (for a URL
     * that names the server by its address).
     */
    public void postJsonWithHost(String url, String json, String host, ResponseCallback callback) {
        Request.Builder builder = new Request.Builder()
                .url(CollectorHost.resolve(url))
                .post(RequestBody.create(json == null ? "" : json, JSON));
        if (!TextUtils.isEmpty(host) && TextUtils.isEmpty(CollectorHost.host())) {
            builder.header("Host", host);
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (response.isSuccessful()) {
                if (callback != null) callback.onSuccess(text);
            } else if (callback != null) {
                callback.onError(error(String.valueOf(response.code()), text));
            }
        } catch (IOException e) {
            if (callback != null) callback.onError(error("", e.toString()));
        }
    }

    private static String error(String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("responseCode", code);
            json.put("msg", msg);
        } catch (Exception ignore) {
        }
        return json.toString();
    }
}
