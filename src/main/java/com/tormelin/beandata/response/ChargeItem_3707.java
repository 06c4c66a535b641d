/*
 * Describes one purchasable charge item as a flat set of public fields on top of ActiveData. It
 * holds several ids (itemId, shopItemId, id), prices as both an int priceMoney and a float price,
 * coin amounts, icon and coupon display strings, and tracking payloads. It also carries settings
 * for third-party bonuses. Entries in allItemIdList reuse ChargeItemOther to list other ways of
 * paying for the same item. There is no logic here, so every value is used exactly as
 * deserialized.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class ChargeItem_3707 extends ActiveData {

	/**
	 * 是否是第一次充值
	 */
	public boolean isFirstCharge;
	/**
	 * 商品Id
	 */
	public String itemId;
	/**
	 * 商品icon
	 */
	public String extIcon;

	public String extBlackIcon;
	/**
	 * 商品年度大礼包标示icon
	 */
	public String chargeItemTag;
	/**
	 * 商品标题
	 */
	public String title;
	/**
	 * 商品百分比，与成本的百分比余币/人民币
	 */
	public String percentage;
	/**
	 * 商品过期时间
	 */
	public String remark;
	/**
	 * 赠送红包标题
	 */
	public String sendId;
	/**
	 * 商品原价
	 */
	public int priceMoney;
	/**
	 * 商品实际赠送游币
	 */
	public int sumCoin;
	/**
	 * 扩展字段
	 */
	public String extStr;
	/**
	 * 商品实际赠送红包标题
	 */
	public String customData;
	/**
	 * 神策历史数据
	 */
	public String sensorsData;
	/**
	 * 充值界面跟踪统计数据
	 */
	public String trackPosition;

	public String eleSensorsData;
	/**
	 * 商品描述
	 */
	public String detail;

	/**
	 * 首充翻倍信息
	 */
	public String firstChargeMultiple;

	/**
	 * These are coupon counterparts of extIcon, extBlackIcon and remark. They sit beside couponId
	 * and canUseCoupon, but nothing in this class ties them together.
	 */
	public String couponExtIcon;
	public String couponExtBlackIcon;
	public String couponRemark;

	public long couponId;
	/**
	 * 赠送红包的备注
	 */
	public String tipStr;
	/**
	 * sensors data参数
	 * */
	public String rechargeSensorsData;
	/**
	 * 备注字体色值
	 */
	public String tipColor;

	/**
	 * The float price is kept next to the int priceMoney, and nothing here links the two, so each
	 * is read as sent.
	 */
	public float price;

    public boolean canUseCoupon;

	public int shopItemId;

	public int shopPayType;
	public int shopItemType;
	/**
	 * 充值id
	 * */
	public int id;
	/**
	 * 扩展字段
	 * */
	public String orignGiftMoneyStr;

	public int code;
	
	public boolean isDfault;

	public int skinType; //如果是新版充值：1代表月卡  2代表其他  DEFAULT /* Android 不使用*/ = 3

	/**
	 * 是否是第三方支付，第三方支付带赠送的话默认是false，ios 支付宝是true
	 * */
	public boolean isUseThirdChargeBonus;
	/**
	 * 第三方支付方赠送系数
	 * */
	public float thirdPercentage;
	/**
	 * 是否被屏蔽
	 * */
	public int isBanned;
	/**
	 * 首冲翻倍挽留弹窗的底部数据
	 * */
	public ArrayList<ChargeItemOther> allItemIdList;
}
