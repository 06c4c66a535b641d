package com.tormelin.monitor_line.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.monitor.model.TypedMessage;

/**
 * The batch of measurements waiting for upload, in memory: each one a TypedMessage with its kind
 * (type), its JSON (data) and a rising id (code). The oldest are dropped beyond MAX_EVENTS.
 */
public class EventStore {
    public static final int MAX_EVENTS = 500;

    private final List<TypedMessage> events = new ArrayList<>();
    private int nextId = 1;

    public synchronized void init() {
        events.clear();
    }

    /** Keeps one measurement: its kind and its JSON. */
    public synchronized void add(String type, String json) {
        TypedMessage message = new TypedMessage();
        message.setType(type);
        message.setData(json);
        message.setCode(nextId++);
        events.add(message);
        while (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }

    /** A copy of the waiting measurements, oldest first. */
    public synchronized List<TypedMessage> queryEvents() {
        return new ArrayList<>(events);
    }

    public List<TypedMessage> getEvents() {
        return queryEvents();
    }

    public List<TypedMessage> getRecords() {
        return queryEvents();
    }

    /** Drops the measurements up to and including this id; returns how many were dropped. */
    public synchronized int deleteUpTo(int id) {
        int count = 0;
        for (Iterator<TypedMessage> it = events.iterator(); it.hasNext(); ) {
            if (it.next().getCode() <= id) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    /** Drops every waiting measurement. */
    public synchronized void cleanEvents() {
        events.clear();
    }

    public void flush() {
        cleanEvents();
    }
}
