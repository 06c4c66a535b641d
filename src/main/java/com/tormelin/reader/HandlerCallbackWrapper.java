/*
 * Wraps the framework main-thread handler's callback so that exceptions raised while handling
 * certain lifecycle messages do not escape. Stop, service-argument, stop-service and sleeping
 * messages are first recorded with MessageTrace, and then every message goes to the wrapped
 * callback. If that throws for an activity launch, pause, resume, stop or destroy message, or an
 * execute-transaction message on API 28+, the top tracked Activity is finished and the message
 * counts as handled.
 */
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
    private static final int MSG_STOP_ACTIVITY_SHOW = 103;
    private static final int MSG_STOP_ACTIVITY_HIDE = 104;
    final int MSG_LAUNCH_ACTIVITY = 100;
    final int MSG_PAUSE_ACTIVITY = 101;
    final int MSG_PAUSE_ACTIVITY_FINISHING = 102;
    final int MSG_RESUME_ACTIVITY = 107;
    final int MSG_DESTROY_ACTIVITY = 109;
    final int MSG_EXECUTE_TRANSACTION = 159;

    private static final int MSG_SERVICE_ARGS = 115;
    private static final int MSG_STOP_SERVICE = 116;
    private static final int MSG_SLEEPING = 137;
    private static final int MSG_ENTER_ANIMATION_COMPLETE = 149;

    /**
     * The callback mH had before wrapping; it may be null.
     */
    private Handler.Callback wrapped;

    public HandlerCallbackWrapper(Handler.Callback wrapped) {
        this.wrapped = wrapped;
    }

    private void handleActivityCrash(Throwable e) {
        Activity current = ActivityTracker.getInstance().getTopActivity();
        // Nothing is finished when the tracker reports no live top Activity, and errors while
        // finishing are ignored.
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
        switch (msg.what) {
            case MSG_STOP_ACTIVITY_SHOW:
            case MSG_STOP_ACTIVITY_HIDE:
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
            // The wrapped result keeps the framework's contract: true skips mH's own
            // handleMessage, while false lets it run. False is also returned when there is no
            // wrapped callback.
            return this.wrapped != null ? wrapped.handleMessage(msg) : false;
        } catch (Exception e) {
            // 这些消息出错时关闭当前 Activity 并视为已处理
            if (msg.what == MSG_STOP_ACTIVITY_SHOW || msg.what == MSG_STOP_ACTIVITY_HIDE
                    || msg.what == MSG_RESUME_ACTIVITY || msg.what == MSG_DESTROY_ACTIVITY) {
                handleActivityCrash(e);
                return true;
            }

            switch (msg.what) {
                case MSG_LAUNCH_ACTIVITY:
                case MSG_PAUSE_ACTIVITY:
                case MSG_PAUSE_ACTIVITY_FINISHING:
                    handleActivityCrash(e);
                    return true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (msg.what == MSG_EXECUTE_TRANSACTION) {
                    handleActivityCrash(e);
                    return true;
                }
            }

            // Any other exception is only logged and false is returned, so mH still handles the
            // message itself.
            LogUtils.logError(e);
        }

        return false;
    }
}
