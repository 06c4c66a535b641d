/*
 * Holds a task's integer id and its hasGetReward flag.
 */
package com.tormelin.beandata.credit;

public class JiFenTaskItem {
    public boolean hasGetReward;
    public int id;
}
