/*
 * One task entry: id, getJiFen, and flags hasFinished, hasGetReward, needValue and showGet.
 */
package com.tormelin.beandata.response;

public class Video3TaskDetail {
    public int getJiFen;
    public boolean hasFinished;
    public boolean hasGetReward;
    public int id;
    public boolean needValue;
    public boolean showGet;
}
