/*
 * Handles the "toviptask" action by opening VipTaskActivity from the activity that hosts the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.VipTaskActivity;

/**
 * "toviptask": opens the VIP task center (VipTaskActivity).
 */
public class ToVipTaskNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toVipTask;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            VipTaskActivity.launch(activity);
        }
        return 0;
    }
}
