package com.tormelin.beandata.response;

public class Response_200181 {
    public static class ImageUrl {
    }
    public String SignExplain;
    public String btnName;
    public String imgUrl;
    public String link;
    public String title;
}
