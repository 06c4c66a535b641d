/*
 * Plain holder whose price, coin, balance and link fields are all strings; only status is an int.
 */
package com.tormelin.beandata.batchchapter;

public class Response_40122 {
    public String btnstr;
    public String coins;
    public String discountstr;
    public String giftmoney;
    public String href;
    public String origin_coin;
    public int status;
    public String tips;
    public String tochargelink;
    public String trackposition;
    public String usercoins;
}
