package com.tormelin.beandata.read;

public class Response_500431 {
}
