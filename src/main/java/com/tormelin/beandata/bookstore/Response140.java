package com.tormelin.beandata.bookstore;

public class Response140 {
    public static class ChannelDto {
    }
}
