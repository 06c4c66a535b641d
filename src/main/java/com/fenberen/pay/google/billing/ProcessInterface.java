package com.fenberen.pay.google.billing;

/**
 * Told when the billing side of an order recovery pass is done (owned purchases consumed), so the
 * orders waiting for the server can be submitted.
 */
public interface ProcessInterface {
    void complete();
}
