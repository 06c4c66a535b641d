package com.tormelin.beandata.batchchapter;

public class MulityCore2Info {
    public String coin;
    public String discount;
    public String name;
    public int origin_Coin;
    public String trackPosition;
    /** Buy action of this offer's chapters, and their value (count or id list). */
    public String href;
    public String value;
}
