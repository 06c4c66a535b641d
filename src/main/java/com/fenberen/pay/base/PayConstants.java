package com.fenberen.pay.base;

public class PayConstants {
    /** The merchant whose pay configuration is requested. */
    public static final int MERCHANT_ID = 1;
    /** Pay code of Google Play Billing. */
    public static final int PAY_CODE_GOOGLE = 12;
    /** Pay code of third-party web payment. */
    public static final int PAY_CODE_WEB = 15;
}
