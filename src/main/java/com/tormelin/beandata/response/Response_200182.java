/*
 * Balance data: integer money and giftMoney, balanceNotEnough and lockNeedCoins texts, userGroup,
 * and a shop screen.
 */
package com.tormelin.beandata.response;

import java.util.List;

public class Response_200182 {
    public String balanceNotEnough;
    public int giftMoney;
    public String lockNeedCoins;
    public int money;
    public Response_20002_NewShopScreen newShopScreen;
    public int userGroup;
}
