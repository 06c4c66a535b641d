package com.tormelin.beandata.read;

public class Response_500431 {
    public static class ReadTimeTask {
        public int taskId;
        /** Minutes of reading the task asks for. */
        public int readMin;
        /** Points the task gives. */
        public int getPoint;
    }
    public static class ReturnPush {
        public boolean isShow;
    }
    public ReturnPush returnPush;
}
