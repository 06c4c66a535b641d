/*
 * Samples system memory and this process's memory on its own HandlerThread and sends a MemoryEvent
 * to the sink. start() starts the thread and posts MSG_WHAT_REPORT right away. Each message
 * without an ActivityEvent takes a sample, reports it and posts itself again after
 * MonitorConfig.memoryInterval, so the samples form a loop. A message carrying an ActivityEvent
 * reports once, tagged with that page and method. One MemorySnapshot and one MemoryEvent are
 * reused for every sample, and processListener supplies the page name used when none is given.
 * stop() quits the thread, removes pending messages and drops the handler, which ends the loop.
 */
package com.tormelin.monitor_line.monitor.core.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.FloatUtils;
import com.tormelin.monitor_line.util.Logger;

import app.monitor.model.MemoryEvent;

import com.tormelin.monitor_line.common.ActivityEvent;

import com.tormelin.monitor_line.monitor.core.BaseMonitor;

import com.tormelin.monitor_line.monitor.core.MonitorConfig;

import com.tormelin.monitor_line.monitor.core.EventSink;

import com.tormelin.monitor_line.common.EventBus;
import com.tormelin.monitor_line.common.MonitorLifecycle;

/**
 * 内存采集调度核心。
 * 负责周期采样内存并上报。
 */
public class MemoryMonitor extends BaseMonitor<MemoryEvent> implements MonitorLifecycle {
    private static final String TAG = "MemoryMonitor";
    /**
     * Only the handler built in startHandlerThread reads this code; what it does depends on
     * whether msg.obj is an ActivityEvent.
     */
    public static final int MSG_WHAT_REPORT = 2;//定时上报内存数据

    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Created on first use in collectSnapshot and reused afterwards, so the sink-side code must
     * not keep it between samples.
     */
    private MemorySnapshot snapshot;
    /**
     * Set in startHandlerThread before the first message is sent, because collectSnapshot calls it
     * for every sample.
     */
    private ActivityManager activityManager;

    private int availMemMb;
    private int totalMemMb;
    /**
     * Cached once it is positive; Runtime.maxMemory is the heap ceiling of this process and does
     * not change while it runs.
     */
    private int appMaxMemMb;
    private MemoryEvent reportData;
    /**
     * Latest page name pushed through processListener; it starts empty and fills pageName when a
     * report has none.
     */
    private String processName = "";

    public MemoryMonitor(EventSink<MemoryEvent> callback) {
        super(callback);

    }

    /**
     * 主动采集内存数据（后台线程来执行）
     */
    private MemorySnapshot collectSnapshot() {
        if (snapshot == null) {
            snapshot = new MemorySnapshot();
        }
        // Zeroing first means any field this round fails to fill reads 0 instead of the previous
        // sample's value.
        snapshot.reset();
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            Debug.MemoryInfo processMemoryInfo = null;
            // On API 29 and above, the own process is read through Debug directly. Older versions
            // ask ActivityManager for our pid and take the first entry. If that returns nothing,
            // processMemoryInfo stays null and the sample ends in the catch below with only the system
            // fields filled.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                processMemoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(processMemoryInfo);
            } else {
                int[] myMempid = new int[]{android.os.Process.myPid()};
                Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(myMempid);
                if (memInfo != null && memInfo.length > 0) {
                    processMemoryInfo = memInfo[0];
                }
            }
            activityManager.getMemoryInfo(memoryInfo);

            // Integer division by 1024*1024 drops the fraction, e.g. 1,610,612,736 bytes gives
            // 1536 MB, and 1,610,000,000 gives 1535.
            availMemMb = (int) (memoryInfo.availMem / (1024 * 1024));//系统可用内存
            totalMemMb = (int) (memoryInfo.totalMem / (1024 * 1024));//系统总内存

            snapshot.setLowMemory(memoryInfo.lowMemory ? 1 : 0);
            snapshot.setAvailMem(availMemMb);
            snapshot.setTotalMem(totalMemMb);

