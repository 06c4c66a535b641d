/*
 * Routes URL-open requests to one `ActionExecutor` held in a static field for the whole process.
 * View-based entry points first resolve the hosting Activity through `ActivityUtils` and quietly
 * drop the request when none is found. Every path ends in `openUrlWithHandler`, which also returns
 * early on a null activity. `setExecutor` must run before any open call reaches the executor.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.view.View;

import com.tormelin.commonlib.ndaction.NdActionHandler;

import com.tormelin.commonlib.common.ActivityUtils;
/**
 * 将 URL 交给已注册的 ActionExecutor 处理。
 */
public class ActionRouter {

    /**
     * Does the actual URL handling. The default `openUrl` just forwards with a null handler.
     */
    public interface ActionExecutor {
        void openUrlWithHandler(Activity activity, String url, NdActionHandler handler);
        default void openUrl(Activity activity, String url) {
            openUrlWithHandler(activity, url, null);
        }
    }

    /**
     * Shared by every caller in the process, so replacing it changes routing for all later calls.
     */
    private static ActionExecutor executor;

    public static final void openUrlFromView(View view, String url) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) {
            return;
        }
        openUrlWithHandler(activity, url, (NdActionHandler) null);
    }

    public static final void openUrlFromViewWithHandler(View view, String url, NdActionHandler handler) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) {
            return;
        }
        openUrlWithHandler(activity, url, handler);
    }

    public static final void openUrl(Activity activity, String url) {
        openUrlWithHandler(activity, url, (NdActionHandler) null);
    }

    public static final void openUrlWithHandler(Activity activity, String url, NdActionHandler handler) {
        if (activity == null) {
            return;
        }

        executor.openUrlWithHandler(activity, url, handler);
    }

    public static ActionExecutor getExecutor() {
        return executor;
    }

    public static void setExecutor(ActionExecutor executor) {
        ActionRouter.executor = executor;
    }
}
