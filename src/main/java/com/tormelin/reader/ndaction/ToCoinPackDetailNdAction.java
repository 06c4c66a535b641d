/*
 * Handles the "tocoinpackdetail" action by opening the coin bundle screen from the activity that
 * hosts the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.CoinBundleActivity;

/**
 * "tocoinpackdetail": opens the coin bundles (CoinBundleActivity).
 */
public class ToCoinPackDetailNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toCoinPackDetail;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            CoinBundleActivity.start(activity);
        }
        return 0;
    }
}
