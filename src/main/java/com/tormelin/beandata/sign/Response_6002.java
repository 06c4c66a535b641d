package com.tormelin.beandata.sign;

import java.util.List;

public class Response_6002 {
    public static class SignItem {
    }
    public boolean hasSigned;
    public java.util.List<Object> items;
}
