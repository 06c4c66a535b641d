package com.tormelin.beandata.fans;

public class Response_400141 {
}
