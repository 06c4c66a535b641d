package com.tormelin.beandata.shelf;

/**
 * An ad of the shelf: adType is the SDK code and adShowType the ad type code.
 */
public class AdmobAdDto {
    public int adShowType;
    public int adType;
    public String toponsceneid;
    public String unitID;
}
