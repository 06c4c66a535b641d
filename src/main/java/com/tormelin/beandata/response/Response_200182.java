package com.tormelin.beandata.response;

public class Response_200182 {
}
