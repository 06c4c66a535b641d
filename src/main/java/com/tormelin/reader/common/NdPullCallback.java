/*
 * Handles the server's launch configuration (action 1202) for one request, carrying the activity
 * reference, request start time and launch kind from AppLinkHelper.requestNdConfig. onPulled
 * chooses one of three outcomes: open the default action now, open it after the server's
 * OpenSeconds delay via DelayedNdRunnable, or only report statistics. The choice depends on the
 * Type field, whether this is a background launch, and AppLinkHelper's shared flags. handleNdData
 * is the common resolve-and-report step, used both immediately and by the delayed task.
 */
package com.tormelin.reader.common;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.beandata.Response_1202;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.extend.HttpCallback;
import com.tormelin.reader.ApplicationReader;

import java.lang.ref.WeakReference;

/**
 * 处理冷启动接口数据的回调
 */
class NdPullCallback extends HttpCallback<BaseData<Response_1202>> {

    /**
     * Weak reference to the launching BaseActivity, so a late response does not keep it alive.
     */
    final WeakReference activityRef;
    final long startTime;
    final boolean fromBackground;
    final boolean isFirst;

    NdPullCallback(final WeakReference inActivity, final long deeplinkStartTime, final boolean isFromBackground, final boolean isFirst) {
        this.activityRef = inActivity;
        this.startTime = deeplinkStartTime;
        this.fromBackground = isFromBackground;
        this.isFirst = isFirst;
    }

    /**
     * Resolves defaultNdaction as a "changdu" link only when it is non-empty, the activity is
     * alive and no clipboard link was handled. Cold launches also require that no other source has
     * opened a link. Statistics are reported whenever the action is non-empty, with an empty book
     * id if it was not resolved. Any exception is printed and dropped.
     */
    final void handleNdData(Response_1202 response, long duration, WeakReference<BaseActivity> activityRef, boolean fromBackground, boolean clipboardHandled, boolean isFirst) {
        if (null == response) return;
        try {
            LinkResolveResult result = null;
            BaseActivity activity = activityRef.get();
            if (!TextUtils.isEmpty(response.defaultNdaction) && activity != null) {
                if (fromBackground) {
                    if (!clipboardHandled) {
                        result = DeepLinkHandler.resolveLink(activity, response.defaultNdaction, "changdu", true, isFirst);
                    }
                } else {
                    if (!AppLinkHelper.ndActionHandled) {
                        if (!clipboardHandled) {
                            result = DeepLinkHandler.resolveLink(activity, response.defaultNdaction, "changdu", false, isFirst);
                        }
                    }
                }
            }
            String bookId = result != null ? result.bookId : "";
            // A successful resolve claims the shared flag, so later sources only report.
            if (result != null && result.handled) AppLinkHelper.ndActionHandled = true;
            boolean ndActionHandled = result != null && result.handled;
            if (!TextUtils.isEmpty(response.defaultNdaction)) {
                DeepLinkHandler.reportOpenStats(bookId, response.defaultNdaction, AdSdkType.CHANGDU.ordinal(), false, false, duration, ndActionHandled, response);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPulled(BaseData<Response_1202> ndData) {
        // Missing data or a collected activity ends handling without any report; a non-success
        // status code also does nothing.
        if (ndData == null) return;
        if (ndData.get() == null) return;

        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;

        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
            // The book id and the whole seconds elapsed since the request are used in the reports.
            String bookId = DeepLinkHandler.getBookIdFromLink(ndData.get().defaultNdaction);
            long deeplinkDuration = (System.currentTimeMillis() - startTime) / 1000;
            if (fromBackground) {
                // Background returns with Type > 0 go through handleNdData. With Type 0 or less,
                // the action is opened directly through ActionRouter unless another source has
                // already opened one.
                if (ndData.get().Type > 0) {
                    handleNdData(ndData.get(), deeplinkDuration, activityRef, fromBackground, AppLinkHelper.clipboardHandled, isFirst);
                } else if (!TextUtils.isEmpty(ndData.get().defaultNdaction)) {
                    boolean ndActionHandled = false;
                    if (!AppLinkHelper.ndActionHandled) {
                        AppLinkHelper.ndActionHandled = true;
                        ActionRouter.openUrl(activity, ndData.get().defaultNdaction);
                        ndActionHandled = true;
                    }
                    DeepLinkHandler.reportOpenStats(bookId, ndData.get().defaultNdaction, AdSdkType.CHANGDU.ordinal(), false, false, deeplinkDuration, ndActionHandled, ndData.get());
                }
            } else {
                // Remaining wait in seconds. OpenSeconds 5 with 2 s already elapsed gives 3, so
                // the task is posted 3000 ms later; a value of 0 or less opens now.
                long seconds = ndData.get().OpenSeconds - deeplinkDuration;
                if (!AppLinkHelper.ndActionHandled) {
                    // Type > 0 skips the wait and handles the response at once.
                    if (ndData.get().Type > 0) {
                        handleNdData(ndData.get(), deeplinkDuration, activityRef, fromBackground, AppLinkHelper.clipboardHandled, isFirst);
                    } else {
                        if (seconds <= 0) {
                            handleNdData(ndData.get(), deeplinkDuration, activityRef, fromBackground, AppLinkHelper.clipboardHandled, isFirst);
                        } else {
                            // Kept in AppLinkHelper.pendingNdTask until it runs. Returning here
                            // leaves the reporting to the task.
                            AppLinkHelper.pendingNdTask = new DelayedNdRunnable(this, ndData, bookId);
                            ApplicationReader.initHandler.postDelayed(AppLinkHelper.pendingNdTask, seconds * 1000);
                            return;
                        }
                    }
                } else if (!TextUtils.isEmpty(ndData.get().defaultNdaction)) {
                    // Another source already opened a link, so only statistics are sent, with
                    // handled set to false.
                    DeepLinkHandler.reportOpenStats(bookId, ndData.get().defaultNdaction, AdSdkType.CHANGDU.ordinal(), false, false, deeplinkDuration, false, ndData.get());
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable e) {

    }

}
