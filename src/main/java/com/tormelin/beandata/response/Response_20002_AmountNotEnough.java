/*
 * Pairs a NewShopScreen with two texts, separator and fewLines.
 */
package com.tormelin.beandata.response;

public class Response_20002_AmountNotEnough {
    public Response_20002_NewShopScreen newShopScreen;
    public String separator;
    public String fewLines;
}
