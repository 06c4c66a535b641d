/*
 * Adapts a plain Activity to `ActivityHost` by forwarding each call to the wrapped instance. Code
 * written against `ActivityHost`, such as `ActivityLauncher`, can then drive an ordinary Activity.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Intent;

public class ActivityWrapper implements ActivityHost {
    private Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
