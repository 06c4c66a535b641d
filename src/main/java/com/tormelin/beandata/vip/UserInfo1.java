/*
 * Plain data holder for a user's VIP header: nickname, avatar images, SVIP flag, expiry text and
 * button fields.
 */
package com.tormelin.beandata.vip;

public class UserInfo1 {
    public String btnTitle;
    public String expireTimeStr;
    public String headFrameUrl;
    public String headImg;
    public boolean isSVip;
    public boolean isShowVipBtn;
    public String nick;
    public String showVipNdaction;
    public String subTitle;
}
