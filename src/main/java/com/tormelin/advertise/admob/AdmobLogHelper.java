/*
 * Turns ad lifecycle steps into analytics events. Each log method fills a Bundle with a fixed
 * flow_seq number for its step plus the ad details that apply, then passes the event name and
 * Bundle to the EventCallback when one is given. From the request onward, methods write into the
 * caller's Bundle, so keys from earlier steps remain in later events built from the same Bundle.
 * writeDebugLog appends a text block to a dated file in the external cache, but only after a
 * marker file check enables it; the result is cached in DEBUG_ENABLED.
 */
package com.tormelin.advertise.admob;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tormelin.net.utils.ThreadPools;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.tormelin.advertise.EventCallback;

public class AdmobLogHelper {
    /**
     * Bundle key for the step number: 1 and 2 for SDK init, 3 to 5 for request, load success and
     * load failure, 10 to 13 for open success, open failure, close and reward, so events can be
     * ordered by step.
     */
    public static final String FLOW_SEQ = "flow_seq";
    public static final String FLOW_MEM = "flow_mem";
    public static final String FLOW_THREAD = "flow_thread";
    public static final String FLOW_MODEL = "flow_model";
    public static final String AD_SOURCE = "ad_source";
    public static final String ERROR_CODE = "error_code";
    public static final String AD_VALUE = "ad_value";
    public static final String AD_RESPONSE_ID = "ad_response_id";

    // 全局
    public static final String SDK_INIT_START = "admob_sdk_init_start"; // admob初始化开始
    public static final String SDK_INIT_COMPLETE = "admob_sdk_init_complete"; // admob初始化完成
    // 加载
    public static final String AD_LOAD_SUCCESS = "admob_ad_load_success"; // 广告加载成功
    public static final String AD_REQUEST = "admob_ad_request"; // 广告请求
    public static final String AD_LOAD_FAIL = "admob_ad_load_fail"; // 广告加载失败

    // 打开
    public static final String AD_OPEN_FAIL = "admob_ad_open_fail"; // 广告打开失败
    public static final String AD_OPEN_SUCCESS = "admob_ad_open_success"; // 广告打开成功

    public static final String AD_CLOSE = "admob_ad_close"; // 广告关闭

    public static final String REWARD_EARN = "admob_reward_earn";

    /**
     * Three states: null means the marker file has not been checked yet, true or false once a
     * background task has looked. It is read on the calling thread and written inside the executor
     * task.
     */
    private static Boolean DEBUG_ENABLED;

    public static void logSdkInitStart(EventCallback eventListener) {
        Bundle params = new Bundle();
        // Init events always get a fresh Bundle, unlike the later methods, which write into the
        // caller's Bundle.
        params.putInt(FLOW_SEQ, 1);

        if (eventListener != null) {
            eventListener.onEvent(SDK_INIT_START, params);
        }
    }

    public static void logSdkInitComplete(EventCallback eventListener, String reason) {
        Bundle params = new Bundle();
        params.putInt(FLOW_SEQ, 2);

        if (eventListener != null) {
            eventListener.onEvent(SDK_INIT_COMPLETE, params);
        }
    }

    /**
     * A null Bundle is replaced with a new one; otherwise the caller's Bundle is changed in place
     * and keeps these keys afterwards.
     */
    public static void logAdRequest(Bundle params, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 3);

        params.putString(FLOW_MODEL, Build.MODEL);

