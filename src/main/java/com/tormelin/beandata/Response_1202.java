package com.tormelin.beandata;

public class Response_1202 {
}
