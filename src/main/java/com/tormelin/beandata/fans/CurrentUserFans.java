/*
 * The current user's fans entry: rank, nick, head image, level image, fans value and next level
 * text.
 */
package com.tormelin.beandata.fans;

public class CurrentUserFans {
    public String fansLevelImg;
    public String fansValue;
    public String headImg;
    public String nextLevelInfo;
    public String nick;
    public int rank;
}
