/*
 * Sends the switch request on its own background looper thread and hands the reply to the caller's
 * callback. postRequest stores the body and callback in fields, writes the region-specific
 * endpoint into the shared static statusUrl, then posts an empty message; the handler thread picks
 * it up and sendRequest reads those fields and calls HttpSender. Every outcome, including a thrown
 * exception, reaches the callback's onSuccess or onFailure when a callback is set.
 */
package com.tormelin.monitor_line.control;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormelin.monitor_line.data.netWork.HttpSender;
import com.tormelin.monitor_line.start.MonitorConfigBuilder;
import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.Logger;

public class FunStatusRequest {

    private HttpSender.ResponseCallback callback;
    private HandlerThread thread;
    private Handler handler;
    private HttpSender client;
    /**
     * The message carries no data, so the body and callback are read from these fields only when
     * sendRequest runs; two postRequest calls made before the thread runs both send the second
     * body to the second callback.
     */
    private String requestBody;

    private static final int MSG_REQUEST = 1;
    // 请求地址
    public static final String RECEIVE_URL = "https://apm-ft.monitor.example/apm/api/collection/receive";

    /**
     * Static and public, so all instances and readers share it; it keeps its initial value only
     * until the first resolveRegionUrl call rewrites it.
     */
    public static String statusUrl = "https://apm-ft.monitor.example/apm/api/collection/downByDeviceId";

    private static final String TAG = "FunRequest";

    FunStatusRequest() {
        // Started once per instance and not quit in this class, so its looper serves every later
        // request of that instance.
        thread = new HandlerThread("com.tormelin.monitor.FunRequest", 1);
        thread.start();
        client = new HttpSender();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_REQUEST) {
                    sendRequest();
                }
            }
        };


    }


    // 根据包名，获取请求接口地址
    private void resolveRegionUrl() {
        // Stays null when the config is missing or the package is not listed, which selects the
        // default code below.
        String region = null;
        MonitorConfigBuilder config = MonitorLineManager.getInstance().getConfig();
        if (config != null) {
            String packageKey = MonitorLineManager.getInstance().getConfig().getAppInfo().getPkgName();

            // Each region code is shared by a pair of package names.
            switch (packageKey) {
                case "com.tormelin.ereader":
                case "com.jr.cdxs.ereader":
                    region = "en";
                    break;
                case "com.jr.cdxs.rureader":
                case "com.tormelin.rureader":
                    region = "ru";
                    break;
                case "com.jr.cdxs.frreader":
                case "com.tormelin.frenchreader":
                    region = "fr";
                    break;
                case "com.jr.cdxs.ptreader":
                case "com.tormelin.portugalreader":
                    region = "pt";
                    break;
                case "com.jr.cdxs.threader":
                case "com.tormelin.threader":
                    region = "th";
                    break;
                case "com.jr.cdxs.stories":
                case "com.tormelin.stories":
                    region = "ft";
                    break;
                case "com.jr.cdxs.idreader":
                case "com.tormelin.idreader":
                    region = "id";
                    break;
                case "com.jr.cdxs.spain":
                case "com.tormelin.spainreader":
                    region = "sp";
                default:
                    break;
            }
        }
        String DEFAULT_REGION = "ft";
        // The single "%" is replaced by the region code, for example "ru" for a package mapped to
        // "ru", or "ft" when no code was found.
        statusUrl = "https://apm-%.monitor.example/apm/api/collection/downByDeviceId"
                .replace("%", TextUtils.isEmpty(region) ? DEFAULT_REGION : region);
    }

    private void sendRequest() {
        try {

            Logger.info(TAG, "Apm switch : " + statusUrl);
            // Wraps the caller's callback so each reply is logged before it is forwarded; a null
            // callback just drops the result.
            client.sendWithCallback(statusUrl, requestBody, new HttpSender.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug(TAG, "success::" + response);
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Logger.debug(TAG, "fail::" + error);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
            if (callback != null) {
                // A send that throws is reported as a failure carrying the exception text, so the
                // caller falls back the same way as for an HTTP failure.
                callback.onFailure(exception.toString());
            }

        }
    }

    public void postRequest(String bodyJson, HttpSender.ResponseCallback responseCallback) {
        this.requestBody = bodyJson;
        this.callback = responseCallback;
        // The fields and URL are set before the message is posted because the handler thread reads
        // them when it handles MSG_REQUEST.
        resolveRegionUrl();
        handler.sendEmptyMessage(MSG_REQUEST);
    }

}
