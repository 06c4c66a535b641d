package com.tormelin.beandata.sign;

import java.util.List;

public class Response_10005 {
    public static class GiftItem {
    }
    public List<Response_10005.GiftItem> gifts;
    public int total;
}
