package com.tormelin.beandata.list;

public class ListBookData {
    public String bookId;
    public String href;
    public String trackPosition;
}
