/*
 * Carries a single boolean, hasLottery, and nothing else.
 */
package com.tormelin.beandata.credit;

public class DateInfo {
    public boolean hasLottery;
}
