package com.tormelin.beandata.vip;

import java.util.ArrayList;

import java.util.List;

public class Response_33001 {
    public ArrayList<BannerDto> banner;
    public String bookForm;
    public String cateForm;
    public java.util.List<Object> iconTextItems;
    public boolean iconVipTextItems;
    public String rewardTask;
    public boolean rewardTaskVip;
    public boolean showVipView;
    public UserInfo1 uInfo;
    public boolean vipUInfo;
    public static class BannerDto {
    }
}
