/*
 * Writes ad-flow log lines under one shared logcat tag, each prefixed with this instance's label
 * in brackets. An instance brackets one operation: start or startTrace logs its beginning, then an
 * end method or logInfo logs the outcome. In verbose mode startTrace stores its location and later
 * end and info lines append it, so start has to run first or the appended source is null. The
 * static helpers log single lines without instance state, some optionally with a stack trace.
 */
package com.tormelin.advertise.admob;

import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;

public class AdTrace {
    public static final String TAG = "AdvertiseTrace";

    /**
     * Label placed between the brackets of every instance line, so lines from different flows can
     * be told apart under the shared TAG.
     */
    final String tag;
    final boolean verbose;
    /**
     * Written only by startTrace in verbose mode; a second start before the end overwrites the
     * first location.
     */
    private String source;

    public AdTrace(String tag) {
        this(tag, false);
    }

    public AdTrace(String tag, boolean verbose) {
        this.tag = tag;
        this.verbose = verbose;
    }

    public void start(String where) {
        startTrace(where, false);
    }

    /**
     * With stack set, the line goes out at error level with a fresh Throwable, so the log shows
     * the call stack that reached this start; otherwise it is a plain info line.
     */
    public void startTrace(String where, boolean stack) {
        if (stack) {
            LogUtils.e(TAG, StringUtil.join("【", tag, "】", "start: ========> ", where), new Throwable());
        } else {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "start: ========> ", where));
        }

        if (verbose) {
            this.source = where;
        }
    }

    /**
     * Logged at info level even though it reports an error; the verbose form adds the remembered
     * start location on an indented second line.
     */
    public void logEndError(String where, String error) {
        if (verbose) {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "end:", where, ", error ===>", error, "\n                     souruce:", source));
        } else {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "end:", where, ", error ===>", error));
        }
    }

    public void logEndSuccess(String where) {
        if (verbose) {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "end:", where, ", success!!", "\n                     source:", source));
        } else {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "end:", where, ", success!!"));
        }
    }

    public void logEndResult(String where, String result) {
        if (verbose) {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "end:", where, ", success ===>", result, "\n                     source:", source));
        } else {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "end:", where, ", success ===>", result));
        }
    }

    public void logInfo(String result) {
        if (verbose) {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "info: ", result, "\n                     source:", source));
        } else {
            LogUtils.i(TAG, StringUtil.join("【", tag, "】", "info: ", result));
        }
    }


    public static void logAdShowDefault(String traceTag, String msg) {
        logAdShow(traceTag, msg, false);
    }

    /**
     * Same switch as startTrace: verbose logs at error level with a Throwable created here,
     * otherwise at info.
     */
    public static void logAdShow(String traceTag, String msg, boolean verbose) {
        if (verbose) {
            LogUtils.e(TAG, StringUtil.join("traceAdShow(),  source:", traceTag, ", msg:", msg), new Throwable());
        } else {
            LogUtils.i(TAG, StringUtil.join("traceAdShow(),  source:", traceTag, ", msg:", msg));
        }
    }

    public static void logConfig(String traceTag, String msg, boolean verbose) {
        if (verbose) {
            LogUtils.e(TAG, StringUtil.join("configAd(),  source:", traceTag, ", msg:", msg), new Throwable());
        } else {
            LogUtils.i(TAG, StringUtil.join("configAd(),  source:", traceTag, ", msg:", msg));
        }
    }

    /**
     * Logs at debug level. The warn method also logs at debug level, not at warn.
     */
    public static void trace(String traceTag, String msg) {
        LogUtils.d(TAG, StringUtil.join("trace(),  source:", traceTag, ", msg:", msg));
    }

    public static void warn(String traceTag, String msg) {
        LogUtils.d(TAG, StringUtil.join("warn(),  source:", traceTag, ", msg:", msg));
    }
}
