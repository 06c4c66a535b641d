/*
 * One charge bonus offer: id, code, price, itemId and shopItem, other items as ChargeItemOther,
 * customData and trackPosition.
 */
package com.tormelin.beandata.response;

import java.util.List;

public class ChargeBonus {
    public java.util.List<ChargeItemOther> allItemIdList;
    public int code;
    public String customData;
    public int id;
    public String itemId;
    public int price;
    public String shopItem;
    public String trackPosition;
}
