package com.tormelin.beandata.response;

public class Response_5210 {
}
