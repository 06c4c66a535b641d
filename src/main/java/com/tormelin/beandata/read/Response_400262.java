/*
 * Holds a showType code and a JiFenInfo block with title, subtitle, addReward text and link.
 */
package com.tormelin.beandata.read;

public class Response_400262 {
    public static class JiFenInfo {
        public String title;
        public String subTitle;
        public String addReward;
        public String link;
    }
    public JiFenInfo jiFenInfo;
    public int showType;
}
