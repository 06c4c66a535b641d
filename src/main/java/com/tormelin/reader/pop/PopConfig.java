package com.tormelin.reader.pop;

/**
 * Start-up pop-ups: whether they may show at all, and whether this run has started them (they
 * are asked for once per process).
 */
public class PopConfig {
    public static boolean popEnabled = true;
    public static boolean popStarted = false;
}
