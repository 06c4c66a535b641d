/*
 * Measures how long each leaf view of a page takes to draw and sends one UiEvent per measured
 * page. start makes an offscreen canvas and a worker thread and registers for activity events. An
 * activity resume or fragment detach records the page name and calls scheduleDraw, which points
 * the shared drawTask at the page's root view and posts it to the worker two seconds later. The
 * task runs traverse, which draws and times each leaf; the callback stores the list in
 * pendingResults, and reportResults folds it into a UiEvent for the sink. stop undoes start.
 */
package com.tormelin.monitor_line.monitor.core.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tormelin.monitor_line.common.lifecycleCallback.ActivityObserverRegistry;
import com.tormelin.monitor_line.util.FloatUtils;
import com.tormelin.monitor_line.util.Logger;
import com.tormelin.monitor_line.util.UIUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.monitor.model.UiEvent;

import org.json.JSONArray;

import com.tormelin.monitor_line.monitor.core.BaseMonitor;

import com.tormelin.monitor_line.monitor.core.EventSink;

public class ViewDrawMonitor extends BaseMonitor<UiEvent> implements ActivityObserverRegistry.ActivityObserver {
    private Handler handler;
    private HandlerThread handlerThread;
    private String pageName;
    /**
     * One task is reused: each scheduleDraw replaces its target and callback, so a run still
     * pending uses the latest target.
     */
    private DrawRequest drawTask = new DelayedDrawTask(this);
    /**
     * Every leaf draw in traverse goes into this canvas; start creates it, and scheduleDraw
     * recreates it when stop has cleared it.
     */
    private Canvas canvas; // 将Canvas声明为类成员变量
    private List<DrawInfo> pendingResults;

    public ViewDrawMonitor(EventSink<UiEvent> sink) {
        super(sink);
    }

    /**
     * Does the task's work synchronously on the calling thread, starting at layer 0, so the root
     * counts as layer 1.
     */
    private List<DrawInfo> collectViews(View pageView) {
        List<DrawInfo> result = new ArrayList<>();
        traverse(pageView, result, 0);
        return result;
    }

    private void scheduleDraw(View view) {
        if (view == null) return; // 提前判空

        // 初始化 Canvas（只创建一次）
        if (canvas == null) {
            Bitmap screenshot = Bitmap.createBitmap(
                    UIUtils.getScreenWidth(),
                    UIUtils.getContentHeight(),
                    Bitmap.Config.ARGB_8888
            );
            canvas = new Canvas(screenshot);
        }

        // 设置绘制目标与结果回调
        drawTask.setTarget(view, new DrawCallback() {
            @Override
            public void onResult(List<DrawInfo> result) {

                // A null or empty result is dropped, so pendingResults keeps the previous list and
                // nothing is reported.
                if (result == null || result.size() <= 0) {
                    return;
                }
                pendingResults = result;

                reportResults();
            }
        });

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);