        if (eventListener != null) {
            eventListener.onEvent(AD_REQUEST, params);
        }
    }

    /**
     * responseInfo is read without a check, so it must be non-null; the placeId argument is stored
     * under the response id key.
     */
    public static void logAdLoadSuccess(Bundle params, String placeId, ResponseInfo responseInfo, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 4);

        params.putString(AD_SOURCE, responseInfo.getMediationAdapterClassName());

        params.putString(AD_RESPONSE_ID, placeId);
        params.putString(FLOW_MODEL, Build.MODEL);

        if (eventListener != null) {
            eventListener.onEvent(AD_LOAD_SUCCESS, params);
        }
    }

    public static void logAdLoadFail(Bundle params, LoadAdError adError, String placeId, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 5);
        // adError is dereferenced unconditionally, so callers must pass a non-null LoadAdError.
        params.putInt(ERROR_CODE, adError.getCode());

        if (eventListener != null) {
            eventListener.onEvent(AD_LOAD_FAIL, params);
        }
    }

    public static void logAdOpenFail(Bundle params, String adUnitId, ResponseInfo responseInfo, AdError adError, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 11);
        params.putString(AD_SOURCE, responseInfo.getMediationAdapterClassName());
        params.putString(AD_RESPONSE_ID, adUnitId);
        params.putInt(ERROR_CODE, adError.getCode());

        if (eventListener != null) {
            eventListener.onEvent(AD_OPEN_FAIL, params);
        }
    }

    /**
     * The value is added only when adValue is present and is kept in micros, so 250000 stands for
     * 0.25 of the currency unit.
     */
    public static void logAdOpenSuccess(Bundle params, String adUnitId, AdValue adValue, ResponseInfo responseInfo, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 10);
        if (adValue != null) {
            params.putLong(AD_VALUE, adValue.getValueMicros());
        }
        params.putString(AD_SOURCE, responseInfo.getMediationAdapterClassName());
        params.putString(AD_RESPONSE_ID, adUnitId);

        if (eventListener != null) {
            eventListener.onEvent(AD_OPEN_SUCCESS, params);
        }
    }

    public static void logAdClose(Bundle params, String adUnitId, ResponseInfo responseInfo, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 12);
        params.putString(AD_SOURCE, responseInfo.getMediationAdapterClassName());
        params.putString(AD_RESPONSE_ID, adUnitId);
        if (eventListener != null) {
            eventListener.onEvent(AD_CLOSE, params);
        }
    }

    public static void logRewardEarn(Bundle params, String adUnitId, ResponseInfo responseInfo, EventCallback eventListener) {
        if (params == null) {
            params = new Bundle();
        }
        params.putInt(FLOW_SEQ, 13);
        params.putString(AD_SOURCE, responseInfo.getMediationAdapterClassName());
        params.putString(AD_RESPONSE_ID, adUnitId);
        if (eventListener != null) {
            eventListener.onEvent(REWARD_EARN, params);
        }
    }


    /**
     * Creates the missing parent directories of file; a null file is ignored.
     */
    public static void ensureParentDir(File file) {
        if (file == null) {
            return;
        }
        File p = file.getParentFile();
        if (!p.exists()) {
            p.mkdirs();
        }
    }

    /**
     * Any Throwable from close is printed and swallowed, so a failing close never reaches the
     * caller.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void writeDebugLog(Context ctx, String error, String source, String tag) {
        //调试模式开关Admob
        if (DEBUG_ENABLED != null && !DEBUG_ENABLED) {
            return;
        }
        // The file check and the write are handed to the executor from ThreadPools instead of
        // running in the caller.
        ThreadPools.getSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The first task that runs performs the marker check and, if it passes, creates
                // the Log folder under the external cache dir; a Throwable during the check counts
                // as disabled.
                if (DEBUG_ENABLED == null) {
                    File file = new File("/sdcard/c2_ad.debug");
                    try {
                        DEBUG_ENABLED = file.exists();
                    } catch (Throwable th) {
                        DEBUG_ENABLED = false;
                    }

                    if (DEBUG_ENABLED) {
                        File logDir = new File(ctx.getExternalCacheDir() + "/Log");
                        if (!logDir.exists()) {
                            logDir.mkdirs();
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("AdmobLogHelper-enableWrite: ");
                    sb.append(DEBUG_ENABLED);
                }
                if (!DEBUG_ENABLED) {
                    return;
                }
                // The file name carries only the day, so every block written on the same day lands
                // in the same log file.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = dateFormat.format(Calendar.getInstance().getTime());
                FileOutputStream fos = null;
                File file = new File(ctx.getExternalCacheDir() + "/Log/log_" + format + ".txt");
                // Creation errors are ignored; opening the stream below will still attempt to
                // create the file.
                if (!file.exists()) {
                    try {
                        ensureParentDir(file);
                        file.createNewFile();
                    } catch (IOException ex) {
                        // ignore
                    }
                }

                try {
                    //创建文件输出流，第二个参数为是否追加写入
                    fos = new FileOutputStream(file, true);
                    // Each entry is one block: a start line with tag, the ad unit id from source,
                    // the content from error, and an end line stamped with the current time, all
                    // encoded as UTF-8.
                    fos.write(("\n\n\nstart=============" + tag + "===================\n").getBytes("UTF-8"));
                    fos.write(("adunitid: " + source).getBytes("UTF-8"));
                    fos.write("\n\n".getBytes("UTF-8"));
                    fos.write(("content: " + error).getBytes("UTF-8"));
                    fos.write(("\nend=========" + dateTimeFormat.format(Calendar.getInstance().getTime()) + "=========\n\n\n").getBytes("UTF-8"));
                    fos.flush();
                } catch (IOException ex) {
                    // ignore
                } finally {
                    // Closing in finally releases the stream whether or not a write threw.
                    closeQuietly(fos);
                }
            }
        });
    }
}
