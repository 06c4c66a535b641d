package com.tormelin.reader.net.response;

/**
 * Action 3512: the result of a lottery draw: the prize won (its id among the wheel's items), its
 * text, and the links to the award log and to where the prize is used.
 */
public class Response_3512 {
    public int id;
    public String rewardString;
    public String awardLogLink;
    public String gotoLink;
}
