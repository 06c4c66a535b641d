package com.dravavo.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ad sessions of the process. Lists handed out are copies, so a session may end while they
 * are walked.
 */
public class AdSessionRegistry {
    private static final AdSessionRegistry instance = new AdSessionRegistry();
    private final List<AdSession> sessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public synchronized Collection<AdSession> getAllSessions() {
        return new ArrayList<>(sessions);
    }

    /** The sessions whose ad has started. */
    public synchronized Collection<AdSession> getActiveSessions() {
        List<AdSession> active = new ArrayList<>();
        for (AdSession session : sessions) {
            if (session.isStarted()) {
                active.add(session);
            }
        }
        return active;
    }
}
