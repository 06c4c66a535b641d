package com.fenberen.pay.base;

import android.app.Activity;

/**
 * Request and result codes of the pay screens.
 */
public class PayRequestCodes {
    /** A recharge screen started for a result (RechargeCoinNdAction, the remain dialog). */
    public static final int REQUEST_RECHARGE = 1001;
    /** The result a pay screen returns with the item extras (also after a failed pay). */
    public static final int RESULT_RECHARGE_OK = Activity.RESULT_OK;
    /** Result of a pay screen when billing answered DEVELOPER_ERROR. */
    public static final int PAY_ERROR_CODE = 1005;
    /** A pay flow started from a wrapped fragment (FragmentWrapperActivity). */
    public static final int PAY_REQUEST_CODE = 1002;
    /** The Google Play Billing screen started from a card fragment. */
    public static final int PLAY_BILLING = 1003;
    /** A pay flow started from the coin bundle screen. */
    public static final int REQUEST_CODE_PAY = 1004;
}
