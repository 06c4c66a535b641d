package com.tormelin.beandata.language;

public class Response_1301 {
}
