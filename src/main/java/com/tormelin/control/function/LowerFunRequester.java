/*
 * Sends a JSON request to a collection endpoint on a private worker thread and retries once
 * against a second endpoint when the first attempt fails. request() fills the static serverUrl
 * from a language host template chosen by the app's package, then posts MSG_FIRST_ATTEMPT. The
 * worker's handler copies the message's params and callback into fields that doRequest and its
 * response callbacks read. A failed first attempt calls sendHostOnIdle, which waits until the
 * calling thread's queue is idle, posts MSG_RETRY with the host of the URL that failed, and then
 * picks a fixed per-package URL through selectServerUrl. Outcomes are reported with their elapsed
 * time through reportResult.
 */
package com.tormelin.control.function;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormelin.control.network.NetworkRequester;
import com.tormelin.control.start.ApmLineManager;
import com.tormelin.control.start.CommonParams;
import com.tormelin.control.util.ControlLog;

import org.json.JSONObject;

/**
 * 低版本功能，请求服务
 */
public class LowerFunRequester {

    /**
     * Static, so every instance shares it; request() overwrites it with the language-based URL on
     * each call, and the idle retry path overwrites it with the per-package fixed URL.
     */
    public static String serverUrl = "";

    private static final String TAG = "LowerFunRequest";
    private static final int MSG_FIRST_ATTEMPT = 1;
    private static final int MSG_RETRY = 2;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Set from each worker message before doRequest runs, then read by the response callbacks and
     * by sendHostOnIdle, so a newer message replaces what they see.
     */
    private String requestParams;
    private NetworkRequester.ResponseCallback callback;
    /**
     * 记录请求开始时间
     */
    private long requestStartTime;
    /**
     * One client is reused for the first attempt and for the retry.
     */
    private NetworkRequester networkClient;

