/*
 * report accepts a throwable and does nothing with it.
 */
package com.tormelin.commonlib.utils;

public class ErrorReporter {
    public static void report(Throwable throwable) { }
}
