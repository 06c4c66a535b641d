package com.tormelin.commonlib.utils;

import java.util.Map;

public class ShareUtils {
    /** What a third-party login sends: the platform's user id and its access token. */
    public static class LoginInfo {
        public String uid;
        public String token;
    }
    public static ShareUtils.LoginInfo buildLoginInfo(int media, Map<String,String> data) {
        LoginInfo info = new LoginInfo();
        if (data != null) {
            info.uid = data.get("uid");
            info.token = data.get("access_token");
        }
        return info;
    }
    public static void recordPlatform(int platform) { }
    public static int toLoginType(int media) { return 0; }
}
