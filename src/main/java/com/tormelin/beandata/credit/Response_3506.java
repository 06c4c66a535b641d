package com.tormelin.beandata.credit;

import java.util.ArrayList;
import java.util.List;

public class Response_3506 {
    public static class HighLight {
        /** A text inside the remark that is shown highlighted (as a formatted date). */
        public String lIGHTS;
    }
    public static class LogItem {
        public String imgUrl;
        public String name;
        public String remark;
        public java.util.List<HighLight> remarkHighLight = new ArrayList<>();
        public String btnText;
        public String btnUrl;
    }
    public java.util.List<LogItem> logItems = new ArrayList<>();
}
