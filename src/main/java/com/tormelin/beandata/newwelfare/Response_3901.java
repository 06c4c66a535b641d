package com.tormelin.beandata.newwelfare;

public class Response_3901 {
}
