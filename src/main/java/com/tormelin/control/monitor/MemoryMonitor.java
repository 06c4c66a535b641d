/*
 * Reads device and process memory figures in megabytes through ActivityManager and Debug.
 * activityManager and memoryInfo are created lazily and reused, either from the app context held
 * by ApmLineManager or from an Application passed to initActivityManager. Each getter returns -1
 * when the reading fails. PSS can be read synchronously into a shared object or asynchronously
 * into a local one.
 */
package com.tormelin.control.monitor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.tormelin.control.start.ApmLineManager;
import com.tormelin.control.util.ControlLog;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public class MemoryMonitor {

    private final static String TAG = "MemoryMonitor";

    private ActivityManager activityManager;
    private ActivityManager.MemoryInfo memoryInfo;
    /**
     * Holds the latest synchronous PSS reading. On Android P and below it is replaced by the
     * object that ActivityManager returns; above P it is reused and refilled.
     */
    private Debug.MemoryInfo debugMemoryInfo;

    /**
     * 获取可用内存
     *
     * @return MB
     */
    public long getAvailMemMb() {
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) ApmLineManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (memoryInfo == null) {
                memoryInfo = new ActivityManager.MemoryInfo();
            }
            // getMemoryInfo fills the reused object in place. availMem is in bytes, so
            // 3,221,225,472 bytes gives 3072 MB.
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo != null) {
                return memoryInfo.availMem / (1024 * 1024);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取总内存
     *
     * @return MB
     */
    public long getTotalMemMb() {
        try {
            // If either object is missing, initActivityManager recreates both. If that init fails,
            // activityManager can still be null here, and the resulting exception is caught and
            // gives -1.
            if (memoryInfo == null || activityManager== null) {
                ControlLog.logInfo(TAG, "getTotalMem 初始化");
                initActivityManager(null);
            }
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo != null) {
                ControlLog.logInfo(TAG, "getTotalMem 获取数据");
                return (int) (memoryInfo.totalMem / (1024 * 1024));
            }
        } catch (Exception exp) {
            ControlLog.logInfo(TAG, "getTotalMem 异常："+exp.toString());
        }
        return -1;
    }

    /**
     * 获取总内存
     *
     * @return MB
     */
    public long getTotalMemMbWithApp(Application application) {
        // Works like getTotalMemMb, except that a missing manager is created from the given
        // Application's context.
        try {
            if (memoryInfo == null || activityManager== null) {
                ControlLog.logInfo(TAG, "getTotalMem 初始化");
                initActivityManager(application);
            }
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo != null) {
                ControlLog.logInfo(TAG, "getTotalMem 获取数据");
                return memoryInfo.totalMem / (1024 * 1024);
            }
        } catch (Exception exp) {
            ControlLog.logInfo(TAG, "getTotalMem 异常："+exp.toString());
        }
        return -1;
    }

    /**
     * 获取内存PSS占用情况
     *
     * @return MB
     */
    public float getTotalPssMb() {
        float rtn = -1;
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) ApmLineManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }

            // Above Android P, the process's own memory info is read through Debug; on P and
            // below, it comes from ActivityManager for this pid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (debugMemoryInfo == null) {
                    debugMemoryInfo = new Debug.MemoryInfo();
                }
                Debug.getMemoryInfo(debugMemoryInfo);
            } else {
                Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                // If the returned array is empty, the previous debugMemoryInfo is kept, so an
                // earlier reading can be returned again.
                if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                    debugMemoryInfo = processMemoryInfo[0];
                }
            }

            if (debugMemoryInfo != null) {
                // getTotalPss is in kilobytes, so 153,600 KB gives 150.0 MB; a negative value
                // leaves the result at -1.
                int pss = debugMemoryInfo.getTotalPss();
                if (pss >= 0) {
                    rtn = pss / 1024f;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return rtn;
    }

    /**
     * 初始化activityManager与memoryInfo
     */
    public void initActivityManager(Application application) {
        try {
            if(application != null) {
                activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            }else{
                activityManager = (ActivityManager) ApmLineManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            // memoryInfo is replaced whenever this method runs, even if one already existed.
            memoryInfo = new ActivityManager.MemoryInfo();
        }catch (Exception exp){
            ControlLog.logInfo(TAG, "init 异常："+exp.toString());
        }
    }

    /**
     * 异步获取内存PSS占用情况
     *
     * @return MB
     */
    public CompletableFuture<Float> getTotalPssAsync() {
        // Runs on the common ForkJoinPool and may write the shared activityManager field from
        // that thread. The PSS reading is kept in a local object.
        return CompletableFuture.supplyAsync(new Supplier<Float>() {
            @Override
            public Float get() {
                try {
                    if (activityManager == null) {
                        activityManager = (ActivityManager) ApmLineManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    }

                    Debug.MemoryInfo info = null;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        info = new Debug.MemoryInfo();
                        Debug.getMemoryInfo(info);
                    } else {
                        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                        if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                            info = processMemoryInfo[0];
                        }
                    }
                    float rtn = -1;
                    if (info != null) {
                        int pss = info.getTotalPss();
                        if (pss >= 0) {
                            rtn = pss / 1024f;
                        }
                    }
                    return rtn;
                }catch (Exception exp){
                    exp.printStackTrace();
                }
                // Exceptions inside the task are turned into -1, so the future completes normally
                // rather than exceptionally.
                return -1f;
            }
        });
    }


}
