package com.tormelin.commonlib.ndaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The handler an action reports back through (messages on the main thread).
 */
public class NdActionHandler extends Handler {

    public NdActionHandler() {
        super(Looper.getMainLooper());
    }

    public static ActionDispatcher with(Context context) {
        return ActionDispatcher.with(context);
    }

    public static ActionDispatcher from(Context context) {
        return ActionDispatcher.with(context);
    }
}
