/*
 * Stand-in for Google Mobile Ads' AdValue: the revenue of one paid event.
 */
package com.google.android.gms.ads;

public class AdValue {
    public static final int PRECISION_TYPE_ESTIMATED = 1;

    public int getPrecisionType() {
        return PRECISION_TYPE_ESTIMATED;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    public long getValueMicros() {
        return 100L;
    }
}
