package com.tormelin.beandata.sign;

public class Response_10005 {
}
