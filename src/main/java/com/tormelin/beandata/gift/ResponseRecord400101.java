package com.tormelin.beandata.gift;

public class ResponseRecord400101 {
}
