package com.tormelin.beandata.batchchapter;

public class Response_40122 {
}
