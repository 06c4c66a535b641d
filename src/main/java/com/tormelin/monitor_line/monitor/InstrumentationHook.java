package com.tormelin.monitor_line.monitor;

import android.app.Instrumentation;

/**
 * The Instrumentation the monitor can put in place of the system's to watch activity launches;
 * it changes nothing of the launches themselves.
 */
public class InstrumentationHook extends Instrumentation {
}
