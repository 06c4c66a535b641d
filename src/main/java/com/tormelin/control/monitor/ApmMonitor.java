/*
 * Caches memory, CPU and thread readings taken from its three monitor objects and clears them on a
 * timer. Each getter calls its monitor only when the cached value is zero or negative, so failed
 * -1 readings and zero CPU readings are fetched again on the next call. scheduleClear posts one
 * delayed message that resets every cache to -1 after 3 s, and needsClear blocks further
 * scheduling until that message has run.
 */
package com.tormelin.control.monitor;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tormelin.control.util.ControlLog;

public class ApmMonitor {

    public static final String KEY_TOTAL_MEM = "totalMem";

    public static final String KEY_AVAIL_MEM = "availMem";

    public static final String KEY_TOTAL_SIZE = "totalSize";

    public static final String KEY_CPU_VALUE = "cpuValue";

    public static final String KEY_THREAD_COUNT = "threadCount";

    private static final String TAG = "APMMonitor";

    /**
     * 清除消息
     */
    private static final int MSG_CLEAR = 1;

    /**
     * -1 marks an empty cache; the getters treat any value <= 0 as empty.
     */
    private long cachedTotalMem = -1, cachedAvailMem = -1;

    private float cachedPss = -1, cachedCpuUsage = -1;

    private int cachedThreadCount = -1;

    /**
     * True while no clear is pending; scheduleClear sets it false and the clear message sets it
     * back to true.
     */
    private boolean needsClear = true;

    /**
     * Field initializers run as part of construction, so clearHandler binds to the Looper of the
     * constructing thread. That thread must have a Looper, and the delayed reset runs on it.
     */
    public ApmMonitor() {
    }

    /**
     * 清除数据
     */
    private Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CLEAR:
                    cachedTotalMem = -1L;
                    cachedAvailMem = -1L;
                    cachedPss = -1f;
                    cachedCpuUsage = -1f;
                    cachedThreadCount = -1;
                    needsClear = true;
                    ControlLog.logInfo(TAG, "清除数据");
                    break;
            }
        }
    };

    /**
     * 预约清除数据
     */
    public void scheduleClear(){
        // Calls made while a clear is pending are ignored, so the first call's 3 s timer decides
        // when the data resets.
        if(needsClear){
            ControlLog.logInfo(TAG, "发起清除--- ");
            //3s之后清除掉这些数据
            clearHandler.sendEmptyMessageDelayed(MSG_CLEAR, 3_000L);
            needsClear = false;
        }
    }

    /**
     * 获取可用内存
     *
     * @return MB
     */
    public long getAvailMem() {
        if (cachedAvailMem <= 0) {
            cachedAvailMem = getMemoryMonitor().getAvailMemMb();
        }
        return cachedAvailMem;
    }

    /**
     * 获取CPU占用信息
     */
    public float getCpuUsage() {
        if (cachedCpuUsage <= 0) {
            cachedCpuUsage = getCpuMonitor().getCpuUsage();
        }
        return cachedCpuUsage;
    }

    /**
     * 获取线程个数
     */
    public int getThreadCount() {
        if (cachedThreadCount <= 0) {
            cachedThreadCount = getThreadMonitor().getThreadCount();
        }
        return cachedThreadCount;
    }

    /**
     * 获取总内存
     */
    public long getTotalMem() {
        if (cachedTotalMem <= 0) {
            cachedTotalMem = getMemoryMonitor().getTotalMemMb();
        }
        return cachedTotalMem;
    }

    /**
     * 获取PSS
     */
    public float getPss() {
        if (cachedPss <= 0) {
            cachedPss = getMemoryMonitor().getTotalPssMb();
        }
        return cachedPss;
    }

    /**
     * 缓存无效时同步等待获取PSS
     */
    public float getPssOrFetch(){
        // Blocks the calling thread on the async PSS read when the cache is empty. The result is
        // returned but not stored in cachedPss, and if the wait throws, the cached value (still <=
        // 0 on that path) is returned.
        try {
            if (cachedPss <= 0) {
                return getMemoryMonitor().getTotalPssAsync().get();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cachedPss;
    }

    public CpuMonitor getCpuMonitor() {
        return cpuMonitor;
    }

    public MemoryMonitor getMemoryMonitor() {
        return memoryMonitor;
    }

    public ThreadMonitor getThreadMonitor() {
        return threadMonitor;
    }

    /**
     * These are assigned with the other fields during construction and never reassigned, so the
     * getters above never return null despite the fields' position.
     */
    private CpuMonitor cpuMonitor = new CpuMonitor();

    private MemoryMonitor memoryMonitor = new MemoryMonitor();

    private ThreadMonitor threadMonitor = new ThreadMonitor();
}
