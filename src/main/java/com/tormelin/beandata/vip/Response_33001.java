package com.tormelin.beandata.vip;

import java.util.ArrayList;

/**
 * The VIP center page (33001): one user card per VIP kind (vipUInfo for VIP, uInfo for SVIP), and
 * for each kind its reward task and privilege icons; showVipView is the kind shown first (0 VIP,
 * 1 SVIP). Then the VIP categories, a banner and the VIP books.
 */
public class Response_33001 {
    public BannerDto banner;
    public BookForm bookForm;
    public CateForm cateForm;
    public ArrayList<IconTextItem> iconTextItems;
    public ArrayList<IconTextItem> iconVipTextItems;
    public VipRewardTask rewardTask;
    public VipRewardTask rewardTaskVip;
    public int showVipView;
    public UserInfo1 uInfo;
    public UserInfo1 vipUInfo;

    public static class BannerDto {
        public String imgUrl;
        /** The action a tap on the banner runs. */
        public String jumpUrl;
    }

    /** The VIP categories section; moreUrl is the action of its "more" link. */
    public static class CateForm {
        public String title;
        public String moreText;
        public String moreUrl;
        public ArrayList<VipCate> vipCates;
    }

    /** The VIP books section; moreUrl is the action of its "more" link. */
    public static class BookForm {
        public String title;
        public String moreText;
        public String moreUrl;
        public ArrayList<VipBookData> books;
    }
}
