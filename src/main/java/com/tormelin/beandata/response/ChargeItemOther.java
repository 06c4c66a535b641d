/*
 * Serializable holder for one alternative payment option: ids, title and subtitle, the selected
 * itemId, hint and ratio strings, code, svipType and button text.
 */
package com.tormelin.beandata.response;

import java.io.Serializable;

public class ChargeItemOther implements Serializable {
	/**
	 * 充值方式的id
	 */
	public int id;
	public int shopPayType;
	/**
	 * 充值标题
	 */
	public String title;
	
	/**
	 * 充值说明
	 */
	public String subTitle;
	/**
	 * 所选充值的字段
	 */
	public String itemId;
	
	public String tipStr;//商品提示
	
	public String percentage;//余币与金额的百分比

	public int code;

	public int svipType;

    public String btnText;

    public String extStr;
}
