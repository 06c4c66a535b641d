package com.tormelin.beandata.coupon;

public class Action_500372 {
    public String couponItems;
}
