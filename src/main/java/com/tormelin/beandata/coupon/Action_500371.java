package com.tormelin.beandata.coupon;

public class Action_500371 {
}
