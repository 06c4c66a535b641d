package com.tormelin.beandata.coupon;

/** One line of a coupon's extra description (the adapters join them with line breaks). */
public class ExtraDesc {
    public String extraText;
}
