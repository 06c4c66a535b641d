package com.tormelin.beandata.language;

import java.util.List;

public class Response_1301 {
    public static class LangInfo {
    }
    public java.util.List<Response_1301.LangInfo> langInfoList;
}
