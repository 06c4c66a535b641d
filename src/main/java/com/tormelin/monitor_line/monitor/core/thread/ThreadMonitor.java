/*
 * Reports the active thread count at a fixed interval, using the same scheduling as the memory
 * monitor. start() starts a HandlerThread and posts MSG_WHAT_REPORT. A message without an
 * ActivityEvent reports and then posts itself again after MonitorConfig.threadInterval. A message
 * carrying an ActivityEvent reports once, tagged with that page and method. One ThreadEvent is
 * reused for every report, processListener supplies the fallback page name, and stop() quits the
 * thread and clears pending messages.
 */
package com.tormelin.monitor_line.monitor.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.Logger;

import app.monitor.model.ThreadEvent;

import com.tormelin.monitor_line.common.ActivityEvent;

import com.tormelin.monitor_line.monitor.core.BaseMonitor;

import com.tormelin.monitor_line.monitor.core.MonitorConfig;

import com.tormelin.monitor_line.monitor.core.EventSink;

import com.tormelin.monitor_line.common.EventBus;
import com.tormelin.monitor_line.common.MonitorLifecycle;

/**
 * 线程采集调度核心。
 * 负责定时采样线程数并上报。
 */
public class ThreadMonitor extends BaseMonitor<ThreadEvent> implements MonitorLifecycle {

    private static final String TAG = "ThreadMonitor";
    public final static int MSG_WHAT_REPORT = 9;//定时上报线程数量

    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Created on the first report and reused, so the sink receives the same object each time.
     */
    private ThreadEvent reportData;
    /**
     * Fallback page name from processListener; it starts empty.
     */
    private String processName = "";

    /**
     * 上报一次线程数据
     */
    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            report("", "");
        }
    };

    public ThreadMonitor(EventSink<ThreadEvent> callback) {
        super(callback);
    }

    private void startHandlerThread() {
        handlerThread = new HandlerThread("handler-thread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_WHAT_REPORT) {
                    if (msg.obj != null && msg.obj instanceof ActivityEvent) {
                        // Page events report once and do not reschedule; only the plain message
                        // keeps the periodic loop going.
                        report(((ActivityEvent) msg.obj).getPageName(), ((ActivityEvent) msg.obj).getMethodName());
                    } else {
                        report("", "");
                        sendEmptyMessageDelayed(MSG_WHAT_REPORT, MonitorConfig.threadInterval);
                    }
                }
            }
        };
        // The first count is taken right away instead of waiting one interval.
        handler.sendEmptyMessage(MSG_WHAT_REPORT);
    }

    private void report(String pageName, String methodName) {
        try {
            if (sink != null) {
                if (reportData == null) {
                    reportData = new ThreadEvent();
                }
                // reset clears the previous page and method before the new values are written.
                reportData.reset();
                reportData.setTimeStamp(System.currentTimeMillis());
                if (TextUtils.isEmpty(pageName)) {
                    reportData.setPageName(processName);
                } else {
                    reportData.setPageName(pageName);
                }
                if (!TextUtils.isEmpty(methodName)) {
                    reportData.setMethodName(methodName);
                }
                // Thread.activeCount is an estimate of live threads in the calling thread's group,
                // which here is the handler thread's group.
                reportData.setThreadCount(Thread.activeCount());
                if (sink != null)
                    sink.send(reportData);
            }
        } catch (Throwable e) {
            Logger.info(TAG, e.toString());
        }
    }

    @Override
    public void onEvent(String eventName, Object observer, Object data) {
        switch (eventName) {
            case "Observer_Activity_Life":
                // 页面生命周期事件不触发额外采样，采样由定时消息驱动
                break;
        }
    }

    private MonitorLineManager.PageListener processListener = new MonitorLineManager.PageListener() {
        @Override
        public void onPageChanged(String pageName) {
            processName = pageName;
        }
    };

    @Override
    public void start() {
        // The guard stops a second start() from creating another thread and registering the
        // listeners twice.
        if (isRunning()) return;
        running = true;
        startHandlerThread();
        MonitorLineManager.getInstance().addListener(processListener);
        EventBus.getInstance().register(this, "Observer_Activity_Life");
    }

    @Override
    public void stop() {
        if (running) {
            // quitSafely finishes messages already due; removing callbacks drops the pending
            // delayed report.
            handlerThread.quitSafely();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            running = false;
            MonitorLineManager.getInstance().removeListener(processListener);
            EventBus.getInstance().unregister(this);
        }
    }
}
