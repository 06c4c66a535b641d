/*
 * Plain fields: a discount string and two flags, hasBatchDown and hasScreenReward.
 */
package com.tormelin.content.response;

public class Response_80009 {
    public String disCount;
    public boolean hasBatchDown;
    public boolean hasScreenReward;
}
