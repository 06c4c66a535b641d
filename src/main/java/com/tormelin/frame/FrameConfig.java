/*
 * A process-wide debug switch, false until some code sets it.
 */
package com.tormelin.frame;

public class FrameConfig {
    public static boolean debug;
}
