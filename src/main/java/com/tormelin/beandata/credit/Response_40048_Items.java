/*
 * One item: an image source string and an integer lotteryId.
 */
package com.tormelin.beandata.credit;

public class Response_40048_Items {
    public String imgSrc;
    public int lotteryId;
}
