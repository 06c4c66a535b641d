/*
 * Gives 0 as the default pay type.
 */
package com.tormelin.commonlib.utils;

public class PayTypeUtil {
    public static int getDefaultPayType() { return 0; }
}
