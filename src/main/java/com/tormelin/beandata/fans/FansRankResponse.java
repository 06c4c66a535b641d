/*
 * One ranked fan: rank, nick, head and frame images, fans value and level image.
 */
package com.tormelin.beandata.fans;

public class FansRankResponse {
    public String headFrameImg;
    public String headImg;
    public String nick;
    public String fansValue;
    public String fansLevelImg;
    public int rank;
}
