/*
 * A mutable holder for one memory sample: PSS figures as float megabytes, system memory and app
 * heap limit as int megabytes, a 0/1 low-memory flag and a millisecond timestamp. MemoryMonitor
 * keeps a single instance and calls reset before filling it each time, so any value not filled in
 * a sample reads as zero.
 */
package com.tormelin.monitor_line.monitor.core.memory;

/**
 * 内存采集结果模型。
 * 负责承载一次采样后的全部内存字段。
 */
public class MemorySnapshot {

    /**
     * Boxed Long: it is null until the first reset or set, and reset makes it 0L.
     */
    public Long timestamp;
    public float totalPss;
    public float dalvikPss;
    public float nativePss;
    public float otherPss;
    private int availMem;
    private int totalMem;
    private int appMaxMem;
    /**
     * 1 when ActivityManager reported the system as low on memory, otherwise 0.
     */
    private int lowMemory;

    /**
     * 重置对象数据，作用是复用对象减少GC
     */
    public void reset() {
        // Every field returns to zero, so a sample that fails partway reports 0 for whatever it
        // did not reach.
        timestamp = 0L;
        totalPss = 0L;
        dalvikPss = 0L;
        nativePss = 0L;
        otherPss = 0L;

        availMem = 0;
        totalMem = 0;
        appMaxMem = 0;
        lowMemory = 0;
    }

    public int getAppMaxMem() {
        return appMaxMem;
    }

    public int getAvailMem() {
        return availMem;
    }

    public int getLowMemory() {
        return lowMemory;
    }

    public float getNativePss() {
        return nativePss;
    }

    public float getOtherPss() {
        return otherPss;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getTotalMem() {
        return totalMem;
    }

    public float getTotalPss() {
        return totalPss;
    }

    public float getDalvikPss() {
        return dalvikPss;
    }

    public void setAppMaxMem(int appMaxMem) {
        this.appMaxMem = appMaxMem;
    }

    public void setAvailMem(int availMem) {
        this.availMem = availMem;
    }

    public void setLowMemory(int lowMemory) {
        this.lowMemory = lowMemory;
    }

    public void setNativePss(float nativePss) {
        this.nativePss = nativePss;
    }

    public void setOtherPss(float otherPss) {
        this.otherPss = otherPss;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalMem(int totalMem) {
        this.totalMem = totalMem;
    }

    public void setTotalPss(float totalPss) {
        this.totalPss = totalPss;
    }

    public void setDalvikPss(float dalvikPss) {
        this.dalvikPss = dalvikPss;
    }

}
