package com.tormelin.beandata.note;

import java.util.List;

public class Response_31001 {
    public java.util.List<Object> commentData;
}
