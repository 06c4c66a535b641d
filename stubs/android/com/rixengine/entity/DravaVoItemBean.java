/*
 * Stand-in for RixEngine's ad item bean (one ad of a bid response), which no registry serves.
 */
package com.rixengine.entity;

import java.util.List;

public class DravaVoItemBean {
    public String id;
    public String creativeId;
    public String bundle;
    public double price;
    public int height;
    public int width;
    public String deal;
    public List<String> impressionUrls;
    public List<String> clickUrls;
    /** 1: HTML material, 3: VAST video. */
    public int admType;
    public String adm;
    public AlxVideoExtBean videoExt;
}