    LowerFunRequester() {
        // The thread must be started before getLooper() below; getLooper waits until the looper
        // exists and returns null for a thread that has not been started.
        workerThread = new HandlerThread("com.tormelin.monitor.LowerFunRequest", 1);
        workerThread.start();
        networkClient = new NetworkRequester();
        workerHandler = new Handler(workerThread.getLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // MSG_FIRST_ATTEMPT posts with no host override. MSG_RETRY passes the host of the
                // URL that failed as the third argument to postJsonWithHost.
                // obj holds the request's own params and callback, and for MSG_RETRY that host.
                Object[] request = (Object[]) msg.obj;
                requestParams = (String) request[0];
                callback = (NetworkRequester.ResponseCallback) request[1];
                switch (msg.what) {
                    case MSG_FIRST_ATTEMPT:
                        doRequest(false, null);
                        break;
                    case MSG_RETRY:
                        // The host is null when the failed URL had no parsable host.
                        String host = (String) request[2];
                        doRequest(true, host);
                        break;
                }

            }
        };
    }

    /**
     * 结果上报
     */
    private void reportResult(String message, String requestCode, boolean isRetry) {
        // Reports only when ApmLineManager has a network manager, and leaves out empty message or
        // code fields. requestTime is measured from the requestStartTime that doRequest set: a
        // start at 1000 ms and a report at 1350 ms gives 350. Any JSON or reporting exception is
        // printed and swallowed, so reporting never breaks the request path.
        try {
            if (ApmLineManager.getInstance().getNetworkManager() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestTime", System.currentTimeMillis() - requestStartTime);
                if (!TextUtils.isEmpty(message)) {
                    jsonObject.put("message", message);
                }
                if (!TextUtils.isEmpty(requestCode)) {
                    jsonObject.put("requestCode", requestCode);
                }
                jsonObject.put("serverUrl", serverUrl);
                jsonObject.put("isRetry", isRetry);
                ApmLineManager.getInstance().getNetworkManager().onTraceError(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps both package-name variants of each app to one fixed endpoint. A null config or an
     * unlisted package leaves result null, so serverUrl falls back to defaultUrl. It is called
     * only from the idle retry path in sendHostOnIdle.
     */
    private void selectServerUrl() {
        //默认
        String defaultUrl = "https://203.0.113.1/api/collection/adStatus";

        String result = null;

        CommonParams config = ApmLineManager.getInstance().getConfig();

        if (config != null) {
            String currentBookPackageName = ApmLineManager.getInstance().getConfig().getAppInfo().getPackageName();
            switch (currentBookPackageName) {

                case "com.tormelin.ereader":
                case "com.jr.cdxs.ereader":
                    result = "https://203.0.113.6/api/collection/adStatus";
                    break;

                case "com.tormelin.frenchreader":
                case "com.jr.cdxs.frreader":
                    result = "https://203.0.113.7/api/collection/adStatus";
                    break;

                case "com.tormelin.idreader":
                case "com.jr.cdxs.idreader":
                    result = "https://203.0.113.8/api/collection/adStatus";
                    break;

                case "com.jr.cdxs.stories":
                case "com.tormelin.stories":
                    result = "https://203.0.113.1/api/collection/adStatus";
                    break;

                case "com.tormelin.portugalreader":
                case "com.jr.cdxs.ptreader":
                    result = "https://203.0.113.3/api/collection/adStatus";
                    break;

                case "com.tormelin.spainreader":
                case "com.jr.cdxs.spain":
                    result = "https://203.0.113.5/api/collection/adStatus";
                    break;

                case "com.jr.cdxs.threader":
                case "com.tormelin.threader":
                    result = "https://203.0.113.4/api/collection/adStatus";
                    break;

                case "com.jr.cdxs.rureader":
                case "com.tormelin.rureader":
                    result = "https://203.0.113.2/api/collection/adStatus";
                    break;

                default:
                    break;
            }
        }

        serverUrl = !TextUtils.isEmpty(result) ? result : defaultUrl;
    }

    /**
     * Fills the language code into the host template. For example, com.tormelin.frenchreader gives
     * "fr", which becomes stats-fr.service.example. Unknown packages get "ft".
     */
    private void selectServerUrlByLanguage() {
        //默认
        String defaultLanguage = "ft";

        String result = null;

        CommonParams config = ApmLineManager.getInstance().getConfig();

        if (config != null) {
            String currentBookPackageName = ApmLineManager.getInstance().getConfig().getAppInfo().getPackageName();
            switch (currentBookPackageName) {

                case "com.tormelin.ereader":
                case "com.jr.cdxs.ereader":
                    result = "en";
                    break;

                case "com.tormelin.frenchreader":
                case "com.jr.cdxs.frreader":
                    result = "fr";
                    break;

                case "com.tormelin.idreader":
                case "com.jr.cdxs.idreader":
                    result = "id";
                    break;

                case "com.jr.cdxs.stories":
                case "com.tormelin.stories":
                    result = "ft";
                    break;

                case "com.tormelin.portugalreader":
                case "com.jr.cdxs.ptreader":
                    result = "pt";
                    break;

                case "com.tormelin.spainreader":
                case "com.jr.cdxs.spain":
                    result = "sp";
                    break;

                case "com.jr.cdxs.threader":
                case "com.tormelin.threader":
                    result = "th";
                    break;

                case "com.jr.cdxs.rureader":
                case "com.tormelin.rureader":
                    result = "ru";
                    break;

                default:
                    break;
            }
        }

        // replace swaps every '%' in the template; the template holds exactly one, so only the
        // host label changes.
        serverUrl = "https://stats-%.service.example/api/collection/adStatus".replace("%", !TextUtils.isEmpty(result) ? result : defaultLanguage);
    }

    /**
     * Posts requestParams to the current serverUrl, and url is passed through to postJsonWithHost
     * as the host argument (null on the first attempt). isRetry decides whether a failure
     * schedules a retry or is only reported; the retry itself never schedules another.
     */
    private void doRequest(boolean isRetry, String url) {
        try {
            ControlLog.logDetail(TAG, isRetry + " : 网络请求::" + serverUrl);
            // Set just before the post so that reportResult's requestTime covers only this
            // attempt.
            requestStartTime = System.currentTimeMillis();
            networkClient.postJsonWithHost(serverUrl, requestParams, url, new NetworkRequester.ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    ControlLog.logDetail(TAG, "success::" + data);
                    //返回JSON格式，需要解析data字段，然后返回
                    try {
                        // An empty body skips the caller's callback entirely and is only reported,
                        // with code 200 and no message.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            int status = jsonObject.getInt("status");
                            // Status 1 with non-empty data forwards the data. Any other body
                            // forwards "msg", still through onSuccess. If "msg" is absent,
                            // getString throws, and the catch passes the error to onError and
                            // reports an empty message.
                            if (1 == status && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                                if (callback != null) {
                                    callback.onSuccess(jsonObject.getString("data"));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(jsonObject.getString("msg"));
                                }
                            }
                            //上报数据
                            reportResult(data, "200", isRetry);
                        } else {
                            reportResult("", "200", isRetry);
                        }

                    } catch (Exception e) {
                        // Parse failures, such as a body that is not JSON or has no status, go to
                        // the caller's onError and are reported with code 200 and no message.
                        ControlLog.logException(e);
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                        reportResult("", "200", isRetry);
                    }
                }

                @Override
                public void onError(String error) {
                    ControlLog.logDetail(TAG, "fail::" + error);
                    // The caller hears of the failure before any retry, so after a failed first
                    // attempt its callback can later receive the retry's result as well.
                    if (callback != null) {
                        callback.onError(error);
                    }
                    try {
                        // A first-attempt failure is not reported here. Only the retry's failure
                        // is reported, and only when the error text is JSON carrying responseCode;
                        // error text that is not JSON throws in the JSONObject constructor and is
                        // printed by the catch.
                        if (!isRetry) {
                            //请求在Idle中处理兼容性
                            sendHostOnIdle();
                        } else {
                            if (!TextUtils.isEmpty(error)) {
                                JSONObject jsonObject = new JSONObject(error);
                                if (jsonObject.has("responseCode")) {
                                    //上报数据
                                    reportResult("", jsonObject.getString("responseCode"), isRetry);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            //上报数据
            if (callback != null) {
                // A synchronous exception from postJsonWithHost is handled like a failed response:
                // the caller is told, the exception text is reported with an empty code, and a
                // first attempt schedules the retry.
                callback.onError(e.toString());
            }
            reportResult(e.toString(), "", isRetry);
            if (!isRetry) {
                //请求在Idle中处理兼容性
                sendHostOnIdle();
            }
        }
    }

    /**
     * 发起请求
     */
    public void request(String params, NetworkRequester.ResponseCallback callback) {
        // Carried in the message, so a second request() call before the worker runs leaves the
        // first one its own params and callback.
        //初次指定服务器
        selectServerUrlByLanguage();
        // obtainMessage takes a pooled Message, and sendToTarget queues it on the worker thread,
        // so request() returns without waiting for the network.
        workerHandler.obtainMessage(MSG_FIRST_ATTEMPT, new Object[]{params, callback}).sendToTarget();
    }

    /**
     * idle空闲队列上发送消息，进行兼容性处理服务器host
     */
    private void sendHostOnIdle() {
        // Registers on the queue of whichever thread calls this, so that thread must have a
        // Looper.
        // The retry keeps the params and callback of the attempt that failed.
        final Object[] request = {requestParams, callback, null};
        // Returning false from queueIdle removes the idle handler after one run, so each
        // registration posts one MSG_RETRY.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // The host is read before selectServerUrl below replaces serverUrl, so it comes
                // from the URL in use when the queue went idle.
                Uri uri = Uri.parse(serverUrl);
                Message msg = Message.obtain();
                msg.what = MSG_RETRY;
                request[2] = uri.getHost();
                msg.obj = request;
                workerHandler.sendMessage(msg);
                selectServerUrl();
                return false;
            }
        });
    }

}
