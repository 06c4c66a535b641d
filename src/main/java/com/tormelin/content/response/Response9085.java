package com.tormelin.content.response;

import java.util.List;


public class Response9085 {
    public Object get() { return null; }
    public java.util.List<Object> ResponseObject;
    public int StatusCode;
}
