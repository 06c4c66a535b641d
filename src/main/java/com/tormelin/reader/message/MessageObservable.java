package com.tormelin.reader.message;

import java.util.Observable;

/**
 * Tells the open chat screens that new messages arrived (e.g. from a push), so they pull them.
 */
public class MessageObservable extends Observable {
    private static final MessageObservable instance = new MessageObservable();

    public static MessageObservable getInstance() {
        return instance;
    }
}
