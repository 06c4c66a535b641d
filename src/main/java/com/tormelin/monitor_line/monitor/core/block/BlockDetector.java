/*
 * Detects main-thread stalls by pairing frame callbacks with a sampling task on a background
 * HandlerThread. Each frame cancels and reposts the task, so it runs only while a frame is late,
 * and each run records the main thread's stack into blockInfos. A frame slower than the jank
 * threshold turns the collected samples into a JSON BlockEvent for the sink, and every frame then
 * clears them.
 */
package com.tormelin.monitor_line.monitor.core.block;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.Logger;
import com.tormelin.control.util.StackTraceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.monitor.model.BlockEvent;
import com.tormelin.monitor_line.monitor.core.BaseMonitor;
import com.tormelin.monitor_line.monitor.core.MonitorConfig;
import com.tormelin.monitor_line.monitor.core.EventSink;

public class BlockDetector extends BaseMonitor<BlockEvent> implements FrameDispatcher.FrameListener {

    /**     * 提供给子线程发消息用的Handler，自定义的监听任务将通过这个Handler发到子线程执行
    *
     */

    private Handler monitorHandler = null;
    /**     * 记录发生的卡顿信息
    *
     */

    private ConcurrentHashMap<String, BlockInfo> blockInfos = new ConcurrentHashMap<>();
    /**     * 采样主线程堆栈的子线程
    *
     */

    private HandlerThread handlerThread = null;
    /**         * Message的tick次数
        *
         */

    private int    tickCount       = 0;
    private String pageName        = "";
    /**
     * Whole milliseconds from the nanosecond setting, e.g. 50,000,000 ns gives 50; cast back to
     * long for each postDelayed.
     */
    private float  checkIntervalMs = TimeUnit.MILLISECONDS.convert(MonitorConfig.blockCheckIntervalNanos, TimeUnit.NANOSECONDS);
    private long   jankThresholdNanos;
    private Runnable checkTask = new Runnable() {
        public void run() {
            tickCount++;
            if (tickCount > 1) {
                // 需要执行的异常逻辑
                String stack     = getMainThreadStack();
                BlockInfo sample = new BlockInfo();
                sample.setStack(stack);
                // Identical stacks share a key, so repeats raise the stored count instead of
                // adding entries: three equal samples leave one BlockInfo with count 3.
                String  key  = sample.getKey();
                BlockInfo info = blockInfos.get(key);
                if (info == null) {
                    blockInfos.put(key, sample);
                } else {
                    info.setCount(info.getCount() + 1);
                }
            }
            monitorHandler.postDelayed(this, (long) checkIntervalMs);
        }
    };
    private MonitorLineManager.PageListener pageListener = new MonitorLineManager.PageListener() {
        @Override
        public void onPageChanged(String page) {
            pageName = page;
        }
    };

    public BlockDetector(EventSink<BlockEvent> sink) {
        super(sink);
        jankThresholdNanos = MonitorConfig.blockJankThresholdNanos;
    }

    /**
     * Copies the values into a separate list, so the clear that follows in doFrame cannot empty
     * what Gson serializes.
     */
    private ArrayList<BlockInfo> snapshotBlocks() {
        ArrayList<BlockInfo> blocks = new ArrayList<>();
        if (blockInfos != null && blockInfos.size() > 0) {
            Iterator<Map.Entry<String, BlockInfo>> iterator = blockInfos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BlockInfo> next = iterator.next();
                blocks.add(next.getValue());
            }
        }
        return blocks;
    }

    private String lastBlockStack() {
        String lastStack = "";
        if (blockInfos != null && blockInfos.size() > 0) {
            Iterator<Map.Entry<String, BlockInfo>> iterator = blockInfos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BlockInfo> next = iterator.next();
                next.getValue().getCount();
                lastStack = next.getValue().getStack();
            }
        }
        return lastStack;
    }

    @Override
    public void stop() {
        // Removing the frame listener may stop the shared dispatcher if this detector was its last
        // listener.
        if (running) {
            handlerThread.quitSafely();
            handlerThread = null;
            BlockMonitorHub.removeFrameListener(this);
            running = false;
            MonitorLineManager.getInstance().removeListener(pageListener);
        }
    }

    @Override
    public void doFrame(long costNanos) {
        // Because the task is reposted below on each frame, it fires only when frames are more
        // than checkIntervalMs apart: with a 50 ms interval, 16 ms frames never let it run, while
        // a 120 ms gap lets it tick at about 50 and 100 ms.
        monitorHandler.removeCallbacks(checkTask);

        // A slow frame without samples, or samples taken during a frame under the threshold, yield
        // no event; the samples are dropped by the clear below either way.
        if (costNanos > jankThresholdNanos && !blockInfos.isEmpty()) {
            Logger.debug(getClass(), "检测到卡顿");
            BlockEvent event = new BlockEvent();
            final ArrayList<BlockInfo> blocks = snapshotBlocks();
            event.setTimeStamp(System.currentTimeMillis());
            event.setCostTime(costNanos);
            event.setPageName(pageName);
            event.setStackTrace(new Gson().toJson(blocks));
            if (sink != null) sink.send(event);
        }
        //每次收集完后清空卡顿堆栈信息
        blockInfos.clear();
        monitorHandler.postDelayed(checkTask, (long) checkIntervalMs);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        running = true;
        handlerThread = new HandlerThread("block_monitor");
        handlerThread.start();
        // The handler must exist before the frame listener is registered, since doFrame uses it on
        // the first frame.
        monitorHandler = new Handler(handlerThread.getLooper());
        //注册帧回调，每帧重新安排采样任务；帧耗时超过采样间隔时由子线程抓取主线程堆栈
        BlockMonitorHub.addFrameListener(this);
        MonitorLineManager.getInstance().addListener(pageListener);
    }


    private String getMainThreadStack() {
        // Runs on the sampling thread, capturing the main looper thread's stack while it may still
        // be blocked.
        String format = StackTraceUtil.formatStackTrace(0, Looper.getMainLooper().getThread().getStackTrace(), 0);
        return format;
    }
}
