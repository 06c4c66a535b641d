package com.tormelin.monitor_line.common;

/**
 * An activity lifecycle step: the activity's class name and the callback that ran.
 */
public class ActivityEvent {
    private final String pageName;
    private final String methodName;

    public ActivityEvent(String pageName, String methodName) {
        this.pageName = pageName;
        this.methodName = methodName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getMethodName() {
        return methodName;
    }
}
