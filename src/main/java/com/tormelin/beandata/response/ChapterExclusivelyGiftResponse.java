/*
 * Exclusive gift texts for a chapter, plus the useExclusivelyGift flag.
 */
package com.tormelin.beandata.response;

public class ChapterExclusivelyGiftResponse {
    public String description;
    public String exclusivelyGiftStr;
    public String surplus;
    public boolean useExclusivelyGift;
}
