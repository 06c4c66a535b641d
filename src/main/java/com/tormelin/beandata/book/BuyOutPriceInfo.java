/*
 * Plain holder of a buy-out price: coins, discount, link and original coin, all strings.
 */
package com.tormelin.beandata.book;

public class BuyOutPriceInfo {
    public String coins;
    public String discountStr;
    public String href;
    public String origin_Coin;
}
