package com.tormelin.beandata.response;

public class AdmobAdDto20018 implements java.io.Serializable {

    /**
     * 广告id
     */
    public int id;
    /**
     * ADMOB的广告类型  (每一个类型对应获得不同游币)
     * 1-跳转内部广告
     * 2-BANNER广告位顶部
     * 3-BANNER广告位底部
     * 4-本地广告位
     * 5-横屏视频广告
     * 6-竖屏视频广告
     */
    public int adType;
    /**
     * 0-跳转广告位
     * 1-查看广告按钮出现
     * 2-直接自动领取,无"广告按钮",无"领取按钮"
     */
    public int adShowType;
    /**
     * 第一行说明
     */
    public String titleFirstLine;
    /**
     * 第二行说明
     */
    public String titleSecondLine;

    public int showType;

    /**
     * maxWatchNum and currentWatchNum are independent; nothing here keeps current at or below max.
     */
    public int maxWatchNum;

    public int currentWatchNum;
    /**
     * 新增游币
     */
    public int awardType;

    public String unitID;

    public String ndactionLink;
}
