/*
 * Stand-in for RixEngine's video extension bean (the bid's "video_ext" object).
 */
package com.rixengine.entity;

public class AlxVideoExtBean {
    public boolean skip;
    public int skipAfter;
    public boolean mute;
    public boolean close;
}
