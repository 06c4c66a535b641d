package com.tormelin.beandata.response;

public class Response20018Wapper {
}
