/*
 * Carries two flags, isShow and hasAppEvaluate, and nothing else.
 */
package com.tormelin.beandata.score;

public class Response_10008 {
    public boolean hasAppEvaluate;
    public boolean isShow;
}
