/*
 * Plain holder of one order item, with only its item count.
 */
package com.tormelin.beandata;

public class Response_40062_OrderItem {
    public int itemcount;
}
