/*
 * Process-wide entry point that wires the monitoring parts together. getInstance lazily creates
 * one manager, and its constructor makes the data collector, event store and status controller.
 * init runs once: it stores the config, initialises the collector and store, starts the network
 * uploader with a delayed send, requests feature status and registers activity callbacks. Those
 * callbacks keep a weak reference to the resumed activity and tell registered PageListeners the
 * activity class name. Other code reaches shared state through the getters; flush and stop act on
 * the uploader, which exists only after init.
 */
package com.tormelin.monitor_line.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.monitor_line.common.lifecycleCallback.ApmLifecycleCallbacks;
import com.tormelin.monitor_line.control.FunStatusController;
import com.tormelin.monitor_line.data.netWork.NetworkEventUploader;
import com.tormelin.monitor_line.data.netWork.TraceReporter;
import com.tormelin.monitor_line.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.monitor.model.TypedMessage;

import org.json.JSONObject;

import com.tormelin.monitor_line.data.EventStore;

import com.tormelin.monitor_line.monitor.DataCollector;
import com.tormelin.monitor_line.monitor.InstrumentationHook;

public class MonitorLineManager {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile MonitorLineManager instance;
    public interface PageListener {
        void onPageChanged(String pageName);
    }
    /**
     * Set by the first init and never reset, so later init calls return without applying their
     * config.
     */
    private boolean started = false;


    /**
     * Weak, so the manager does not keep a finished activity alive; null until the first resume.
     */
    private WeakReference<Activity> currentActivity = null;
    /**
     * The set ignores duplicate listeners, and iteration runs over a snapshot, so listeners can be
     * added or removed during a notification.
     */
    private CopyOnWriteArraySet<PageListener> callbacks = new CopyOnWriteArraySet<>();
    private Context context;
    private NetworkEventUploader reporter;
    private FunStatusController controller;
    private MonitorConfigBuilder config;
    private TraceReporter uploadCallback;
    private DataCollector dataCollector;
    private EventStore tracker;
    private StatusListener listener;
    public MonitorLineManager() {
        Logger.d(MonitorLineManager.class, "APMLineManager");
        dataCollector = new DataCollector();
        tracker = new EventStore();
        controller = new FunStatusController();
    }

    public static MonitorLineManager getInstance() {
        if (instance == null) {
            synchronized (MonitorLineManager.class) {
                // The first check skips the lock once the instance exists; this second check,
                // under the class lock, keeps two threads from each creating one.
                if (instance == null) {
                    Logger.d(MonitorLineManager.class, "getInstance");
                    instance = new MonitorLineManager();
                }
            }
        }
        return instance;
    }

    private void hookInstrumentation(){
        try {
            // 替换ActivityThread的mInstrumentation字段
            InstrumentationHook hook = new InstrumentationHook();
            // Looks up the current ActivityThread by reflection and replaces its mInstrumentation
            // field with an InstrumentationHook; any failure is printed and the existing
            // instrumentation stays.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object sCurrentActivityThread  =  activityThread.getDeclaredMethod("currentActivityThread").invoke(null);
            Field field = sCurrentActivityThread.getClass().getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(sCurrentActivityThread, hook);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public JSONObject getSessionData() {
        if (config != null) {
            // Null until init has set config, or when config.toJson fails.
            return config.toJson();
        }
        return null;
    }

    // 获取当前激活的Activity
    public Activity getCurrentActivity() {
        // Null if no activity has resumed yet or the last resumed one has been collected.
        if (currentActivity != null && currentActivity.get() != null) {
            return currentActivity.get();
        }
        return null;

    }

    public void init(Application application, MonitorConfigBuilder config) {
        if (started) {
            return;
        }
        started = true;

        if (application == null) {
            Logger.d(MonitorLineManager.class, "application为null了");
        }
        context = application.getApplicationContext();

        if (context == null) {
            Logger.d(MonitorLineManager.class, "mContext为null了");
        }
        // Without a caller config, a default builder is made from the application, with a new
        // session id.
        if (config == null) {
            config = new MonitorConfigBuilder(application);
        }
        this.config = config;


        dataCollector.init();
        tracker.init();
        reporter = new NetworkEventUploader();
        reporter.enqueueDelayedSend();
        controller.requestFunStatus();

        registerLifecycle(application);
    }

    public void removeListener(PageListener listener) {
        if (callbacks.contains(listener)) {
            callbacks.remove(listener);
        }
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ApmLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Listeners hear about an activity on create and again on resume, each time with
                // its fully qualified class name.
                for (PageListener listener : callbacks) {
                    listener.onPageChanged(activity.getComponentName().getClassName());
                }
                super.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);
                // Replaced on every resume, so it points at the latest resumed activity.
                currentActivity = new WeakReference<>(activity);
                for (PageListener listener : callbacks) {
                    listener.onPageChanged(activity.getComponentName().getClassName());
                }
            }
        });
    }

    public void addListener(PageListener listener) {
        callbacks.add(listener);
    }


    /**
     * 手动上报收集到的数据
     */
    public void flush() {
        // Needs init to have run, because reporter is created there.
        reporter.enqueueSend();
    }

    public MonitorConfigBuilder getConfigBuilder() {
        return config;
    }

    /**
     * Returns the same object as getConfigBuilder.
     */
    public MonitorConfigBuilder getConfig() {
        return config;
    }

    public EventStore getTracker() {
        return tracker;
    }

    public StatusListener getListener() {
        return listener;
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public Context getContext() {
        return context;
    }

    public List<TypedMessage> getRecords() {
        return tracker.getRecords();
    }

    public TraceReporter getUploadCallback() {
        return uploadCallback;
    }


    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    public void setTraceReporter(TraceReporter uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * 停止上报
     */
    public void stop() {
        reporter.stop();
    }

}
