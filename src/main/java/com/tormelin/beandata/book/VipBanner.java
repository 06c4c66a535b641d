/*
 * Plain holder of a banner's VIP flag, its ndaction and three title strings.
 */
package com.tormelin.beandata.book;

public class VipBanner {
    public boolean isVip;
    public String ndaction;
    public String subTitle;
    public String title;
    public String underTitle;
}
