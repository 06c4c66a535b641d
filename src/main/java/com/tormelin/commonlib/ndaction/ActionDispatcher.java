/*
 * Parses an action string, creates the helper registered for its name, hands it this dispatcher's
 * context and activity, and lets it run. The factories resolve a host into that context/activity
 * pair once, when the dispatcher is created. Every execute and dispatch variant ends in the
 * five-argument execute.
 */
package com.tormelin.commonlib.ndaction;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.common.ActivityHost;
import com.tormelin.commonlib.utils.LogUtils;

/**
 * Runs action strings ({@code ndaction:name(...)}): the name picks the helper registered with
 * {@link NdActionHelper#register}, which then runs with the host's activity.
 */
public class ActionDispatcher {

    private final Context context;
    private final Activity activity;

    private ActionDispatcher(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Walks down the wrapper chain until it meets an Activity. A theme wrapper around an activity
     * yields that activity; an application context, whose base is no wrapper, ends the loop and
     * gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A dispatcher for a host: a context (an activity or any context wrapping one) or an
     * {@link ActivityHost}.
     */
    public static ActionDispatcher with(Object host) {
        if (host instanceof Context) {
            Context context = (Context) host;
            return new ActionDispatcher(context, findActivity(context));
        }
        if (host instanceof ActivityHost) {
            Activity activity = ((ActivityHost) host).getActivity();
            return new ActionDispatcher(activity, activity);
        }
        // Any other host, null included, gives a dispatcher whose helpers see null for both
        // context and activity.
        return new ActionDispatcher(null, null);
    }

    public static ActionDispatcher from(Object host) {
        return with(host);
    }

    public static ActionDispatcher getInstance(Object host) {
        return with(host);
    }

    public boolean execute(String url) {
        return execute(null, url, null, null, null);
    }

    public boolean execute(WebView view, String url, Object extra, NdActionHandler handler) {
        return execute(view, url, extra, handler, null);
    }

    /**
     * Runs the action; true when a registered helper took it. Strings that are no action, and
     * names nothing is registered for, give false.
     */
    public boolean execute(WebView view, String url, Object extra, NdActionHandler handler, Object callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The trimmed string is parsed; parse accepts the prefix in any letter case and returns
        // null for strings without it.
        NdActionHelper.NdAction action = NdActionHelper.NdAction.parse(url.trim());
        if (action == null) {
            return false;
        }
        NdActionHelper helper = NdActionHelper.create(action.getActionName());
        if (helper == null) {
            LogUtils.d("ActionDispatcher", "no action registered for " + action.getActionName());
            return false;
        }
        // Attaching must come before shouldUrlLoading, so that the helper's getActivity and
        // getContext already return this dispatcher's values.
        helper.attach(context, activity);
        try {
            // The helper's int result is discarded. An exception it throws is logged and
            // swallowed, and true is still returned because a helper was found.
            helper.shouldUrlLoading(view, action, handler);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return true;
    }

    public boolean dispatch(String url) {
        return execute(url);
    }

    public boolean dispatch(WebView view, String url, Object extra, NdActionHandler handler) {
        return execute(view, url, extra, handler, null);
    }

    public boolean dispatchWithHandler(WebView view, String url, Object extra, NdActionHandler handler) {
        return execute(view, url, extra, handler, null);
    }
}
