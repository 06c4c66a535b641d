/*
 * Single-method contract for handing a map of named trace values onward.
 */
package com.tormelin.monitor_line.data.netWork;

import java.util.Map;

public interface TraceReporter {
    void report(Map<String,Object> objectMap);
}
