/*
 * Plain holder of an ExtraAdData block and an integer jiFen.
 */
package com.tormelin.beandata;

public class Response_3505 {
    public ExtraAdData extraAd;
    public int jiFen;
}
