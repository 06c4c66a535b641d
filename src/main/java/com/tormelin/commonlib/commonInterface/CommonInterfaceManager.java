package com.tormelin.commonlib.commonInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets lower modules call features of the app without depending on it: the app registers a
 * CommonInterface under an id, and callers send action codes to that id.
 */
public class CommonInterfaceManager {
    public static final CommonInterfaceManager INSTANCE = new CommonInterfaceManager();

    /** Returned when nothing is registered under the id. */
    public static final int NOT_HANDLED = -2;

    private final Map<Integer, CommonInterface> observers = new HashMap<>();

    public synchronized void registStateObserver(int id, CommonInterface observer) {
        observers.put(id, observer);
    }

    public int CommonInterfaceID(int id, int action, CommonInterfaceParams params) {
        CommonInterface observer;
        synchronized (this) {
            observer = observers.get(id);
        }
        return observer == null ? NOT_HANDLED : observer.dispatch(action, params);
    }
}
