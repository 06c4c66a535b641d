package com.tormelin.reader.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The credit (points) center: the browser page on the welfare center URL. Opened on its own
 * screen (from the shelf or the exchange page) it shows a back button.
 */
public class CreditCenterFragment extends BrowserFragment {
    public static final String KEY_FROM_SHELF = "from_shelf";
    public static final String ARG_IN_ACTIVITY = "in_activity";
    public static final String ARG_FROM_EXCHANGE = "from_exchange";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && (args.getBoolean(KEY_FROM_SHELF, false) || args.getBoolean(ARG_IN_ACTIVITY, false))) {
            args.putBoolean("showBack", true);
        }
        super.onCreate(savedInstanceState);
    }
}
