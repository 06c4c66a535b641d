package com.tormelin.content.response;

public class AdmobAdDto {
    public int adShowType;
    /** SDK code; adShowType is the ad type code. */
    public int adType;
    public String toponsceneid;
    public String unitID;
}
