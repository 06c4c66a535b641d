/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks and pushes each
 * change to the observer of every active ad session and to one optional callback. A single shared
 * instance is registered on the Application. A started activity marks the app foreground. A
 * stopped activity marks it background only when the process is not foreground-important and no
 * started session's ad view has window focus. Notifications go out only between enable() and
 * disable().
 */
package com.dravavo.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class AppForegroundListener implements Application.ActivityLifecycleCallbacks {
    private static AppForegroundListener instance = new AppForegroundListener();
    private boolean registered;
    private boolean background;
    private ForegroundCallback listener;

    public static AppForegroundListener getInstance() {
        return instance;
    }

    private AppForegroundListener() {
    }

    /**
     * Only a real change of state notifies anyone, so repeated starts or stops are ignored; while
     * unregistered, the flag still changes but nobody is told.
     */
    private void setBackground(boolean isBackground) {
        if (background != isBackground) {
            background = isBackground;
            if (registered) {
                notifyTasks();
                ForegroundCallback listener = this.listener;
                if (listener != null) {
                    listener.onForegroundChanged(!isBackground);
                }
            }
        }
    }

    /**
     * This reads active sessions, while onActivityStopped scans all sessions for focus; the two
     * lists come from different registry calls.
     */
    private void notifyTasks() {
        boolean isForeground = !background;
        for (AdSession c : AdSessionRegistry.getInstance().getActiveSessions()) {
            c.getObserver().onAppForegroundChanged(isForeground);
        }
    }

    /**
     * Any other Context is ignored, so no lifecycle callbacks arrive and the state stays
     * foreground.
     */
    public void register(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setListener(ForegroundCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        setBackground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // In background only if the process is not foreground and no started ad view has window focus
        boolean bgProcess = getProcessInfo().importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Example: process importance is not foreground but one started session's view has focus,
        // so bgWindow is false and the app stays foreground.
        boolean bgWindow = true;
        for (AdSession c : AdSessionRegistry.getInstance().getAllSessions()) {
            if (!c.isStarted()) {
                continue;
            }
            View view = c.getAdView();
            if (view == null)
                continue;
            if (view.hasWindowFocus()) {
                bgWindow = false;
                continue;
            }
        }
        setBackground(bgProcess && bgWindow);
    }


    /**
     * getMyMemoryState fills the info for the calling process, including its importance.
     */
    ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface ForegroundCallback {
        void onForegroundChanged(boolean isForeground);
    }

    /**
     * Forces the foreground state and broadcasts true to active sessions even if nothing changed;
     * the ForegroundCallback is not called here.
     */
    public void enable() {
        this.registered = true;
        this.background = false;
        notifyTasks();
    }

    /**
     * Lifecycle callbacks stay registered and keep arriving, but setBackground no longer notifies,
     * and the callback must be set again after this.
     */
    public void disable() {
        this.registered = false;
        this.background = false;
        this.listener = null;
    }
}
