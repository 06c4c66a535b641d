/*
 * One problem entry: its name and whether it shows a red notice.
 */
package com.tormelin.beandata.message;

public class HotProblemRepInfo {
    public boolean isRedNotice;
    public String name;
}
