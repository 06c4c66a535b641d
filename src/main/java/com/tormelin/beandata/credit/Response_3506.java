package com.tormelin.beandata.credit;

import java.util.List;

public class Response_3506 {
    public static class HighLight {
    }
    public static class LogItem {
    }
    public java.util.List<LogItem> logItems;
}
