/*
 * Plain data holder with two fields: a long interval and an int watchNum.
 */
package com.tormelin.beandata;

public class CoolConfig {
    public long interval;
    public int watchNum;
}
