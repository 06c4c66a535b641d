package com.tormelin.beandata.readend;

public class Response145 {
    public static class EndChapterBookInfoDto {
    }
    public String changeBook;
    public String channel;
    public int schemeId;
}
