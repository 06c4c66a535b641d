/*
 * Samples this app's CPU usage on a dedicated HandlerThread and sends each positive reading as a
 * CpuEvent through the sink. start() creates the thread and posts a first sample message. Each
 * plain sample message calls report() and, while the handler field is set, schedules the next one
 * after the configured interval; stop() clears the handler and quits the looper, and the thread
 * then closes the stat file readers. report() reads top output on API 26 and later and /proc/stat
 * deltas below that, and falls back to /proc/self/stat CPU time over elapsed real time when those
 * give nothing. Page names come from the manager's page listener unless a message supplies one.
 */
package com.tormelin.monitor_line.monitor.core.cpu;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.FileUtils;
import com.tormelin.monitor_line.util.FloatUtils;
import com.tormelin.monitor_line.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import com.tormelin.monitor_line.common.ActivityEvent;

import app.monitor.model.CpuEvent;

import com.tormelin.monitor_line.monitor.core.BaseMonitor;

import com.tormelin.monitor_line.monitor.core.MonitorConfig;

import com.tormelin.monitor_line.monitor.core.EventSink;

import com.tormelin.monitor_line.common.EventBus;
import com.tormelin.monitor_line.common.MonitorLifecycle;

/**
 * CPU 采样监控器
 * - 支持页面切换监听（Activity）
 * - 使用 HandlerThread + Handler 执行定时采样
 * - 使用 EventSink 回传数据
 */
public class CpuMonitor extends BaseMonitor<CpuEvent> implements MonitorLifecycle {
    private static final String TAG="CPUMonitor";
    public static final int MSG_SAMPLE = 1; // 消息类型常量：用于触发一次 CPU 采样

    /**
     * Frequencies are read for cpu0 only, and the kernel cpufreq interface reports them in kHz.
     */
    private static final String CUR_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
    private static final String MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    private static final String MIN_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";


    /**
     * 工作线程 Handler 与线程
     */

    private Handler workHandler;
    private HandlerThread workThread;

    /**
     * 当前页面名称（用于事件分类）-名字
     */
    private String currentPageName = ""; // 例如：MainActivity

    private int bizType;

    private int bizSubType;

    private int bizId;

    private long sampleTime;

    /**
     * 当前页面 CPU 使用率（百分比）
     */
    private float cpuUsage; // 当前进程使用过的cpu时间和系统总时间,偏移一段时间后2次总cpu时间的比

    /**
     * 当前缓存用于回传的 CpuEvent 实体
     */
    private CpuEvent currentEntry;

    /**
     * Runs one report with empty page and method, so such an event is labelled with
     * currentPageName.
     */
    private Runnable sampleRunnable = new Runnable() {
        @Override
        public void run() {
            report("", "");
        }
    };

    //--------------------------------------------
    // 以下是采样过程中的中间变量
    // 上一次系统 CPU 的总时间（含用户、系统、IO、空闲等）
    private Long lastTotalTime;
    // 上一次当前进程的 CPU 时间（user + kernel）
    private Long lastProcessTime;
    /**
     * Guards the one-time sysconf lookup in report; until it runs, clockTicks and cpuCount keep
     * their defaults of 1, and nanosPerTick stays 1e9.
     */
    private boolean initialized = false;
    // /proc/stat 文件读取器，读取整体 CPU 时间
    private RandomAccessFile systemStatReader;
    // /proc/[pid]/stat 文件读取器，读取进程级别的 CPU 时间
    private RandomAccessFile processStatReader;

    // 上一次采样的时间戳（纳秒）
    private long lastSampleNanos = 0;
    // 上一次采样的进程累计 CPU 时间（纳秒）
    private long lastProcessCpuNanos = 0;
    // 每秒 tick 个数，用于计算过程 CPU 使用率
    private long clockTicks = 1;
    // CPU 核心数量，用于计算进程 CPU 使用率
    private long cpuCount = 1;
    // 一纳秒 = 十亿分之一秒
    private final long NANOS_PER_SECOND = 1_000_000_000L;
    // 每个 tick 对应的纳秒数（用于换算 CPU 时间）
    private double nanosPerTick = (double) NANOS_PER_SECOND / clockTicks;
    /**
     * Read by readSelfProcessCpuNanos; /proc/self resolves to whichever process reads it, here
     * this app.
     */
    private final File selfStatFile = new File("/proc/self/stat");


