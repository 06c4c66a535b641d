/*
 * Stand-in for RixEngine's interstitial UI data: what an interstitial shows (HTML or video).
 */
package com.rixengine.entity;

import java.util.List;

public class AlxInterstitialUIData {
    public String requestId;
    public String id;
    public String creativeId;
    public String bundle;
    public double price;
    public int height;
    public int width;
    public String deal;
    public List<String> impressionUrls;
    public List<String> clickUrls;
    /** 1: HTML (adm), 2: video (videoData). */
    public int adType;
    public String adm;
    public AlxVideoVastBean videoData;
}
