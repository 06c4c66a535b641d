/*
 * Defines the string names of actions as public constants, most of them with a short doc comment.
 * Every value is the constant's own name in lowercase, for example toCoinDetail holds
 * "tocoindetail", and all values are distinct, so each string maps back to exactly one constant.
 * The class holds no state and no logic; it only gives callers one shared spelling for each
 * action.
 */
package com.tormelin.commonlib.ndaction;

/**
 * All fields are static final String literals, so the Java compiler copies their values into every
 * class that reads them; after changing a value, each user must be recompiled or it keeps the old
 * string.
 */
public class ActionNames {

    /**
     * 查看小安
     */
    public final static String talkToXiaoan = "talktoxiaoan";

    /**
     * 查看换源快，即金额明细
     */
    public final static String toCoinDetail = "tocoindetail";

    /**
     * 提交反馈
     */
    public final static String toSelectProblem = "toselectproblem";

    /**
     * 更新信息为已读
     */
    public final static String readMsg = "readmsg";


    /**
     * 点唱排行榜
     */
    public final static String toFansRankView = "tofansrankview";


    /**
     * 评价送币
     */
    public final static String toRewardView="torewardview";
    /**
     * No doc comment here, but the value follows the same rule as the rest: the constant name
     * lowercased, "tobonuschapterview".
     */
    public final static String toBonusChapterView="tobonuschapterview";
    /**
     * A new entry should keep the lowercased-name value and stay distinct from the others, since
     * two constants holding one string could not be told apart by that string.
     */
    public final static String refreshUserInfo ="refreshuserinfo";//刷新用户信息
    /**
     * 新手福利
     */
    public final static String toNewerWelfare="tonewerwelfare";

    /**
     * 显示活动提示
     */
    public final static String showActivityAlert="showactivityalert";

    /**
     * 保存图片
     */
    public static final String savedPhotosAlbum = "savedphotosalbum";

    /**
     * 保存文件中的图片
     */
    public static final String savedFilesPhotosAlbum = "savedfilesphotosalbum";


    /**
     * 邀请函
     */
    public static final String shareInvitation = "shareinvitation";


    /**
     * 阅读-全民主播-福利中心
     */
    public final static String toWelfareCenter="towelfarecenter";

    /**
     * 整本购买弹窗
     */
    public static final String openWholeBookPurchaseAlert = "openwholebookpurchasealert";

    /**
     * 半价优惠
     */
    public static final String openHalfCharge = "openhalfcharge";
    /**
     * 充值提示
     */
    public static final String chargeAlert = "chargealert";

    /**
     * 弹窗
     */
    public final static String popupWindow = "popupwindow";

    /**
     * Proxy
     */
    public final static String httpProxy = "httpproxy";

    /*
     * 充值中心
     */
    public final static String rechargeCoin = "rechargecoin";
    /**
     *  签到-增天卡
     */
    public static final String toCheckinCard = "tocheckincard";

    /**
     * 到网页
     */
    public static final String toWeb = "toweb";

    /**
     * 到外置浏览器
     */
    public static final String toBrowser = "tobrowser";

    /**
     * Its value begins with the whole value of toBrowser, so a prefix test or contains check
     * against "tobrowser" also matches this action; compare whole strings to tell the two apart.
     */
    public static final String toBrowserWithParams = "tobrowserwithparams";

    /**
     * 到内置浏览器
     */
    public static final String toInWeb = "toinweb";

    /**
     * 到书单
     */
    public static final String toBookList = "tobooklist";

    /**
     * 到书籍
     */
    public static final String toBookDetail = "tobookdetail";

    /**
     * Undocumented like toBonusChapterView; its value "dobatch" is unique among all entries in
     * this class.
     */
    public static final String doBatch = "dobatch";


    /**
     * 到会员中心
     */
    public final static String toVip = "tovip";

    /**
     * 到会员任务中心
     */
    public final static String toVipTask = "toviptask";

    /**
     * 到金币包详情
     */
    public final static String toCoinPackDetail = "tocoinpackdetail";

    /**
     * 到积分兑换明细
     */
    public final static String toMyExchange = "tomyexchange";

    /**
     * 请求广告
     */
    public static final String requestAdvertise = "requestadvertise";

    /**
     * 到书架（首页）
     */
    public static final String toBookshelf = "tobookshelf";

    /**
     * 到书城
     */
    public static final String toBookStore = "tobookstore";

    /**
     * 到书城的某个tab
     */
    public static final String switchToBookStoreTab = "switchtobookstoretab";

    /**
     * 到发现（保留）
     */
    public static final String toDiscover = "todiscover";

    /**
     * 到我的（保留）
     */
    public static final String toMine = "tomine";
    /**
     * 到积分明细
     */
    public static final String toJifenDetail = "tojifendetail";
    /**
     * 到积分中心
     */
    public static final String toJifenCenter = "tojifencenter";

    /**
     * 去阅读
     */
    public final static String readOnline = "readonline";

    /**
     * 去绑定手机
     */
    public final static String gotoBindPhone = "gotobindphone";

    /**
     * 去绑定邮箱
     */
    public final static String toBindEmail = "tobindemail";

    /**
     * 显示会员支付页面
     */
    public final static String showVipPayView = "showvippayview";

    /**
     * 到优惠券详情
     */
    public final static String toCouponDetail = "tocoupondetail";
}