    // 页面切换监听
    private MonitorLineManager.PageListener activityListener = new MonitorLineManager.PageListener() {
        @Override
        public void onPageChanged(String pageName) {
            // The stored page is used by report whenever the sample itself carries no page name.
            currentPageName = pageName;
        }
    };

    @Override
    public void onEvent(String methodName, Object param1, Object param2) {
        switch (methodName) {
            case "Observer_Activity_Life":
                if (param2 != null && param2 instanceof ActivityEvent) {
                }
                break;
            default:
        }
    }

    /**
     * 构造函数，传入用于数据回传的 sink
     */
    public CpuMonitor(EventSink<CpuEvent> sink) {
        // The base class keeps the sink, and report sends every event through it.
        super(sink);
    }

    @Override
    public void stop() {
        // Calling stop when not running does nothing, so a monitor that was never started never
        // touches its null thread and handler.
        if (!isRunning()) {
            return;
        }
        // quitSafely lets messages that are already due run, then ends the looper; the overridden
        // run then closes the stat readers on that thread.
        workThread.quitSafely();
        workHandler.removeCallbacksAndMessages(null);
        // Nulling the handler stops the periodic chain, because handleMessage checks this field
        // before posting the next sample.
        workHandler = null;
        MonitorLineManager.getInstance().removeListener(activityListener);
        EventBus.getInstance().unregister(this);
        this.running = false;
    }

    @Override
    public void start() {
        if (isRunning()) return;
        // running is set first, so a second start returns at the check above.
        this.running = true;

        startSampling();

        MonitorLineManager.getInstance().addListener(activityListener);
        // Subscribes to activity lifecycle events; stop unregisters both the listener and this bus
        // registration.
        EventBus.getInstance().register(this, "Observer_Activity_Life");
    }

