/*
 * Holds SDK-wide state behind a lazily created shared instance: the application context, common
 * parameters, a FunctionReduceControl, an ApmMonitor and an optional TraceDataCallback set by the
 * caller. init must run first. It does its work once: it stores the context, chooses or builds
 * CommonParams, resets the function manager and registers activity lifecycle callbacks. Those
 * callbacks keep a weak reference to the resumed activity. On both create and resume they send the
 * activity class name to every registered ActivityListener. Feature queries such as
 * isFunctionEnabled and isFunctionSupported delegate to the function manager.
 */
package com.tormelin.control.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.control.common.lifecycleCallback.ActivityLifecycleTracker;
import com.tormelin.control.function.FunctionReduceControl;
import com.tormelin.control.function.RuleCallback;
import com.tormelin.control.function.StatusCallback;
import com.tormelin.control.monitor.ApmMonitor;
import com.tormelin.control.network.TraceDataCallback;
import com.tormelin.control.util.ControlLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class ApmLineManager {

    private TraceDataCallback networkManager;

    private CommonParams commonParams;
    private Context context;
    private FunctionReduceControl functionManager;
    private ApmMonitor monitorManager;

    /**
     * Weak, so that a finished activity can still be garbage-collected. It stays null until the
     * first resume callback.
     */
    private WeakReference<Activity> currentActivity = null;

    /**
     * Set on the first init call and never cleared, so later init calls return at once and their
     * CommonParams are ignored.
     */
    private boolean initialized = false;

    /**
     * Copy-on-write set, so the lifecycle callbacks iterate a snapshot and listeners may be added
     * or removed during a notification. Adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<ActivityListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ApmLineManager instance;

    /**
     * Public, so callers can create instances apart from the shared one, and each gets its own
     * function and monitor managers.
     */
    public ApmLineManager() {
        ControlLog.logWithClassTag(ApmLineManager.class,"APMLineManager");
        functionManager = new FunctionReduceControl();
        monitorManager = new ApmMonitor();
    }

    public static ApmLineManager getInstance() {
        if (instance == null) {
            synchronized (ApmLineManager.class) {
                if (instance == null) {
                    instance = new ApmLineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new JSON object on every call. Returns null before init has set commonParams, or
     * when buildParams fails.
     */
    public JSONObject getCommonJson() {
        if (commonParams != null) {
            return commonParams.buildParams();
        } else {
            return null;
        }
    }


    /**
     * Returns the last resumed activity, or null if none has resumed yet or it has been
     * garbage-collected.
     */
    public Activity getCurrentActivity() {
        if (currentActivity != null && currentActivity.get() != null) {
            return currentActivity.get();
        }
        return null;
    }

    //初始化
    public void init(Application application, CommonParams commonParams) {
        if (initialized) {
            return;
        }

        // Set before any other step, so the manager stays marked initialized even if a later step
        // in init throws.
        initialized = true;

        // 1.兼容Application
        if (application == null) {
            ControlLog.logWithClassTag(ApmLineManager.class, "application 为 null 了");
        }
        //获取上下文
        context = application.getApplicationContext();
        if (context == null) {
            ControlLog.logWithClassTag(ApmLineManager.class, "mContext 为 null 了");
        }

        // 2.兼容公共参数
        if (commonParams == null) {
            // When the caller passes no params, defaults are collected from the application
            // itself.
            this.commonParams = new CommonParams(application);
            ControlLog.logWithClassTag(ApmLineManager.class, "commonConfig 配置为 null 请修正");
        } else {
            this.commonParams = commonParams;
        }
        //重置function的数据
        functionManager.reset();
        // Lifecycle callbacks are registered only once per manager, because init returns early on
        // every later call.
        registerLifecycle(application);

    }

    /**
     * Asks the function manager to fetch its rules if it needs to. functionManager is set in the
     * constructor and is not reassigned in this class.
     */
    public void stop() {
        //启动fuction的数据
        if (functionManager != null) {
            functionManager.fetchRulesIfNeeded();
        }
    }

    public void removeListener(ActivityListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    //监听Activity生命周期，记录当前Activity并通知监听者
    private void registerLifecycle(Application application) {
        // Both created and resumed activities notify listeners, but only resume updates
        // currentActivity.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                //多个监听者
                for (ActivityListener listener : listeners) {
                    // Listeners hear about a new activity before the tracker's own
                    // onActivityCreated runs.
                    listener.onActivityChanged(activity.getComponentName().getClassName());
                }
                super.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);
                // Replaced on each resume, so this follows the activity that is currently in the
                // foreground.
                currentActivity = new WeakReference<>(activity);
                //多个监听者
                for (ActivityListener listener : listeners) {
                    listener.onActivityChanged(activity.getComponentName().getClassName());
                }
            }

        });
    }


    public interface ActivityListener {
        //当前Activity发生改变
        void onActivityChanged(String className);
    }


    public void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public ApmMonitor getMonitorManager() {
        return monitorManager;
    }


    public Context getContext() {
        return context;
    }


    public CommonParams getConfig() {
        return commonParams;
    }

    public FunctionReduceControl getFunctionManager() {
        return functionManager;
    }

    public TraceDataCallback getNetworkManager() {
        return networkManager;
    }

    //判断当前这个功能有没有被裁剪
    public boolean isFunctionEnabled(){
        // Any exception from the function manager is reported as disabled.
        try {
            return getFunctionManager().canLoadAd();
        }catch (Exception e){
            return false;
        }
    }
    public void removeCallback(StatusCallback callback) {
        // Passes the callback to the function manager's start method.
        getFunctionManager().start(callback);
    }

    //功能是否有被裁剪
    public boolean isMonitoring(){
        // Unlike isFunctionEnabled, an exception from loadAd propagates to the caller.
        return getFunctionManager().loadAd();
    }
    //用于监测当前某个功能下面是否支持某个功能
    public boolean isFunctionSupported(String function){
        return getFunctionManager().loadAdWithData(function);
    }

    public void setRuleCallback(RuleCallback newFunction) {
        getFunctionManager().setRuleCallback(newFunction);
    }


    public void setNetworkManager(TraceDataCallback networkManager) {
        this.networkManager = networkManager;
    }


}
