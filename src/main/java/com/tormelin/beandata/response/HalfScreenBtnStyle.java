/*
 * Button texts for a half screen: title, prices, discount, unlock text, plus link and href.
 */
package com.tormelin.beandata.response;

public class HalfScreenBtnStyle {
    public String discount;
    public String originalPrice;
    public String price;
    public String title;
    public String unLockStr;
    public String link;
    public String href;
}
