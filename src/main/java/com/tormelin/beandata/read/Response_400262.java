package com.tormelin.beandata.read;

public class Response_400262 {
}
