package com.tormelin.beandata.fans;

public class FansRankResponse {
    public String headFrameImg;
    public String headImg;
}
