package com.fenberen.pay.base;

/**
 * Outcome of one pay step (a purchase, or a receipt submitted to the server).
 */
public interface IPayCallback {
    void success();

    /** code -2 from the server means the order can never be accepted. */
    void failed(int code, String msg);

    void cancel();
}
