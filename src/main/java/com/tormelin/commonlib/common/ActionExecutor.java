package com.tormelin.commonlib.common;

import android.app.Activity;

/**
 * Runs an action URL (ndaction:..., or a link) for the activity through the app's ActionRouter.
 */
public class ActionExecutor {
    public static void execute(Activity activity, String url) {
        ActionRouter.openUrl(activity, url);
    }
}
