/*
 * Times named methods. A begin call stores the current millisecond time in a static map keyed by
 * method name. The matching end call removes the entry and works out the elapsed time. If that
 * reaches the costTime threshold, it builds a MethodEvent and posts it to a HandlerThread, which
 * takes the page name from the part of the name before "&" and passes the event to the sink. Begin
 * and end calls do nothing unless start() has run. Because the map is keyed only by name, a second
 * begin for the same name before its end replaces the first start time.
 */
package com.tormelin.monitor_line.monitor.core.method;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tormelin.monitor_line.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

import app.monitor.model.MethodEvent;

import com.tormelin.monitor_line.monitor.core.BaseMonitor;

import com.tormelin.monitor_line.monitor.core.EventSink;

public class MethodMonitor extends BaseMonitor<MethodEvent> {
    public final static int MSG_WHAT_METHOD = 3;//处理方法
    /**
     * Static, so every instance, including the singleton, shares the same start times; values are
     * System.currentTimeMillis() readings.
     */
    private static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * 内部类实现单例模式
     */
    private static class InstanceHolder {
        /**
         * getInstance returns this instance, which has no sink until setCallback is called.
         */
        private static MethodMonitor INSTANCE = new MethodMonitor();
    }

    synchronized public static MethodMonitor getInstance() {
        return MethodMonitor.InstanceHolder.INSTANCE;
    }


    public MethodMonitor() {
        super(null);
    }

    public MethodMonitor(EventSink<MethodEvent> callback) {
        super(callback);
    }

    /**
     * Events handled on the handler thread after this call go to the new sink.
     */
    public void setCallback(EventSink<MethodEvent> callback) {
        this.sink = callback;
    }

    private void startHandlerThread() {
        // Calling start again replaces the thread; the old one finishes messages already due, then
        // quits.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        handlerThread = new HandlerThread("handlerThread-Method");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_WHAT_METHOD) {
                    if (msg.obj == null || !(msg.obj instanceof MethodEvent)) {
                        return;
                    }
                    MethodEvent methodEvent = (MethodEvent) msg.obj;
                    String methodName = methodEvent.getMethodName();
                    // For "MainActivity&onCreate" the split gives ["MainActivity", "onCreate"], so
                    // the page becomes "MainActivity". For "A&" the trailing empty part is
                    // dropped, length is 1, and no page is set.
                    if (methodName.contains("&")) {
                        String[] split = methodName.split("&");
                        if (split.length >= 2) {
                            methodEvent.setPageName(split[0]);
                        }
                    }
                    if (sink != null) {
                        sink.send(methodEvent);
                    }
                }
            }
        };
    }


    @Override
    public void stop() {
        // Clearing running first makes new begin and end calls return early. Clearing the map
        // drops unfinished timings, so an end call after a restart finds no start time and does
        // nothing.
        running = false;
        startTimes.clear();
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    @Override
    public void start() {
        running = true;
        startHandlerThread();
    }


    /**
     * Locks the class object, while beginMethodSync locks the instance, so the two calls do not
     * block each other.
     */
    public void endMethodSync(int costTime, String methodName) {
        if (startTimes == null) return;
        if (!running) return;//不处于采集状态
        synchronized (MethodMonitor.class) {
            try {

                // An end without a recorded begin does nothing. For example, a begin at 1000 ms
                // and an end at 1250 ms give 250: with costTime 300 it returns here, with costTime
                // 200 an event is sent.
                if (startTimes.containsKey(methodName)) {
                    Long startTime = startTimes.get(methodName);
                    // The elapsed milliseconds are cast to int.
                    int methodCostTime = (int) (System.currentTimeMillis() - startTime);
                    startTimes.remove(methodName);
                    if (methodCostTime < costTime) {
                        return;
                    }
                    String threadName = Thread.currentThread().getName();
                    Logger.debug(getClass(), "================Apmkit函数耗时================");
                    Logger.debug(getClass(), "\t methodName===>" + methodName + "  threadName==>" + threadName + "   costTime===>" + methodCostTime);

                    MethodEvent methodEvent = new MethodEvent();
                    methodEvent.setMethodName(methodName);
                    methodEvent.setThreadName(threadName);
                    methodEvent.setCostTime(methodCostTime);
                    methodEvent.setTimeStamp(System.currentTimeMillis());

                    Message message = new Message();
                    message.what = MSG_WHAT_METHOD;
                    message.obj = methodEvent;
                    // The event is finished and sent on the handler thread, not on the thread that
                    // made the call.
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }

    }

    /**
     * costTime is not used here; only the start time is recorded, replacing any earlier one under
     * the same name.
     */
    public synchronized void beginMethodSync(int costTime, String methodName) {
        if (startTimes == null) return;
        if (!running) return;//不处于采集状态
        try {
            startTimes.put(methodName, System.currentTimeMillis());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * @param costTime   耗时阈值，达到该值才上报
     * @param methodName 方法完整的名字
     * @param objName    未使用
     */
    public void endMethod(int costTime, String methodName, Object objName) {
        // The same steps as endMethodSync, with no lock beyond the map's own thread safety.
        if (startTimes == null) return;
        if (!running) return;//不处于采集状态
        try {

            // Each recorded begin time is used by at most one end call, because the entry is
            // removed before the threshold check.
            if (startTimes.containsKey(methodName)) {
                Long startTime = startTimes.get(methodName);
                int methodCostTime = (int) (System.currentTimeMillis() - startTime);
                startTimes.remove(methodName);
                if (methodCostTime < costTime) {
                    return;
                }

                String threadName = Thread.currentThread().getName();
                Logger.debug(getClass(), "================Apmkit函数耗时================" + methodCostTime + "::" + costTime);

                MethodEvent methodEvent = new MethodEvent();
                Logger.debug(getClass(), "\t methodName===>" + methodName + "  threadName==>" + threadName + "   costTime===>" + methodCostTime);

                methodEvent.setMethodName(methodName);
                methodEvent.setTimeStamp(System.currentTimeMillis());
                methodEvent.setThreadName(threadName);
                methodEvent.setCostTime(methodCostTime);
                Message message = new Message();
                message.what = MSG_WHAT_METHOD;
                message.obj = methodEvent;
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * @param costTime   未使用
     * @param methodName 方法完整的名字
     * @param objName    未使用
     */
    public synchronized void beginMethod(int costTime, String methodName, Object objName) {
        if (startTimes == null) return;
        if (!running) return;//不处于采集状态
        try {
            startTimes.put(methodName, System.currentTimeMillis());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
