package com.tormelin.beandata.bookstore;

public class Response140 {
}
