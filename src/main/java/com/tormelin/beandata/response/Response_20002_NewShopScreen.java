/*
 * Data for a shop screen: charge items and bonuses, new bonus cards, subscribe modules, an SVIP
 * item, the pay options and paySource, a pageStyle code and whether the shop entrance shows.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

import java.util.List;

public class Response_20002_NewShopScreen {
    public java.util.List<ChargeBonus> chargeBonusList;
    public List<ChargeItem_3707> items;
    public ArrayList<Response_3708.CardInfo> newChargeBonusList;
    public int pageStyle;
    public java.util.List<ThirdPayInfo> payInfoList;
    public boolean shopEntranceIsShow;
    public ArrayList<SubscribeModule> subscribeModuleList;
    public StoreSvipDto svipItem;
    public String paySource;
}
