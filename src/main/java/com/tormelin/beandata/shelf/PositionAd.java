/*
 * Ads for one place: the ads, showPlace, releaseSeconds and a content URL.
 */
package com.tormelin.beandata.shelf;

import java.util.List;

public class PositionAd {
    public java.util.List<Ad> ads;
    public String contentUrl;
    public int releaseSeconds;
    public int showPlace;
}
