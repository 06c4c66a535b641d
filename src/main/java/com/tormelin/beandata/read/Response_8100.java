package com.tormelin.beandata.read;

/**
 * Translation error report (action 8100).
 */
public class Response_8100 {
    /** A kind of translation error the reader can report: its id and the name shown. */
    public static class ErrorType {
        public int id;
        public String name;
    }
}
