/*
 * One static boolean flag shared by all code in the process, false until set.
 */
package com.tormelin.commonlib.common;

public class AppState {
    public static boolean active;
}
