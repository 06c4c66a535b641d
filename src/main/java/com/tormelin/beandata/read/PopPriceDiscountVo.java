/*
 * Texts of a price discount pop-up, with an integer popType code.
 */
package com.tormelin.beandata.read;

public class PopPriceDiscountVo {
    public String btnTitle;
    public String cardSubTitle;
    public String discountTitle;
    public int popType;
    public String subTitle;
    public String title;
}
