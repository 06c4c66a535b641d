/*
 * Starts an activity for a result through an `ActivityHost`, always with request code 0.
 */
package com.tormelin.commonlib.common;

import android.content.Intent;

public final class ActivityLauncher {
    public static void launchActivityForResult(ActivityHost host, Intent intent) {
        host.startActivityForResult(intent, 0);
    }
}
