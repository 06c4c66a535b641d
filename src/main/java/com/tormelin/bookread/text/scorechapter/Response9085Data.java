package com.tormelin.bookread.text.scorechapter;

import java.util.List;

/**
 * Answer of action 9085 for a chapter: the score the reader gave (text, empty when none), the
 * scores with their tags, whether a comment was left, the chapter-end offer and a pushed book.
 */
public class Response9085Data {
    public String Score;
    public boolean HasComment;
    public List<ScoreChapterData> Tabs;
    public TagChargeInfoDto tagChargeInfo;
    public EndChapterPushDto endChapterPush;
}
