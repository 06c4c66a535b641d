/*
 * Plain holder of a single long field, nextUpdateTimeSpan, with no behaviour.
 */
package com.tormelin.beandata.base;

public class CacheTimeData {
    public long nextUpdateTimeSpan;
}
