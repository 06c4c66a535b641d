/*
 * Serializable response tree for a card bundle purchase page. At the top level, a boolean
 * isNewResponse sits beside a nested NewResponse3708, a payInfoList of ThirdPayInfo, a paySource
 * and a rules list. NewResponse3708 groups title text, an int actLeftTime, message lines, rules,
 * the offered CardInfo list, the already bought BuyCardInfo list and one SignCardBundleInfo. There
 * are no methods, so callers walk the public fields directly and must handle any list or nested
 * object being null.
 */
package com.tormelin.beandata.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.tormelin.beandata.pay.Response_1030;

import java.io.Serializable;
import java.util.ArrayList;

public class Response_3708 implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization of the outer object stable across
     * recompiles. The nested classes declare none, so Java computes an id for each of them from
     * its class shape.
     */
    private static final long serialVersionUID = 1L;
    public boolean isNewResponse;

    public static class Response_1030_Rule {
        /**
         * 小标题
         */
        public String Title;
        /**
         * 说明
         */
        public String Content;
    }

    public NewResponse3708 newResponse3708;
    public ArrayList<ThirdPayInfo> payInfoList;
    public String paySource;
    public ArrayList<Response_1030.Response_1030_Rule> rules;

    public static class NewResponse3708 implements Serializable{
        public String title;
        public String subTitle;
        public int actLeftTime;
        public ArrayList<BundleMsgInfo> msgInfos;
        public ArrayList<Response_1030.Response_1030_Rule> rules;
        public ArrayList<CardInfo> cards;
        public ArrayList<BuyCardInfo> buyCards;
        public SignCardBundleInfo signCardBundleInfoGain;
    }

    /**
     * Each amount appears twice: as a display string (totalStr, atOnceGetGiftStr and the rest) and
     * as an int (total, atOnceGetGift and the rest). Each also has an Orgin variant, and nothing
     * here keeps the strings and ints in step.
     */
    public static class CardInfo extends ActiveData implements Serializable{
        public long cardId;
        public String title;
        public String itemId;
        public String totalStr;
        public String atOnceGetGiftStr;
        public String finalMonthGetGiftStr;
        public String atOnceGetMoneyStr;
        public String totalOrginStr;
        public String atOnceGetGiftOrginStr;
        public String finalMonthGetGiftOrginStr;
        public int total;
        public int atOnceGetGift;
        public int finalMonthGetGift;
        public int atOnceGetMoney;
        public int totalOrgin;
        public int atOnceGetGiftOrgin;
        public int finalMonthGetGiftOrgin;
        public int canSignDays;
        public int price;
        public int shopItemId;
        public int code;
        public ArrayList<ExtCardReward> extCardRewards;
        public String extPercent;
        public String sensorsData;
        public String eleSensorsData;
        public String rechargeSensorsData;
        public String customData;
        public String trackPosition;
        public ArrayList<ChargeItemOther> allItemIdList;
        public String remark;


        public boolean hasBuy;


        public boolean isTla;
        public @JSONField(serialize = false) int colorStyle;

    }
    public static class ExtCardReward implements Serializable{
        public String name;
        public String imgUrl;
    }
    /**
     * cardId here is an int, while CardInfo.cardId is a long.
     */
    public static class BuyCardInfo implements Serializable{
        public int cardId;
        public String title;
        public String expireTime;
    }

    public static class SignCardBundleInfo implements Serializable{
        /**
         * 每天默认赠送余币
         * */
        public int dailyGetGift;
        /**
         * 每天赠送的额外奖励
         * */
        public int extBonusNum;
        /**
         *额外奖励需要累计购买的周期
         * */
        public int days;
        /**
         * 已累计购买次
         * */
        public int buyNum;
        /**
         * 额外奖励需要的购买次数
         * */
        public int needBuyNum;

        public int atOnceGetGift;

    }
    static public class BundleMsgInfo implements Serializable{
        /**
         * 说明
         * */
        public String content;
        /**
         * 正常发放中：显示绿色√
         * 发放结束：显示灰色×
         * */
        public boolean showIcon;

    }


}
