/*
 * Pairs a UserInfo1 with an integer viewType code.
 */
package com.tormelin.beandata.vip;

public class ChangxiangCard {
    public UserInfo1 userInfo1;
    public int viewType;
}
