/*
 * Stand-in for RixEngine's parsed VAST video data.
 */
package com.rixengine.entity;

public class AlxVideoVastBean {
    public String videoUrl;
    public int duration;
    public AlxVideoExtBean videoExt;
}