        // 在工作线程延时执行绘制
        handler.postDelayed(drawTask, 2000);
    }

    private void reportResults() {
        // Nothing is sent after stop or without a sink; pendingResults is left unchanged.
        if (!running || sink == null) {
            return;
        }

        if (pendingResults != null && pendingResults.size() > 0) {
            // Example: leaves at layers 3, 4 and 2 with times 0.5, 1.2 and 1.2 ms give a total of
            // 2.9, max layer 4 and max time 1.2 with the id of the first 1.2 view, because only a
            // strictly larger time replaces it. If every time is 0, the empty id stays.
            int maxLayerNum = 0;
            String maxUiId = "";
            float maxTime = 0;
            float allViewCostTime = 0;
            JSONArray uiIdJsonArray = new JSONArray();
            for (DrawInfo info : pendingResults) {
                if (maxLayerNum < info.layerNum) {
                    maxLayerNum = info.layerNum;
                }
                allViewCostTime += info.drawTime;
                if (maxTime < info.drawTime) {
                    maxTime = info.drawTime;
                    maxUiId = info.viewId;
                }
                uiIdJsonArray.put(info.toJson());
            }
            UiEvent uiEvent = new UiEvent();
            uiEvent.setTimeStamp(System.currentTimeMillis());
            // pageName is read now, so it names whichever page was most recently resumed or
            // detached when the result arrived.
            uiEvent.setPageName(pageName);
            uiEvent.setAllViewCostTime(allViewCostTime);
            uiEvent.setLayerNum(maxLayerNum);
            uiEvent.setMaxViewCostTime(maxTime);
            uiEvent.setMaxCostTimeViewId(maxUiId);
            uiEvent.setViewLists(uiIdJsonArray.toString());
            // The Gson string is only logged; the sink receives the UiEvent object itself.
            Gson gson = new Gson();
            String jsonData = gson.toJson(uiEvent);
            Logger.d(ViewDrawMonitor.class,"ui的数据为：" + jsonData);
            sink.send(uiEvent);
        }
    }

    private void startHandlerThread() {
        handlerThread = new HandlerThread("handler-thread-cpu");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            canvas = null;
            // quitSafely stops the looper once messages already due are handled, and
            // removeCallbacksAndMessages drops the delayed draw still waiting.
            handlerThread.quitSafely();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            ActivityObserverRegistry.removeObserver(this);
        }
    }

    @Override
    public void start() {
        running = true;
        Bitmap screenshot = Bitmap.createBitmap(
                UIUtils.getScreenWidth(),
                UIUtils.getContentHeight(),
                Bitmap.Config.ARGB_8888
        );
        canvas = new Canvas(screenshot);
        ActivityObserverRegistry.addObserver(this);
        startHandlerThread();
    }

    public List<DrawInfo> getActivityViews(Activity activity) {
        // A missing activity or window yields an empty list instead of null.
        if (activity == null) {
            Logger.d(ViewDrawMonitor.class, "resume activity is null");
            return new ArrayList<>();
        }
        if (activity.getWindow() == null) {
            Logger.d(ViewDrawMonitor.class, "resume activity window is null");
            return new ArrayList<>();
        }
        return collectViews(UIUtils.getContentView(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            Logger.d(ViewDrawMonitor.class, "resume activity is null");
            return;
        }
        // The fully qualified activity class name labels the next report.
        pageName = activity.getComponentName().getClassName();
        View uiView = UIUtils.getContentView(activity);
        scheduleDraw(uiView);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * 定义一个数据容器，存储绘制请求的相关信息。
     */
    class DrawRequest implements Runnable {
        // 要绘制的目标视图
        public View view;
        // 绘制结果回调接口
        public DrawCallback callback;

        /**
         * 设置绘制请求的目标视图和回调接口。
         *
         * @param view     要绘制的视图
         * @param callback 绘制结果回调
         */
        public void setTarget(View view, DrawCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        public DrawRequest() {
        }

        /**
         * 基类为空实现，由子类完成绘制。
         */
        @Override
        public void run() {
        }
    }


    /**
     * Receives the list from one task run, on the thread that ran the task.
     */
    public interface DrawCallback {
        void onResult(List<DrawInfo> result);
    }

    @Override
    public void onFragmentAttached(Fragment f) {
    }

    @Override
    public void onFragmentDetached(Fragment f) {
        // A detached fragment's view is measured under the fragment's class name; a null view is
        // ignored by scheduleDraw.
        pageName = f.getClass().getName();
        View uiView = f.getView();
        scheduleDraw(uiView);
    }

    /**
     * 递归遍历视图树，绘制每个叶子视图并记录其耗时与层级。
     */
    final void traverse(View view, List<DrawInfo> allViewsRect, int layerNum) {
        if (view == null) {
            return;
        }
        // Incremented on entry, so a root called with 0 is layer 1 and its direct children are
        // layer 2.
        layerNum++;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            // A ViewGroup with no children records nothing; only views that are not ViewGroups get
            // a DrawInfo.
            if (count == 0) {
                return;
            }
            // Children are visited from the highest index down, so at each level the last child is
            // listed first.
            for (int i = count - 1; i >= 0; i--) {
                View v = viewGroup.getChildAt(i);
                traverse(v, allViewsRect, layerNum);
            }
        } else {
            // 记录绘制开始时间
            long startTime = System.nanoTime();
            // 执行绘制操作
            view.draw(canvas);
            long endTime = System.nanoTime();
            // 计算绘制耗时
            float costTime = (endTime - startTime) / 10000 / 100f;
            DrawInfo drawInfo = new DrawInfo();
            drawInfo.viewId = UIUtils.getViewIdName(view);
            drawInfo.rect = UIUtils.getViewRectOnScreen(view);
            drawInfo.drawTime = FloatUtils.round(costTime);
            drawInfo.layerNum = layerNum;
            allViewsRect.add(drawInfo);
        }
    }
}
