/*
 * Handles the "tojifendetail" action by opening JifenRemarkActivity from the activity that hosts
 * the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.JifenRemarkActivity;

/**
 * "tojifendetail": opens the points detail (JifenRemarkActivity).
 */
public class ToJifenDetailNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toJifenDetail;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            JifenRemarkActivity.start(activity);
        }
        return 0;
    }
}
