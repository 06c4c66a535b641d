/*
 * Plain data for one coupon: its texts as strings, a list of ExtraDesc lines, and integer id and
 * needCharge values.
 */
package com.tormelin.beandata.coupon;

import java.util.List;

public class CouponsData {
    public String amount;
    public String couponTypeName;
    public String currencySymbol;
    public String description;
    public String endTimeText;
    public String extText;
    public List<ExtraDesc> extraDesc;
    public int id;
    public int needCharge;
}
