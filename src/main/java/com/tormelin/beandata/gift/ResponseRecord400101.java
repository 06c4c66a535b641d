/*
 * One gift record: a nick, the gift title and its icon.
 */
package com.tormelin.beandata.gift;

public class ResponseRecord400101 {
    public String giftIcon;
    public String giftTitle;
    public String nick;
}
