package com.tormelin.beandata.response;

/**
 * An offer with a limited time: updateLocal keeps the local time at which it was received, from which
 * its countdown runs.
 */
public class ActiveData {
    /** Local time (ms) at which the offer was received. */
    public long localReceiveTime;

    public void updateLocal(long receiveTime) {
        localReceiveTime = receiveTime;
    }

    public void updateLocal() {
        updateLocal(System.currentTimeMillis());
    }
    public String costKey;
}
