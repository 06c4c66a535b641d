package com.tormelin.commonlib.commonInterface;

/**
 * Argument of a CommonInterfaceManager call: arg is what the action works on (an activity, or a
 * map of values), extra carries the rest (a callback, a string) and takes a result back.
 */
public class CommonInterfaceParams {
    public Object arg;
    public Object extra;
}
