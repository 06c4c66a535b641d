/*
 * Ad settings: an adId, integer adSdkType and adType codes, a float ratio and toponsceneid.
 */
package com.tormelin.beandata.credit;

public class AdmobInfo {
    public String adId;
    public int adSdkType;
    public int adType;
    public float ratio;
    public String toponsceneid;
}
