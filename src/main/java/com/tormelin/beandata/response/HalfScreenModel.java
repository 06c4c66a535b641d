/*
 * Pairs an Action_20018_Response with an integer style code.
 */
package com.tormelin.beandata.response;

public class HalfScreenModel {
    public Action_20018_Response data;
    public int style;
}
