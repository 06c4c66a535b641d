/*
 * Takes a pay type and does nothing with it.
 */
package com.tormelin.commonlib.utils;

public class PaySourceRecorder {
    public static void recordPayType(int payType) { }
}
