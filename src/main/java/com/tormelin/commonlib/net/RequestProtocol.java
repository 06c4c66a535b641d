package com.tormelin.commonlib.net;

public class RequestProtocol {
    public static String USER_INFO_PROTOCOL;
    public static String USER_INFO_UPDATE_PROTOCOL;
    public static String getSignListProtocol;
    public static String signInProtocol;
}
