package com.tormelin.commonlib.utils;

import java.util.Map;

public class ShareUtils {
    /** What a third-party login sends: the platform's user id and its access token. */
    public static class LoginInfo {
        public String uid;
        public String token;
    }
    public static ShareUtils.LoginInfo buildLoginInfo(int p0, Map<String,String> p1) {
        LoginInfo info = new LoginInfo();
        if (p1 != null) {
            info.uid = p1.get("uid");
            info.token = p1.get("access_token");
        }
        return info;
    }
    public static void recordPlatform(int p0) { }
    public static int toLoginType(int p0) { return 0; }
}
