/*
 * One user entry: a head image and a nick.
 */
package com.tormelin.beandata.readend;

public class TodayBookUserReward {
    public String headImg;
    public String nick;
}
