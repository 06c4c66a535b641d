/*
 * Abstracts an activity-like host so that launch code can start activities and reach the
 * underlying Activity.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
}
