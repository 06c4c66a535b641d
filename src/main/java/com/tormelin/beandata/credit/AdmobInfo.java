package com.tormelin.beandata.credit;

import com.tormelin.advertise.AdType;

public class AdmobInfo {
    public String adId;
    public int adSdkType;
    public AdType adType;
    public float ratio;
    public String toponsceneid;
}
