/*
 * Batches stored events into one JSON POST and runs the uploads on a single background
 * HandlerThread. Callers queue work with requestUpload or scheduleCleanup. The worker handler
 * checks connectivity, reads all events from the shared EventStore, wraps them with session and
 * device fields, and passes the body to HttpSender. Whether the sent events are then deleted from
 * the store depends on which exception, if any, the send raised. Uploads posted through the worker
 * run one at a time on its thread.
 */
package com.tormelin.monitor_line.data.netWork;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tormelin.monitor_line.data.netWork.exceptions.ConnectErrorException;
import com.tormelin.monitor_line.data.netWork.exceptions.ResponseErrorException;
import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.start.SessionInfo;
import com.tormelin.monitor_line.util.Logger;
import com.tormelin.monitor_line.util.NetworkUtils;
import com.tormelin.monitor_line.util.devices.DeviceUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.monitor.model.TypedMessage;
import com.tormelin.monitor_line.data.EventStore;

public class EventUploader {

    private static final String LOG_TAG = "RequestNetWork";
    private SessionInfo appInfo;
    /**
     * Owns the background thread, which is created in the constructor, so each EventUploader
     * starts a thread of its own.
     */
    private final MessageWorker worker;
    private HttpSender httpSender;
    /**
     * Fetched once from the MonitorLineManager singleton at construction. If it is null, the
     * synchronized block in requestUpload throws and its catch silently drops the request.
     */
    private EventStore eventStore;


    /**
     * 10 000 ms wait between the repeating cleanup-and-send rounds.
     */
    private static final int DELAY_MS = 10 * 1000;
    /**
     * Message codes dispatched by WorkerHandler. MSG_CLEAN_AND_SEND reposts itself when handled,
     * which gives a repeating cycle.
     */
    private static final int MSG_SEND = 3;
    private static final int MSG_FLUSH = 4;
    private static final int MSG_CLEAN_AND_SEND = 5;

    public EventUploader(SessionInfo appInfo) {
        this.appInfo = appInfo;
        worker = new MessageWorker();
        httpSender = new HttpSender();
        eventStore = MonitorLineManager.getInstance().getTracker();
    }

    /**
     * Returns the code of the last event in the list, or -1 for a null or empty list. sendEvents
     * passes this value to deleteUpTo as the cut-off.
     */
    private int lastEventId(List<TypedMessage> list) {
        return list != null && list.size() > 0 ? list.get(list.size() - 1).getCode() : -1;
    }

    /**
     * With no network, returns without touching the store, so the events wait for a later round.
     */
    private void sendIfOnline() {
        if (!NetworkUtils.isNetworkAvailable(MonitorLineManager.getInstance().getContext())) {
            return;
        }
        Logger.e(LOG_TAG, "开始发送数据----");

        sendEvents();
    }

