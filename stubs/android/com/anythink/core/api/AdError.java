/*
 * Stand-in for TopOn's (AnyThink) AdError: the error code (a string), description and full text.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String fullErrorInfo;

    public AdError(String code, String desc, String fullErrorInfo) {
        this.code = code;
        this.desc = desc;
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
