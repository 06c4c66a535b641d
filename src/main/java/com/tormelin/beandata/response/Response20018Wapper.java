package com.tormelin.beandata.response;

import java.util.List;

public class Response20018Wapper {
    public java.util.List<Object> ResponseObject;
}
