package com.tormelin.beandata.base;

public class BaseResponse {
}
