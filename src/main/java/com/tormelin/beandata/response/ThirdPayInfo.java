/*
 * Serializable third-party payment option: pmId, image URLs, payment URL, code, tip text and a
 * float minMoney.
 */
package com.tormelin.beandata.response;

import java.io.Serializable;

//"pmId": "47","imgUrl": "fff","thirdPaymentUrl": "fff","imgUrlBlack": "れすs"
public class ThirdPayInfo implements Serializable {
	public String pmId;
	public String imgUrl;
	public String thirdPaymentUrl;
	public String imgUrlBlack;
	public int code;
	public String tip;

	public float minMoney;
}
