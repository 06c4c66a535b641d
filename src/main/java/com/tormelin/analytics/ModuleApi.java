package com.tormelin.analytics;

/**
 * Marker of a module's public contract (the analytics senders and the reporting module).
 */
public interface ModuleApi {
}
