/*
 * Serializable user profile: identity and contact strings, balances, VIP and level data, sign-in
 * and notification flags, and assorted links. Fields are public and read directly, apart from
 * defaultPage, which goes through its getter and setter. teenMode is the one field with behavior.
 * The four predicate methods each compare it with a fixed code, and setTeenModeType overwrites it.
 */
package com.tormelin.beandata.user;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    public final static int AD_TYPE_ADMOB = 1;
    public final static int AD_TYPE_TOPON = 2;

    public long userId;

    public String account;

    public String nickName;

    public String userHeadImg;

    public String phone;

    public String eMail;

    public String country;

    public String province;

    public String city;

    public String birthday;

    public String introduction;

    public String payUrl;

    public String infoUrl;

    public String facebook;

    public int defalutSexy;

    public BonusLink bonusLink;

    public int vipLv;

    public int expLv;

    public String expImg;

    public String headFrameUrl;

    public int money;
    public int giftMoney;

    public int sex; // 用户性別

    public boolean signIn;// 是否已签到标志位

    public boolean langListIsShow;
    public int acc;

    public VipData vip;

    /**
     * teenMode defaults to 0, so a freshly built object reports teen mode as unsupported until a
     * value arrives.
     */
    public int teenMode = 0;//青少年模式

    public long orderTime;

    public int userShopType;//是否显示标签  降权用户是显示标签

    public String rechargeTag;

    public boolean isVip;

    /**
     * 月卡过期时间：没过期的话显示例如“有效期至：xxxx年xx月xx日” 过期了的话显示例如“已过期，点此重新开通！”
     */
    public String MonthCardExpireTime;

    /**
     * 无广告一次需要开通分钟
     */
    public String noAdTime;

    /**
     * 是否显示阅读时长页面
     */
    public boolean hasNewBook;

    public String readTimeStrV2;

    public int rechargeOption;

    /**
     * 是否支持青少年模式
     * <p>
     * 0：不支持
     * 1：需要弹窗命令
     * 2：已经开启
     * 3：已经关闭
     */
    public boolean isSupportTeenMode() {
        // Any nonzero code counts as supported, including values outside 1 to 3. For example, 5
        // returns true.
        return teenMode != 0;
    }

    public boolean isEnableTeenMode() {
        // This returns true only for 2. Enabled (2) and disabled (3) are checked by separate
        // methods, and both return false for codes 0 and 1.
        return teenMode == 2;
    }

    public boolean isDisEnableTeenMode() {
        return teenMode == 3;
    }


    public boolean needPopTeenMode() {
        return teenMode == 1;
    }

    /**
     * The code is stored with no range check. Passing 4, for example, makes all three equality
     * tests false while isSupportTeenMode still returns true.
     */
    public void setTeenModeType(int type) {
        teenMode = type;
    }

    /**
     * Unlike the other fields, defaultPage is private and reached only through the getter and
     * setter below. It starts at 0.
     */
    private int defaultPage;

    public int getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    public boolean showChat; //是否显示AI 菜单

    public int adInitType;//广告渠道

    public boolean hasRealName;//是否进行过实名认证

    public int unReadComment;//用户未读评论

    public int newFans;//粉丝未读数

    public boolean hasSignCard;
    /**
     * 是否是第一次调用
     * */
    public  boolean showNewPeople;

    /**
     * 是否是自动创建的账户
     */
    public boolean isAutoAccount;//是否是自动创建的账户

	public String trackPosition;

	public boolean emailNeedBound;//后台运营可配置在章节页还是阅读页面出现

	public boolean emailBoundStatus;//是否已经绑定邮箱

	public boolean isOpenSignPush; //后台配置是否打开签到推送功能

	public int bonusIsShowRedPoint; //0不显示小红点 1显示小红点

	public String activityImg;

	public String activityUrl;

	public int activityShowType;

    /**
     * BonusLink implements Serializable like the outer class, because Java serialization of a
     * UserInfoData needs every non-transient object it holds to be serializable.
     */
    public static class BonusLink implements Serializable {


        /**
         * 书架签到中文按钮：签到领取游币
         * 签到成功后：已签到X天，点击领取
         * 日历： 点击领取红包（书架expImg状态变地1）-获得XX游币（弹窗）
         */
        public String bookshelfActionSignIn;
        /**
         * 书架签到中文按钮：已签到
         */
        public String bookshelfActionSigned;

        /**
         * 用户中心签到中文按钮：签到领取游币
         * 签到成功后：已签到X天，点击领取
         * 日历： 点击领取红包（书架expImg状态变地1）-获得XX游币（弹窗）
         */

        public String userCenterActionPointCenter;
        /**
         * 书架签到接口的链接
         */
        public String welfareCenterUrl;
        /**
         * 阅读页面阅读时长大于60秒 且 阅读任务中心的 阅读时长任务没有领取的情况下，点自定义tip 给中文 “阅读完成80%得xx游币”
         * 领取状态领取 给中文 领取成功
         */
        public String readPageTaskCenterUrl;

    }
}
