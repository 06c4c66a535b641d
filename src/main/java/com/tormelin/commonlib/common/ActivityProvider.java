package com.tormelin.commonlib.common;

import android.app.Activity;

/** Something that can hand out the activity it belongs to. */
public interface ActivityProvider {
    Activity getActivity();
}
