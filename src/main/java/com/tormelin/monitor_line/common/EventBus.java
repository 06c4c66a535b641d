/*
 * One process-wide bus keeps a subscriber list for each event name. Register adds to these lists,
 * unregister takes a subscriber out of every list, and post reads them without locking.
 */
package com.tormelin.monitor_line.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process events by name (activity lifecycle steps, metric updates): post delivers to every
 * subscriber registered for the name, on the posting thread.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Map<String, List<MonitorLifecycle>> subscribers = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(MonitorLifecycle subscriber, String... eventNames) {
        if (subscriber == null || eventNames == null) {
            return;
        }
        for (String name : eventNames) {
            // computeIfAbsent creates each name's list once even when registers run at the same
            // time. Copy-on-write lists let post iterate while others change them. A null name
            // throws, since ConcurrentHashMap takes no null keys.
            List<MonitorLifecycle> list = subscribers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
            // A subscriber registered twice for one name still gets each event only once.
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }

    public void unregister(MonitorLifecycle subscriber) {
        for (List<MonitorLifecycle> list : subscribers.values()) {
            list.remove(subscriber);
        }
    }

    public void post(String eventName, Object param1, Object param2) {
        List<MonitorLifecycle> list = subscribers.get(eventName);
        if (list == null) {
            return;
        }
        // If a subscriber throws, the later ones miss the event and the exception reaches the
        // poster.
        for (MonitorLifecycle subscriber : list) {
            subscriber.onEvent(eventName, param1, param2);
        }
    }
}
