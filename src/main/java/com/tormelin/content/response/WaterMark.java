package com.tormelin.content.response;

public class WaterMark {
    public String wordWaterMark;
}
