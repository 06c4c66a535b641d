/*
 * Handles the "tomyexchange" action by opening GoodsRemarkActivity from the activity that hosts
 * the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.credit.goods.GoodsRemarkActivity;

/**
 * "tomyexchange": opens the points exchange records (GoodsRemarkActivity).
 */
public class ToMyExchangeNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toMyExchange;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            GoodsRemarkActivity.start(activity);
        }
        return 0;
    }
}
