package com.tormelin.beandata.read;

public class PopPriceDiscountVo {
}
