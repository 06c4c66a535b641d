/*
 * Handles the "tojifencenter" action by showing CreditCenterFragment inside
 * FragmentWrapperActivity, with an argument bundle.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.FragmentWrapperActivity;
import com.tormelin.reader.fragment.CreditCenterFragment;

/**
 * "tojifencenter": opens the credit center (CreditCenterFragment) on its own screen.
 */
public class ToJifenCenterNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toJifenCenter;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens and the method returns 0. Otherwise the bundle
        // carries ARG_IN_ACTIVITY set to true into the fragment that FragmentWrapperActivity
        // hosts.
        Activity activity = getActivity();
        if (activity != null) {
            Bundle args = new Bundle();
            args.putBoolean(CreditCenterFragment.ARG_IN_ACTIVITY, true);
            FragmentWrapperActivity.startWithFragmentArgs(activity, CreditCenterFragment.class, args);
        }
        return 0;
    }
}
