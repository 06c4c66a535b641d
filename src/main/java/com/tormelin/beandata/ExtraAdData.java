/*
 * Plain holder of an extra ad's link, two remarks and a presence flag.
 */
package com.tormelin.beandata;

public class ExtraAdData {
    public String extraAdBlackRemark;
    public String extraAdLink;
    public String extraAdRemark;
    public boolean hasExtraAd;
}
