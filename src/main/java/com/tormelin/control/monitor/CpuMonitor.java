/*
 * Estimates this process's CPU usage as a figure from 0 to 100 using up to three methods, tried in
 * order by getCpuUsage. From Android O on it parses this process's row from one run of top; below
 * O it compares /proc/stat totals with the process's own stat file between two calls. When that
 * gives zero or less, it falls back to process CPU time from /proc/self/stat measured against
 * elapsed real time, using clock-tick and processor counts read once from sysconf. The open stat
 * files, previous tick counts and timing baselines are kept in fields across calls.
 */
package com.tormelin.control.monitor;

import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import com.tormelin.control.util.ControlLog;
import com.tormelin.monitor_line.util.FileUtils;
import com.tormelin.monitor_line.util.FloatUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class CpuMonitor {

    private static final String TAG = "CPUMonitor";

    public static final int FLAG = 1;
    private RandomAccessFile statFile;
    private RandomAccessFile processStatFile;
    /**
     * Null until the first stat read, which only records the baselines and yields 0.
     */
    private Long lastTotalTicks;
    private Long lastProcessTicks;
    private float cpuUsage;
    private static final File procStatFile = new File("/proc/self/stat");
    private boolean initialized = false;
    private long lastRealtimeNanos = 0;
    private long lastProcessCpuTime = 0;
    private long clockTicksPerSecond = 1;
    private long processorCount = 1;
    private static final long NANOS_PER_SECOND = 1000000000;
    /**
     * Starts from a placeholder of one tick per second and is recomputed from sysconf on the first
     * fallback in getCpuUsage.
     */
    private double nanosPerTick = (double) NANOS_PER_SECOND / clockTicksPerSecond;

    /**
     * 系统Jiffies取/proc/stat第一行第2到第8个字段之和
     * 进程Jiffies取/proc/pid/stat的utime+stime
     * 首次调用只记录数值，返回0
     */
    private float readCpuUsageFromStat() {
        try {
            String total;
            // The files stay open and are rewound on later calls instead of being reopened.
            if (statFile != null && processStatFile != null) {
                statFile.seek(0);
                processStatFile.seek(0);
            } else {
                statFile = new RandomAccessFile("/proc/stat", "r");
                processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }
            total = statFile.readLine();
            String processTotal = processStatFile.readLine();
            // The first /proc/stat line starts with "cpu" and two spaces, so splitting on one
            // space leaves an empty token at index 1 and the counters start at index 2.
            String[] tokens = total.split(" ");
            String[] ptokens = processTotal.split(" ");
            long totalTime = Long.parseLong(tokens[2])
                    + Long.parseLong(tokens[3])
                    + Long.parseLong(tokens[4])
                    + Long.parseLong(tokens[5])
                    + Long.parseLong(tokens[6])
                    + Long.parseLong(tokens[7])
                    + Long.parseLong(tokens[8]);
            // In the per-process stat line, indices 13 and 14 are utime and stime in clock ticks.
            long processTotalTime = Long.parseLong(ptokens[13]) + Long.parseLong(ptokens[14]);

            float usage = 0;
            if ((lastTotalTicks == null && lastProcessTicks == null)) {
                lastTotalTicks = totalTime;
                lastProcessTicks = processTotalTime;
            } else {
                Long delta = processTotalTime - lastProcessTicks;
                // Example: the process gains 30 ticks while the system total gains 600, which
                // gives 30 / 600 * 100 = 5.
                usage = ((float) delta) / ((float) (totalTime - lastTotalTicks)) * 100f;
                lastTotalTicks = totalTime;
                lastProcessTicks = processTotalTime;
            }

            return usage;
        } catch (Throwable e) {
            ControlLog.logVerbose(TAG, e.toString());
            return 0;
        }
    }

    /**
     * 通过top命令获取本进程的CPU占用，按CPU核数平均
     */
    private float readCpuUsageFromTop() {
        Process top = null;
        try {
            // top lists many processes. The loop first finds the header row to learn which column
            // holds CPU, then reads that column from the first row that starts with this pid.
            top = Runtime.getRuntime().exec("top -n 1");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(top.getInputStream()));
            String line;
            int cpuIndex = -1;
            float cpuValue = 0;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                int headerIndex = findCpuColumnIndex(line);
                if (headerIndex != -1) {
                    cpuIndex = headerIndex;
                    continue;
                }
                if (line.startsWith(String.valueOf(android.os.Process.myPid()))) {
                    if (cpuIndex == -1) {
                        continue;
                    }
                    String[] param = line.split("\\s+");
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    float load = Float.parseFloat(cpu);
                    int cpuNum = Runtime.getRuntime().availableProcessors();
                    // Example: a 200% reading on 8 processors gives 25.
                    cpuValue = load / cpuNum;
                    break;
                }
            }
            return cpuValue;
        } catch (Throwable e) {
            ControlLog.logVerbose(TAG, e.toString());
        } finally {
            if (top != null) {
                // The top process is destroyed on every exit path, including after the early
                // break.
                top.destroy();
            }
        }
        return 0;
    }

    /**
     * Returns -1 for lines without "CPU", which lets data rows go on to the pid check in
     * readCpuUsageFromTop.
     */
    private int findCpuColumnIndex(String line) {
        if (line.contains("CPU")) {
            String[] title = line.split("\\s+");
            for (int i = 0; i < title.length; i++) {
                if (title[i].contains("CPU")) {
                    // A merged token such as "S[%CPU]" spans the state and CPU columns of data rows.
                    return title[i].indexOf('[') > 0 ? i + 1 : i;
                }
            }
        }
        return -1;
    }

    private long readProcessCpuTime() {
        String procStat = null;
        try {
            procStat = FileUtils.readFile(procStatFile);
        } catch (IOException e) {
            // Do nothing.
        }
        if (procStat != null) {
            // After splitting on single whitespace characters, FLAG + 12 through FLAG + 15 are
            // indices 13 to 16: utime, stime, cutime and cstime in clock ticks.
            String[] tokens = procStat.trim().split("[\n\t\r ]");
            try {
                long utime = Long.parseLong(tokens[CpuMonitor.FLAG + 12]);
                long stime = Long.parseLong(tokens[CpuMonitor.FLAG + 13]);
                long cutime = Long.parseLong(tokens[CpuMonitor.FLAG + 14]);
                long cstime = Long.parseLong(tokens[CpuMonitor.FLAG + 15]);
                // Ticks are converted to nanoseconds: 250 ticks at 100 ticks per second gives 250
                // * 10,000,000 = 2.5e9 ns.
                return (long) ((utime + stime + cutime + cstime) * nanosPerTick);
            } catch (NumberFormatException e) {
                // Do nothing.
            }
        }
        // Returns 0 when the file can't be read or a field doesn't parse.
        return 0;
    }

    /**
     * 计算两次调用之间进程占用CPU的比例，0-100%
     */
    public float computeCpuUsageDelta() {
        // Both baselines are replaced on every call, so the result covers the interval since the
        // previous call. Example: 0.5 s of process CPU over 1 s of real time on 4 processors gives
        // 0.5 / 1 / 4 * 100 = 12.5.
        long nowRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        long deltaRealtimeNanos = nowRealtimeNanos - lastRealtimeNanos;
        lastRealtimeNanos = nowRealtimeNanos;
        long nowProcessCpuTime = readProcessCpuTime();
        long deltaProcessCpuTime = nowProcessCpuTime - lastProcessCpuTime;
        lastProcessCpuTime = nowProcessCpuTime;
        return (float) (deltaProcessCpuTime / (double) deltaRealtimeNanos / processorCount * 100);
    }

    /**
     * 获取cpu占用率，0-100
     */
    public float getCpuUsage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cpuUsage = readCpuUsageFromTop();
        } else {
            cpuUsage = readCpuUsageFromStat();
        }


        //实时获取
        if (cpuUsage <= 0) {
            // The sysconf values and the CPU-time baseline are read only once, on the first
            // fallback.
            if (!initialized) {
                clockTicksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK);
                processorCount = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF);
                nanosPerTick = (double) NANOS_PER_SECOND / clockTicksPerSecond;
                lastProcessCpuTime = readProcessCpuTime();
                initialized = true;
            }
            float sampleCpuUsage = computeCpuUsageDelta();
            // cpuUsage is <= 0 in this branch, so a positive sample always replaces it.
            if (sampleCpuUsage > 0 && cpuUsage <= 0) {
                cpuUsage = sampleCpuUsage;
            }
        }

        try {
            // NaN arises when a delta divides 0 by 0, for example when two /proc/stat reads have
            // equal totals; it is mapped to 0 before formatting.
            if (Float.isNaN(cpuUsage) || String.valueOf(cpuUsage).equals("NaN")) {
                cpuUsage = 0;
            } else {
                cpuUsage = FloatUtils.format(cpuUsage);
            }
        } catch (Exception e) {
            cpuUsage = 0;
        }

        // The result is clamped to 0..100, and negative values from shrinking deltas are returned
        // as 0.
        if (cpuUsage > 100) {
            cpuUsage = 100;
        }

        if (cpuUsage <= 0) {
            return 0;
        }
        return cpuUsage;
    }

}
