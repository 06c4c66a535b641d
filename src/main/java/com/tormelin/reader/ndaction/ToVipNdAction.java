/*
 * Handles the "tovip" action by opening ChangXiangActivity from the activity that hosts the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.ChangXiangActivity;

/**
 * "tovip": opens the VIP center (ChangXiangActivity).
 */
public class ToVipNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toVip;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            ChangXiangActivity.launch(activity);
        }
        return 0;
    }
}
