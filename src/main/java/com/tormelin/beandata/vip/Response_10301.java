/*
 * Serializable VIP purchase page response: user VIP info, titles, button states, upgrade info,
 * last purchase ids and three item lists. items is private and created lazily by getItems.
 * vipItems and upVipItems start as empty lists but can still be set to null by direct assignment.
 * canUpSvip combines upVipItems with vipUpSvipInfo to decide whether an upgrade is available.
 */
package com.tormelin.beandata.vip;

import com.tormelin.beandata.pay.Response_1030;
import com.tormelin.beandata.response.ChargeItemOther;

import java.io.Serializable;
import java.util.ArrayList;

public class Response_10301 implements Serializable {

    public Response_10301_UserVipInfo userVipInfo;
    public String vipTitle;
    public String svipTitle;
    public VipBtn vipBtnInfo;
    public VipUpSvip vipUpSvipInfo;
    public String lastBuyItemId;
    public String lastBuyToken;
    private ArrayList<Response_10301_ChargeItem> items;
    public ArrayList<Response_10301_ChargeItem> vipItems = new ArrayList<>();
    public ArrayList<Response_10301_ChargeItem> upVipItems = new ArrayList<>();//升级svip的商品
    public String paySource;
    public ArrayList<Response_1030.Response_1030_Rule> rules;

    public ArrayList<Response_10301_ChargeItem> getItems() {
        // The list is created on first access when it is missing, so callers can add to the result
        // without a null check. After setItems(null), the next call creates a fresh empty list.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

	public boolean canUpSvip() {
		// All four conditions must hold. For example, a non-empty upVipItems with vipUpMonth 0
		// returns false. A null vipUpSvipInfo also returns false, and because && short-circuits it
		// is never dereferenced.
		return upVipItems != null && !upVipItems.isEmpty() && vipUpSvipInfo != null && vipUpSvipInfo.vipUpMonth > 0;
	}

    public void setItems(ArrayList<Response_10301_ChargeItem> items) {
        this.items = items;
    }

    public static class Response_10301_ChargeItem {
        public String itemId;
        public String title;
        public String subTitle;
        public String tip;
        public String shopItem;
        public String oldItemId;
        public String hWItemId;
        public String itemWelfare;

        public boolean isBuyBtn;
        public int originMoney;
        public int needMoney;
        public int freeDays;//赠送天数
        public int showCorner; //1 右上角展示  0 不展示
        public ArrayList<ChargeItemOther> allItemIdList;
    }

    public class Response_10301_UserVipInfo {
        public String headImg;
        public String headFrameUrl;
        public String nick;
        public boolean isVipOrSvip;
        public String vipEndDate;
        public String svipEndDate;
        public String noVipRemark;
        //去开通
        public String toVipUrl;
    }

    public static class VipUpSvip {
        public String svipEndTime; //svip到期文案
        public String svipWebUrl; //svip升级跳转链接
        public int vipEndDay; //vip 到期天数
        public int svipEndDay; //svip到期天数
        public String vipEndTime;
        public int vipUpMonth;
    }

    public class VipBtn {
        public boolean vipIsBuy;
        public boolean svipIsBuy;
        public boolean upSvipIsBuy;

    }
}
