/*
 * Stand-in for Google Mobile Ads' ResponseInfo.
 */
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    public String getResponseId() {
        return "stand-in";
    }
}