    private void startSampling() {
        // 启动工作线程
        workThread = new HandlerThread("handler-thread-cpu") {
            @Override
            public void run() {
                // super.run blocks in the looper until it is quit, so the readers are closed only
                // afterwards, on the same thread that opened and used them.
                super.run();
                closeStatReaders();
            }
        };
        workThread.start();
        // 创建工作Handler
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what==MSG_SAMPLE){
                    // A message carrying an ActivityEvent gives one report labelled with its page
                    // and method and does not reschedule, so only plain messages keep the periodic
                    // chain going.
                    if(msg.obj!=null && msg.obj instanceof ActivityEvent){
                        report(((ActivityEvent) msg.obj).getPageName(), ((ActivityEvent) msg.obj).getMethodName());
                    }else{
                        report("", "");
                        if(workHandler!=null){
                            sendEmptyMessageDelayed(MSG_SAMPLE, MonitorConfig.SAMPLE_INTERVAL_MS);
                        }
                    }
                }
            }
        };
        // The first sample is posted with no delay; the rest follow the chain in handleMessage.
        workHandler.sendEmptyMessage(MSG_SAMPLE);
    }

    private void closeStatReaders() {
        try {
            // Each reader is closed in its own try, so a failure on the first still closes the
            // second; both are nulled so readProcStatUsage reopens them if sampling starts again.
            if (systemStatReader != null) systemStatReader.close();
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }
        try {
            if (processStatReader != null) processStatReader.close();
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }
        systemStatReader = null;
        processStatReader = null;
    }

    // ----------------------- 采样逻辑实现 -----------------------

    /**
     * 采样一次 CPU 使用率并回传
     */
    private void report(String pageName, String methodName) {
        // API 26 and later read this process's CPU column from top; older versions compute deltas
        // from /proc/stat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cpuUsage = readTopUsage();
        } else {
            cpuUsage = readProcStatUsage();
        }
        // A zero or negative reading, which includes the baseline-only first call of
        // readProcStatUsage and a top run with no matching row, falls back to process CPU time
        // over real time.
        if (cpuUsage <= 0) {
            if (!initialized) {
                // sysconf gives clock ticks per second and configured cores; for example, 100
                // ticks per second gives nanosPerTick = 1e9 / 100 = 10,000,000.
                clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
                cpuCount = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF);
                nanosPerTick = (double) NANOS_PER_SECOND / clockTicks;
                // Seeds the process CPU baseline; lastSampleNanos is still 0 here, so the first
                // interval in calcProcessCpuUsage runs from the elapsedRealtime origin at boot.
                lastProcessCpuNanos = readSelfProcessCpuNanos();
                initialized = true;
            }
            float cpuTemp = calcProcessCpuUsage();
            if (cpuTemp > 0 && cpuUsage <= 0) {
                cpuUsage = cpuTemp;
            }
        }

        try {
            // NaN, as from 0/0 when neither time advanced, becomes 0, so it is dropped below.
            if (Float.isNaN(cpuUsage) || String.valueOf(cpuUsage).equals("NaN")) {
                cpuUsage = 0;
            } else {
                cpuUsage = FloatUtils.format(cpuUsage);
            }
        } catch (Exception e) {
            cpuUsage = 0;
        }

        // Readings that overshoot are capped, so the sent value never exceeds 100.
        if (cpuUsage > 100) {
            cpuUsage = 100;
        }

        // Non-positive readings end the sample here and no event is sent.
        if (cpuUsage <= 0) return;

        // 将当前采样数据回传
        if (sink != null && cpuUsage > 0) {
            // One CpuEvent instance is reused; it is reset before each fill so values from the
            // last sample do not remain.
            if (currentEntry == null) currentEntry = new CpuEvent();
            currentEntry.reset();
            currentEntry.setCpuValue(cpuUsage);

            // A page passed in by the message wins; otherwise the page last reported by the
            // listener is used.
            currentEntry.setPageName(TextUtils.isEmpty(pageName) ? currentPageName : pageName);
            if (!TextUtils.isEmpty(methodName)) {
                currentEntry.setMethodName(methodName);
            }

            currentEntry.setTimeStamp(System.currentTimeMillis());

            // Frequencies are read again on each sample; each reader yields 0 if its file cannot
            // be opened or read.
            currentEntry.setCpuHz(readCurFreq());
            currentEntry.setCpuMaxHz(readMaxFreq());
            currentEntry.setCpuMinHz(readMinFreq());

            // 通过 sink 回传到上层
            sink.send(currentEntry);
        }
    }

    /**
     * Takes the process CPU nanoseconds used since the last call, divides by the elapsed real time
     * and by the core count, and returns a percentage: 50,000,000 ns of CPU over 1,000,000,000 ns
     * on 4 cores gives 0.05 / 4 * 100 = 1.25. Both baselines are updated on every call, so each
     * result covers only the interval since the previous call.
     */
    public float calcProcessCpuUsage() {
        long nowNanos = SystemClock.elapsedRealtimeNanos();

        long deltaNanos = nowNanos - lastSampleNanos;

        lastSampleNanos = nowNanos;

        long processCpuNanos = readSelfProcessCpuNanos();
        long deltaProcessNanos = processCpuNanos - lastProcessCpuNanos;

        lastProcessCpuNanos = processCpuNanos;

        return (float) (deltaProcessNanos / (double) deltaNanos / cpuCount * 100);
    }


    /**
     * Returns this process's share of all CPU ticks since the previous call. The first call only
     * records baselines and returns 0, and any read or parse error is logged and returns 0.
     */
    private float readProcStatUsage() {
        float usage = 0;
        try {
            if (systemStatReader != null && processStatReader != null) {
                // The readers stay open between samples and are rewound, so each read sees the
                // current counters.
                systemStatReader.seek(0);
                processStatReader.seek(0);
            } else {
                systemStatReader = new RandomAccessFile("/proc/stat", "r");
                processStatReader = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }

            String systemStatLine = systemStatReader.readLine();
            // The /proc/stat line starts with "cpu" and two spaces, so splitting on one space
            // leaves an empty token at index 1 and the counters start at index 2.
            String[] systemStatTokens = systemStatLine.split(" ");

            String statProcess = processStatReader.readLine();
            String[] toksProcess = statProcess.split(" ");

            // Sums the first seven aggregate counters (user, nice, system, idle, iowait, irq and
            // softirq), in ticks, across all cores.
            long totalTime = Long.parseLong(systemStatTokens[2]) + Long.parseLong(systemStatTokens[3]) + Long.parseLong(systemStatTokens[4]) + Long.parseLong(systemStatTokens[5])
                    + Long.parseLong(systemStatTokens[6]) + Long.parseLong(systemStatTokens[7])
                    + Long.parseLong(systemStatTokens[8]);

            // Fields 14 and 15 of the process stat line, utime and stime, in ticks.
            long process = Long.parseLong(toksProcess[13]) + Long.parseLong(toksProcess[14]);

            if (lastTotalTime == null && lastProcessTime == null) {
                lastTotalTime = totalTime;
                lastProcessTime = process;
            } else {
                // Ratio of process ticks to all ticks: 30 process ticks out of 400 total gives
                // 7.5; since the total spans every core, the result is already a share of the
                // whole machine.
                usage = (float) (process - lastProcessTime)
                        / ((totalTime - lastTotalTime))
                        * 100.0F;
                lastTotalTime = totalTime;
                lastProcessTime = process;
            }
        } catch (Throwable e) {
            Logger.error(TAG, e.toString());
        }
        return usage;
    }

    /**
     * Returns the data-row column of the first whitespace-separated token containing "CPU", or -1.
     * Example: "PID USER PR NI VIRT RES SHR S %CPU %MEM" gives 8, and so does the merged header
     * "PID USER PR NI VIRT RES SHR S[%CPU] %MEM" of Android 8 and later.
     */
    private int findCpuColumnIndex(String line) {
        int assistCpuTopId = -1;
        if (line.contains("CPU")) {
            String[] tokens = line.split("\\s+");
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i];
                if (token.contains("CPU")) {
                    // A merged token such as "S[%CPU]" spans the state and CPU columns of data rows.
                    assistCpuTopId = token.indexOf('[') > 0 ? i + 1 : i;
                    break;
                }
            }
        }
        return assistCpuTopId;
    }

    /**
     * Runs one iteration of top and returns the value in this process's CPU column divided by the
     * available processors; for example, 120% on 8 processors gives 15. It returns 0 if no header
     * or matching row is found or anything fails, and the finally block destroys any started top
     * process.
     */
    private float readTopUsage() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            int idPos = -1;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Any line containing "CPU" is taken as a header: it sets the column index and is
                // not parsed as data.
                int id = findCpuColumnIndex(line);
                if (id != -1) {
                    idPos = id;
                    continue;
                }
                // Trimmed rows begin with the PID, so a row counts as this process's when it
                // starts with the PID's digits and a header has already set the column.
                if (line.startsWith(String.valueOf(android.os.Process.myPid())) && idPos != -1) {
                    String[] tokens = line.split("\\s+");
                    // Rows too short for the column are skipped rather than indexed out of range.
                    if (tokens.length <= idPos) {
                        continue;
                    }
                    String cpu = tokens[idPos];
                    // top may print the value with a trailing percent sign, which must go before
                    // parseFloat.
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    float rate = Float.parseFloat(cpu);
                    int core = Runtime.getRuntime().availableProcessors();
                    return rate / core;
                }
            }
        } catch (Throwable e) {
            Logger.error(TAG, e.toString());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return 0;
    }

    /**
     * Reads the first line of cpu0's current-frequency file as an int, returning 0 if the file is
     * missing or reading fails.
     */
    public static int readCurFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(CUR_FREQ_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine().trim();
            return Integer.parseInt(text);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Same reading as readCurFreq, applied to cpu0's maximum frequency.
     */
    public static int readMaxFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(MAX_FREQ_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine().trim();
            return Integer.parseInt(text);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Same reading as readCurFreq, applied to cpu0's minimum frequency.
     */
    public static int readMinFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(MIN_FREQ_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine().trim();
            return Integer.parseInt(text);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Sums the four tick counters at tokens 13 to 16 of /proc/self/stat and converts them with
     * nanosPerTick, so the result is only in real nanoseconds after report has set that field from
     * sysconf.
     */
    private long readSelfProcessCpuNanos() {
        String txt = null;
        try {
            txt = FileUtils.readFile(selfStatFile);
        } catch (IOException e) {
        }
        if (txt != null) {
            // The trimmed text is split on single whitespace characters, so token 13 is the
            // fourteenth field.
            String[] toks = txt.trim().split("[\n\t\r ]");
            double utime = 0;
            double stime = 0;
            try {
                utime += Long.parseLong(toks[13]);
                utime += Long.parseLong(toks[14]);
                stime += Long.parseLong(toks[15]);
                stime += Long.parseLong(toks[16]);
            } catch (NumberFormatException e) {
                return 0;
            }
            // The return value is nanoseconds: for example, 250 ticks at 100 per second
            // gives 2.5e9. It returns 0 if the file cannot be read or a field is not a number.
            return (long) ((utime + stime) * nanosPerTick);
        }
        return 0;
    }
}
