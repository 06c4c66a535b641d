/*
 * Holds one shared Handler in a static field, null until assigned.
 */
package com.tormelin.frame;

import android.os.Handler;

public class FrameContext {
    public static Handler mainHandler;
}
