package com.fenberen.pay.base;

import com.fenberen.pay.base.data.PayCreateOrderResult;

import java.util.Observable;

/**
 * Tells the pay screens that a server order came back; each checks callerHashCode for its own.
 */
public class OrderObservable extends Observable {
    private static final OrderObservable instance = new OrderObservable();

    private PayCreateOrderResult orderData;

    public static OrderObservable getInstance() {
        return instance;
    }

    public PayCreateOrderResult getOrderData() {
        return orderData;
    }

    public void notifyOrderCreated(PayCreateOrderResult data) {
        orderData = data;
        setChanged();
        notifyObservers(data);
    }
}
