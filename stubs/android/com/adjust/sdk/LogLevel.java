// Stand-in for the Adjust SDK (com.adjust.sdk, not served by the registry): log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
