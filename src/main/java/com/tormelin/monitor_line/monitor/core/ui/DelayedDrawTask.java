/*
 * Posted to the monitor's worker handler after a delay, walks the target view tree with traverse
 * and passes the collected leaf draw timings to the callback set by setTarget.
 */
package com.tormelin.monitor_line.monitor.core.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 Runnable 任务，用于延迟执行视图绘制任务。
 * <p>
 * 该任务负责遍历目标视图及其子视图，记录每个视图的绘制时间，并将结果通过回调返回。
 * </p>
 */
class DelayedDrawTask extends ViewDrawMonitor.DrawRequest {
    private final ViewDrawMonitor viewDrawMonitor;

    // 任务执行逻辑
    @Override
    public void run() {
        super.run();
        List<DrawInfo> result = new ArrayList<>();
        // 遍历所有子视图，记录绘制时间
        viewDrawMonitor.traverse(view, result, 0);

        // 回调通知绘制结果
        if (callback != null) {
            callback.onResult(result);
        }
    }

    DelayedDrawTask(ViewDrawMonitor viewDrawMonitor) {
        // DrawRequest is an inner class, so this qualified super call binds the task to the given
        // monitor instance.
        viewDrawMonitor.super();
        this.viewDrawMonitor = viewDrawMonitor;
    }
}
