package com.tormelin.reader;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tormelin.common.ActivityTracker;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.utils.LogUtils;

/**
 * 包装 ActivityThread 中 mH 的 mCallback，消息处理出错时关闭当前 Activity
 */
public class HandlerCallbackWrapper implements Handler.Callback {
    /**
     * Message codes of mH that this wrapper watches.
     */
    private static final int MSG_STOP_ACTIVITY_103 = 103;
    private static final int MSG_STOP_ACTIVITY_104 = 104;
    final int what100 = 100;
    final int what101 = 101;
    final int what102 = 102;
    final int what107 = 107;
    final int what109 = 109;
    final int what159 = 159;

    private static final int MSG_SERVICE_ARGS = 115;
    private static final int MSG_STOP_SERVICE = 116;
    private static final int MSG_SLEEPING = 137;
    private static final int MSG_VIEW_149 = 149;

    /**
     * May be null, in which case false is returned and mH handles the message itself.
     */
    private Handler.Callback wrapped;

    public HandlerCallbackWrapper(Handler.Callback wrapped) {
        this.wrapped = wrapped;
    }

    private void handleActivityCrash(Throwable e) {
        Activity current = ActivityTracker.getInstance().getTopActivity();
        if (!AppCommonUtils.isActivityGone(current)) {
            try {
                current.finish();
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Recorded before delegation, so the trace is kept even when handling throws.
        switch (msg.what) {
            case MSG_STOP_ACTIVITY_103:
            case MSG_STOP_ACTIVITY_104:
                MessageTrace.record("STOP_ACTIVITY");
                break;
            case MSG_STOP_SERVICE:
                MessageTrace.record("STOP_SERVICE");
                break;
            case MSG_SERVICE_ARGS:
                MessageTrace.record("SERVICE_ARGS");
                break;
            case MSG_SLEEPING:
                MessageTrace.record("SLEEPING");
                break;
        }

        try {
            // Returning true for a caught error stops mH from also running its own handleMessage.
            // Returning false after a logged error lets mH process the message again itself.
            return this.wrapped != null ? wrapped.handleMessage(msg) : false;
        } catch (Exception e) {
            // 这些消息出错时关闭当前 Activity 并视为已处理
            if (msg.what == MSG_STOP_ACTIVITY_103 || msg.what == MSG_STOP_ACTIVITY_104
                    || msg.what == what107 || msg.what == what109) {
                handleActivityCrash(e);
                return true;
            }

            switch (msg.what) {
                case what100:
                case what101:
                case what102:
                    handleActivityCrash(e);
                    return true;
            }

            // Code 159 gets this treatment only on API 28+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (msg.what == what159) {
                    handleActivityCrash(e);
                    return true;
                }
            }

            LogUtils.logError(e);
        }

        return false;
    }
}