    /**
     * Queues an immediate MSG_SEND on the worker and returns at once. Any exception is swallowed,
     * so the caller never sees a failure.
     */
    public void requestUpload() {
        try {
            synchronized (eventStore) {
                Message m = Message.obtain();
                m.what = MSG_SEND;
                worker.post(m);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Queues MSG_CLEAN_AND_SEND to run after DELAY_MS. postDelayed drops it if one is already
     * pending, so repeated calls don't stack timers. Handling it calls this method again before
     * sending, so a single call starts a cycle that repeats every 10 s.
     */
    public void scheduleCleanup() {
        try {
            Message m = Message.obtain();
            m.what = MSG_CLEAN_AND_SEND;
            worker.postDelayed(m, DELAY_MS);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Holds the session and device fields that each upload carries. If a put fails, the failure is
     * logged and the partly filled object is still returned.
     */
    public JSONObject buildBaseJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appVersion", appInfo.getVersionName());
            jsonObject.put("appPackageName", appInfo.getPackageName());
            jsonObject.put("deviceBrand", DeviceUtils.getBrand());
            jsonObject.put("deviceId", appInfo.getDeviceId());
            jsonObject.put("sessionId", SessionInfo.sessionId);
            jsonObject.put("timeStamp", appInfo.getStartTime());
        } catch (Exception e) {
            Logger.logException(e);
        }
        return jsonObject;
    }

    /**
     * Sends every stored event in one request, then deletes the batch unless the exception path
     * sets deleteEvents to false.
     */
    public void sendEvents() {
        List<TypedMessage> list = eventStore.getEvents();
        Logger.e(LOG_TAG, "当前数据: " + list.size());

        // With an empty store, returns before any request is built, so nothing is sent or deleted.
        if (!(list.size() > 0))
            return;

        int lastId = lastEventId(list);
        String responseString = "";
        // Starts as true, so a normal return from send deletes the batch, including HttpSender's
        // early returns that send nothing.
        boolean deleteEvents = true;

        try {

            JSONObject jsonObject = buildBaseJson();
            if (list.size() > 0) {
                JSONArray array = new JSONArray();
                for (TypedMessage s : list) {
                    // Each event's getType string must parse as a JSON object. If one does not,
                    // the JSONException reaches the generic catch and nothing is deleted.
                    array.put(new JSONObject(s.getType()));
                }

                jsonObject.put("data", array);
                String postUrl = "https://collector.example/api/collection/receive";
                httpSender.send(postUrl, jsonObject.toString());
            }

            Logger.e(LOG_TAG, jsonObject.toString());

        } catch (ConnectErrorException e) {
            deleteEvents = false;
            responseString = "Connection error: " + e.getMessage();
        } catch (ResponseErrorException e) {
            // Deletion follows shouldRetry's answer. A 404, 403 or 500–599 gives false and the
            // events stay; another code, for example 400, gives true and the events are deleted.
            deleteEvents = httpSender.shouldRetry(e.getHttpCode());
            responseString = "ResponseErrorException: " + e.getMessage();
        } catch (Exception e) {
            deleteEvents = false;
            responseString = "Exception: " + e.getMessage();
        } finally {
            Logger.e(LOG_TAG, responseString);
            Logger.e(LOG_TAG, "deleteEvents: " + deleteEvents);
            // Runs in finally, so the outcome is logged and applied on every path. lastId was
            // fixed before the send, so deleteUpTo gets the last code of the batch that was read.
            if (deleteEvents) {
                Logger.e(LOG_TAG, "删除数据: " + eventStore.deleteUpTo(lastId));
                Logger.e(LOG_TAG, "剩余数据: " + eventStore.getEvents().size());
            }
        }

    }


    /**
     * Wraps the worker Handler. The lock makes the null check and the send in post and postDelayed
     * happen as one step.
     */
    private class MessageWorker {
        private final Object lock = new Object();

        private Handler handler;

        MessageWorker() {
            // The second argument is the thread priority. The thread is started first because
            // getLooper waits for the running thread to prepare its looper.
            final HandlerThread storageThread = new HandlerThread("com.tormelin.apm.Worker", 1);
            storageThread.start();
            handler = new WorkerHandler(storageThread.getLooper());
        }

        void post(Message message) {
            synchronized (lock) {
                if (handler == null) {
                    Logger.e(LOG_TAG, "Dead worker dropping a message: " + message.what);
                } else {
                    handler.sendMessage(message);
                }
            }
        }

        void postDelayed(Message message, long delay) {
            synchronized (lock) {
                if (handler == null) {
                    Logger.e(LOG_TAG, "Dead worker dropping a message: " + message.what);
                } else {
                    // The check looks only at the message code, so a pending message with the same
                    // what turns this call into a no-op.
                    if (!handler.hasMessages(message.what)) {
                        handler.sendMessageDelayed(message, delay);
                    }
                }
            }
        }

        private class WorkerHandler extends Handler {
            WorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case MSG_SEND:
                            sendIfOnline();
                            break;
                        case MSG_CLEAN_AND_SEND:
                            // Reposts first so that the cycle continues even when the send that
                            // follows throws.
                            scheduleCleanup();
                            sendIfOnline();
                            break;
                        case MSG_FLUSH:
                            try {
                                eventStore.flush();
                            } catch (Exception exception) {
                                Logger.logException(exception);
                            }
                            break;
                        default:
                            Logger.e(LOG_TAG, "Unexpected message received by SensorsData worker: " + msg);
                    }
                } catch (final RuntimeException e) {
                    Logger.e(LOG_TAG, "Worker threw an unhandled exception");
                }
            }
        }
    }
}
