/*
 * Whole-book price texts: price, original price and a description.
 */
package com.tormelin.beandata.response;

public class WholeBookBuy {
    public String description;
    public String originalPrice;
    public String price;
}
