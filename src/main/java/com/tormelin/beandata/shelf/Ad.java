package com.tormelin.beandata.shelf;

public class Ad {
    /**
     * id is a String here, not a number.
     */
    public String id;
    /**
     * 0-截屏广告
     * 1-顶部广告
     * 2-底部广告
     * 3-右侧广告
     * 4-左侧广告
     */
    public int adType;

    /**
     * ADMOB 顶部-底部广告 分别对应的位置
     * 1-中间
     * 2-底部
     */
    public int adSdkType;

}
