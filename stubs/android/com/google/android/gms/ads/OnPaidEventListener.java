/*
 * Stand-in for Google Mobile Ads' OnPaidEventListener.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
