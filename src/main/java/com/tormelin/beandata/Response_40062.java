/*
 * Plain holder of order items and a long lastSendOrderTime.
 */
package com.tormelin.beandata;

import java.util.List;

public class Response_40062 {
    public java.util.List<Response_40062_OrderItem> items;
    public long lastSendOrderTime;
}
