package com.tormelin.beandata.response;

import java.util.List;

public class Response_20002_AdReadMode {
    public java.util.List<Object> unitIds;
}
