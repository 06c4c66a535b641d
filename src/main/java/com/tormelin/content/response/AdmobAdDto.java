package com.tormelin.content.response;

import com.tormelin.advertise.AdType;

public class AdmobAdDto {
    public int adShowType;
    public AdType adType;
    public String toponsceneid;
    public String unitID;
}
