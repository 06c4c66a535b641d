/*
 * Runs tasks on the main thread, either at once through a Handler or deferred until the main
 * message queue has nothing left to process. Idle tasks are registered as one-shot IdleHandlers,
 * and calls from other threads first hop to the main thread because Looper.myQueue() returns the
 * calling thread's queue. post, postDelayed and removeCallbacks use the public mainHandler field,
 * which must be assigned before they are called, whereas runWhenIdle posts through
 * AppEnv.mainHandler.
 */
package com.tormelin.frame;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.tormelin.commonlib.AppEnv;

import java.lang.ref.WeakReference;

/**
 * 主线程执行任务
 */
public class MainThreadHelper {

    public static Handler mainHandler;
    public static Context appContext;
    public static boolean sInitialized;

    /**
     * Activity生命周期与调用周期一致
     */
    public static void runWhenActivityIdle(final Activity activity, final Runnable task) {
        if (task == null)
            return;

        if (activity == null)
            return;

        // Held weakly so a waiting idle handler does not keep a finished activity alive; if it has
        // been collected, the task is dropped.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    // 假如activity已经finish,过滤掉回调
                    if (activityRef.get() != null) {
                        task.run();
                    }

                    // Returning false removes the handler, so the task runs at most once.
                    return false;
                }

            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity act = activityRef.get();
                    if (act == null)
                        return;

                    // This call now runs on the main thread and so takes the idle-handler branch.
                    runWhenActivityIdle(act, task);
                }
            });
        }
    }

    /**
     * 在主线程空闲时执行任务
     */
    public static void runWhenIdle(final Runnable task) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            AppEnv.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runIdleTask(task);
                }
            });
        } else {
            addIdleTask(task);
        }
    }

    static void runIdleTask(Runnable task) {
        addIdleTask(task);
    }

    private static void addIdleTask(final Runnable task) {
        if (task == null)
            return;

        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                task.run();
                return false;
            }
        });
    }

    public static void postDelayed(Runnable run, int time) {
        mainHandler.postDelayed(run, time);
    }

    public static void post(Runnable run) {
        mainHandler.post(run);
    }

    public static void removeCallbacks(Runnable run) {
        mainHandler.removeCallbacks(run);
    }
}