            if (appMaxMemMb <= 0) {
                appMaxMemMb = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));//APP 内存最大值
                Logger.info(TAG, "mAppMaxMem : " + appMaxMemMb);
            }
            snapshot.setAppMaxMem(appMaxMemMb);

            // Debug.MemoryInfo gives PSS in kilobytes, and dividing by 1024f gives megabytes as a
            // float, e.g. 153600 KB becomes 150.0. A negative value is skipped and leaves the 0
            // from reset.
            int totalPss = processMemoryInfo.getTotalPss();//Set total PSS (proportional set size) memory.
            if (totalPss >= 0) {
                snapshot.setTotalPss(totalPss / 1024f);
            }

            int dalvikPss = processMemoryInfo.dalvikPss;//Set PSS (proportional set size of dalvik) memory.
            if (dalvikPss >= 0) {
                snapshot.setDalvikPss(dalvikPss / 1024f);
            }

            int nativePss = processMemoryInfo.nativePss;//Set PSS (proportional set size of Native) memory.
            if (nativePss >= 0) {
                snapshot.setNativePss(nativePss / 1024f);
            }
            // The others figure adds swappable PSS to otherPss, so it is larger than otherPss
            // alone whenever swappable PSS is positive.
            int otherPss = processMemoryInfo.otherPss + processMemoryInfo.getTotalSwappablePss();//Set other PSS (proportional set size of Others) memory.
            if (otherPss >= 0) {
                snapshot.setOtherPss(otherPss / 1024f);
            }
            // Set only after every field succeeds; if anything above throws, the timestamp stays 0
            // from reset.
            snapshot.setTimestamp(System.currentTimeMillis());
        } catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return snapshot;
    }

    private void startHandlerThread() {
        handlerThread = new HandlerThread("handler-thread-memory");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_WHAT_REPORT) {
                    // A page event reports once and does not reschedule, so only the plain message
                    // keeps the periodic loop going.
                    if (msg.obj != null && msg.obj instanceof ActivityEvent) {
                        report(((ActivityEvent) msg.obj).getPageName(), ((ActivityEvent) msg.obj).getMethodName());
                    } else {
                        report("", "");
                        // stop() sets handler to null, so a message that is running while stop()
                        // runs does not queue another sample.
                        if (handler != null) {
                            sendEmptyMessageDelayed(MSG_WHAT_REPORT, MonitorConfig.memoryInterval);
                        }
                    }
                }
            }
        };
        // This has to come before the first message on the next line, because the handler thread
        // may run collectSnapshot immediately.
        activityManager = (ActivityManager) MonitorLineManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        handler.sendEmptyMessage(MSG_WHAT_REPORT);
    }

    private void report(String pageName, String methodName) {
        snapshot = collectSnapshot();
        if (sink != null && snapshot != null) {
            // One event object is reused. reset clears the previous page and method, so an empty
            // methodName leaves the method unset.
            if (reportData == null) {
                reportData = new MemoryEvent();
            }
            reportData.reset();
            reportData.setTimeStamp(snapshot.getTimestamp());
            // An empty pageName, as sent by the periodic loop, falls back to the page name from
            // processListener.
            if (TextUtils.isEmpty(pageName)) {
                reportData.setPageName(processName);
            } else {
                reportData.setPageName(pageName);
            }
            if (!TextUtils.isEmpty(methodName)) {
                reportData.setMethodName(methodName);
            }
            // The PSS floats are rounded by FloatUtils.round before they are sent; the system
            // figures are already whole megabytes.
            reportData.setTotalSize(FloatUtils.round(snapshot.getTotalPss()));
            reportData.setVmSize(FloatUtils.round(snapshot.getDalvikPss()));
            reportData.setNativeSize(FloatUtils.round(snapshot.getNativePss()));
            reportData.setOthersSize(FloatUtils.round(snapshot.getOtherPss()));

            reportData.setAvailMem(snapshot.getAvailMem());
            reportData.setTotalMem(snapshot.getTotalMem());
            reportData.setAppMaxMem(snapshot.getAppMaxMem());
            reportData.setLowMemory(snapshot.getLowMemory());
            // The sink gets the same object every time, and the next sample overwrites it.
            sink.send(reportData);
        } else {
            Logger.debug(getClass(), "monitorCallBack回调为null");
        }
    }

    /**
     * 上报一次内存数据
     */
    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            report("", "");
        }
    };

    /**
     * Updated by MonitorLineManager while running, and read by report() on the handler thread.
     */
    private MonitorLineManager.PageListener processListener = new MonitorLineManager.PageListener() {
        @Override
        public void onPageChanged(String pageName) {
            processName = pageName;
        }
    };

    @Override
    public void onEvent(String eventName, Object observer, Object data) {
        switch (eventName) {
            case "Observer_Activity_Life":
                // 页面生命周期事件不触发额外采样，采样由定时消息驱动
                break;
        }
    }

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
        if (isRunning()) {
            //  停止采集内存使用情况
            handlerThread.quitSafely();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            MonitorLineManager.getInstance().removeListener(processListener);
            running = false;
            EventBus.getInstance().unregister(this);
        }
    }
}
