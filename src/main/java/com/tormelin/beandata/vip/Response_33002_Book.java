package com.tormelin.beandata.vip;

public class Response_33002_Book {
    public String bookId;
    public int canReceive;
}
