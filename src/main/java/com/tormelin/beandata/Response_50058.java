/*
 * Plain holder of a canGetRewards flag and a reward string.
 */
package com.tormelin.beandata;

public class Response_50058 {
    public boolean canGetRewards;
    public String rewardString;
}
