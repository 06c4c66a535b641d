package com.tormelin.beandata.gift;

public class Response_400101 {
}
