/*
 * Wraps a single DayTaskContentInfo, which carries an id and a showType.
 */
package com.tormelin.beandata.newwelfare;

public class Response_3903 {
    public DayTaskContentInfo dayTaskContent;
}
