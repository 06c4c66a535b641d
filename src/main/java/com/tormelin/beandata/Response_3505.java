package com.tormelin.beandata;

public class Response_3505 {
}
