/*
 * Uploads stored events in batches on a dedicated looper thread. enqueueSend and
 * enqueueDelayedSend post messages to MessageWorker; its handler calls flushIfOnline, which skips
 * the round when the device is offline and otherwise runs uploadEvents. uploadEvents reads every
 * stored event, wraps them with session fields in one JSON body, posts it, and then deletes the
 * batch from the EventStore or keeps it and notifies the manager's listener. Once a delayed send
 * has been handled, it reschedules itself every 30 seconds until stop quits the thread.
 */
package com.tormelin.monitor_line.data.netWork;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tormelin.monitor_line.control.FunStatusRequest;
import com.tormelin.monitor_line.data.netWork.exceptions.ConnectErrorException;
import com.tormelin.monitor_line.data.netWork.exceptions.ResponseErrorException;
import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.Logger;
import com.tormelin.monitor_line.util.NetworkUtils;

import java.util.List;

import app.monitor.model.TypedMessage;
import com.tormelin.monitor_line.data.EventStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkEventUploader {
    /**
     * Built together with the uploader, so its thread starts as soon as an instance exists.
     */
    private final MessageWorker worker = new MessageWorker();

    private static final String TAG = "RequestNetWork";

    private HttpSender client;
    private EventStore eventStore;
    private static final int MSG_SEND = 3;
    private static final int MSG_RETRY_CHECK = 4;
    private static final int MSG_DELAYED_SEND = 5;
    /**
     * 30,000 ms, so the periodic flush runs every 30 seconds.
     */
    private static final int SEND_DELAY_MS = 30000;

    public NetworkEventUploader() {
        client = new HttpSender();
        // Taken once at construction; every later send uses this store.
        eventStore = MonitorLineManager.getInstance().getTracker();

    }

    private int lastEventId(List<TypedMessage> eventList) {

        if (eventList != null && eventList.size() > 0) {
            // The code of the list's last element becomes the bound passed to deleteUpTo; an empty
            // or null list gives -1.
            return eventList.get(eventList.size() - 1).getCode();
        } else {
            return -1;
        }
    }

    private void flushIfOnline() {
        // Offline rounds return without touching the store, so events wait for the next trigger.
        if (!NetworkUtils.isNetworkAvailable(MonitorLineManager.getInstance().getContext())) {
            return;
        }
        Logger.debug(TAG, "开始发送数据----");
        uploadEvents();
    }

    public void enqueueSend() {
        try {
            // The store's monitor is held only while the message is posted; any exception is
            // dropped and that send is lost.
            synchronized (eventStore) {
                Message message = Message.obtain();
                message.what = MSG_SEND;
                this.worker.post(message);
                return;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Ends the upload thread; later sends are dropped.
     */
    public void stop() {
        // A second call does nothing more because MessageWorker.quit finds its handler already
        // null.
        worker.quit();
    }

    public void enqueueDelayedSend() {
        try {
            Message message = Message.obtain();
            message.what = MSG_DELAYED_SEND;
            // postDelayed ignores this while an earlier MSG_DELAYED_SEND is still pending, so at
            // most one delayed send is queued.
            this.worker.postDelayed(message, SEND_DELAY_MS);
        } catch (Exception e2) {
            Logger.error(e2);
        }
    }

    public JSONObject buildBaseBody() {
        // Exceptions while adding fields are logged and the body is returned as far as it was
        // filled.
        JSONObject post = MonitorLineManager.getInstance().getSessionData();
        try {
            // "collect" marks an upload, unlike the "start" body of the switch request.
            post.put("dataType", "collect");
            post.put("sessionId", MonitorLineManager.getInstance().getConfig().getSessionId());
            post.put("timeStamp", System.currentTimeMillis());
        } catch (Exception e) {
            Logger.error(e);
        }

        return post;
    }

    public void uploadEvents() {
        // Stays true on a plain success, so a sent batch is deleted.
        boolean deleteEvents = true;
        List<TypedMessage> events = eventStore.queryEvents();
        Logger.debug(TAG, "当前数据: " + events.size());
        // An empty store returns before the try block, so neither deletion nor the listener runs.
        if (events.size() <= 0) {
            return;
        }
        String message = "";
        try {
            JSONObject post = buildBaseBody();
            if (events.size() > 0) {
                JSONArray data = new JSONArray();
                for (TypedMessage t : events) {
                    data.put(new JSONObject(t.getData()));
                }
                post.put("data", data);
                Logger.debug(TAG, "发送数据 : " + events.size());

                // Failed connections or responses surface as the exceptions caught below; if none
                // is thrown the batch counts as sent.
                client.send(FunStatusRequest.RECEIVE_URL, post.toString());
            }
            Logger.debug(TAG, post.toString());

        } catch (ConnectErrorException e) {
            // Connection errors keep the batch for the next round.
            deleteEvents = false;
            message = "Connection error: " + e.getMessage();
        } catch (ResponseErrorException e) {
            // The result of shouldRetry for the HTTP code decides deletion: true drops the batch,
            // false keeps it.
            deleteEvents = client.shouldRetry(e.getHttpCode());
            message = "ResponseErrorException: " + e.getMessage();
        } catch (Exception e) {
            // Any other failure, such as an event whose data is not a JSON object, keeps the
            // batch.
            deleteEvents = false;
            message = "Exception: " + e.getMessage();
        } finally {
            Logger.debug(TAG, message);
            Logger.debug(TAG, "deleteEvents: " + deleteEvents);
            if (deleteEvents) {
                // For example, a batch whose last event has code 42 is removed with
                // deleteUpTo(42).
                eventStore.deleteUpTo(lastEventId(events));
            }
            // 发送失败时通知监听者
            if (!deleteEvents && MonitorLineManager.getInstance().getListener() != null && events.size() > 0) {
                // The listener receives the size of the batch that stayed in the store.
                MonitorLineManager.getInstance().getListener().onStatus(events.size());
            }
        }
    }

    private class MessageWorker {
        /**
         * Guards handler so that quit and both post methods see it either set or cleared, never in
         * between.
         */
        private final Object lock = new Object();
        private Handler handler;
        private class WorkerHandler extends Handler {
            WorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case MSG_SEND:
                            flushIfOnline();
                            return;
                        case MSG_RETRY_CHECK:
                            try {
                                eventStore.cleanEvents();
                                return;
                            } catch (Exception e) {
                                Logger.error(e);
                                return;
                            }
                        case MSG_DELAYED_SEND:
                            // Rescheduled before flushing, so an exception in the flush cannot end
                            // the 30-second cycle; hasMessages does not see this message because
                            // it has already been taken from the queue.
                            enqueueDelayedSend();
                            flushIfOnline();
                            return;
                        default:
                            Logger.debug("RequestNetWork", "Unexpected message received by SensorsData worker: " + msg);
                    }
                } catch (RuntimeException e2) {
                    Logger.debug("RequestNetWork", "Worker threw an unhandled exception");
                }
            }


        }

         MessageWorker() {

             // The thread is not kept in a field; it ends only through quit on its looper.
             HandlerThread thread = new HandlerThread("com.tormelin.apm.Worker", 1);
             thread.start();
             this.handler = new WorkerHandler(thread.getLooper());
         }

         void quit() {
             synchronized (this.lock) {
                 if (this.handler != null) {
                     this.handler.getLooper().quit();
                     this.handler = null;
                 }
             }
         }

         void post(Message message) {
                 synchronized (this.lock) {
                     if(this.handler == null) {
                         Logger.debug("RequestNetWork", "Dead worker dropping a message: " +message.what);
                     } else {
                         // Unlike postDelayed, this does not check for pending messages, so
                         // several MSG_SEND messages can queue and each runs its own flush.
                         this.handler.sendMessage(message);
                     }
                 }

         }

        void postDelayed(Message message, long delayMillis) {
            synchronized (this.lock) {
            if (this.handler == null) {
                Logger.debug("RequestNetWork", "Dead worker dropping a message: " +message.what);
            } else if (!handler.hasMessages(message.what)) {
                handler.sendMessageDelayed(message, delayMillis);
            }
            }


        }




        }


}
