package com.fenberen.pay.base;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells the screens waiting on a recharge (shop, reader, dialogs) that coins were bought through
 * Google Play. The temp observer is one slot: setting it replaces the previous one.
 */
public class GoogleRechargeObservable extends Observable {
    private static final GoogleRechargeObservable instance = new GoogleRechargeObservable();

    private Observer tempObserver;

    public static GoogleRechargeObservable getInstance() {
        return instance;
    }

    public synchronized void setTempObserver(Observer observer) {
        if (tempObserver != null) {
            deleteObserver(tempObserver);
        }
        tempObserver = observer;
        if (observer != null) {
            addObserver(observer);
        }
    }

    public void notifyGoogleRechargeSuccess() {
        setChanged();
        notifyObservers(Boolean.TRUE);
    }
}
