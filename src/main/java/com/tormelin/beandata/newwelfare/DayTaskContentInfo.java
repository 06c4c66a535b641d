/*
 * One day task: its integer id and an integer showType code.
 */
package com.tormelin.beandata.newwelfare;

public class DayTaskContentInfo {
    public int id;
    public int showType;
}
