package com.tormelin.beandata.book;

import java.util.List;

/**
 * The readers' "add chapters" team of a book: who joined (their heads), the author asked, the tip
 * shown and the seconds left until the team's reward is settled.
 */
public class TeamAddMore implements java.io.Serializable {
    public List<HeadImg> headImgList;
    public String teamAddMoreTip;
    public String author;
    /** Seconds left. */
    public long remainingTime;

    public static class HeadImg implements java.io.Serializable {
        public String headImgUrl;
        public String headFrameImg;
    }
}
