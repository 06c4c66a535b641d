package com.tormelin.content.response;

import java.util.List;

public class ContentResponse {
    public static class MulityWMLInfo extends com.tormelin.beandata.response.MulityWMLInfo {
    }

    public static class BookInfoDetail {
    }
    public static class PandaChapterInfoForBinary {
    }
    public ContentResponse.BookInfoDetail bookInfoDetail;
    public String errMsg;
    public String normalBaseUrl;
    public java.util.List<Object> pandanotes;
    public int resultState;
    public String vipBaseUrl;
}
