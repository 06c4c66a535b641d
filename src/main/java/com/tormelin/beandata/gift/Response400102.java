/*
 * Gift result data: author image, nick and thank remark, fans value text, gift icon and effect.
 */
package com.tormelin.beandata.gift;

public class Response400102 {
    public String authorImg;
    public String authorNick;
    public String authorThankRemark;
    public String fanValueStr;
    public String giftEffect;
    public String giftIcon;
}
