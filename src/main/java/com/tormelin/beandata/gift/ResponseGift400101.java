/*
 * One gift offered: its long giftId, title, icon, effect, tip, an isDefault flag, and a button
 * title with its btnNdaction.
 */
package com.tormelin.beandata.gift;

public class ResponseGift400101 {
    public String btnNdaction;
    public String btnTitle;
    public String giftEffect;
    public String giftIcon;
    public long giftId;
    public boolean isDefault;
    public String tipStr;
    public String title;
}
