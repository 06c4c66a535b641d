package com.tormelin.beandata.pay;

public class Response_40017 {
}
