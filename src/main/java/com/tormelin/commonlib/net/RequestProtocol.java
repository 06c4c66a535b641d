package com.tormelin.commonlib.net;

/**
 * URLs of the requests that go to a path of the host rather than to an action id. They are built
 * by init once AppConfig knows the host, and are also used as those requests' tags.
 */
public class RequestProtocol {
    public static String USER_INFO_PROTOCOL;
    public static String USER_INFO_UPDATE_PROTOCOL;
    public static String getSignListProtocol;
    public static String signInProtocol;

    public static void init(String host) {
        String base = host == null ? "" : (host.endsWith("/") ? host.substring(0, host.length() - 1) : host);
        USER_INFO_PROTOCOL = base + "/user/info";
        USER_INFO_UPDATE_PROTOCOL = base + "/user/update";
        getSignListProtocol = base + "/sign/list";
        signInProtocol = base + "/sign/in";
    }
}
