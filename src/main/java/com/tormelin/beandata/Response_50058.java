package com.tormelin.beandata;

public class Response_50058 {
}
