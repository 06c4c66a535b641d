package com.tormelin.beandata.response;

import java.util.ArrayList;

public class SubscribeModule {
    public void updateLocal(long p0) { }
    public ArrayList<BannerDto> banner;
    public String newBonus;
    public int style;
    public String svip;
    public static class BannerDto {
    }
}
