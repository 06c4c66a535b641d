/*
 * Receives the JSON string that FunctionReduceControl builds for each rule hit.
 */
package com.tormelin.control.function;

public interface RuleCallback {
    void onResult(String rule);
}
