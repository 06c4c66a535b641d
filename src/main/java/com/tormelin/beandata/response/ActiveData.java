package com.tormelin.beandata.response;

public class ActiveData {
}
