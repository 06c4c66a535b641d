package com.tormelin.beandata.coupon;

public class ExtraDesc {
}
