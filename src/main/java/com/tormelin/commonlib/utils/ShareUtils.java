package com.tormelin.commonlib.utils;

import java.util.Map;

public class ShareUtils {
    public static class LoginInfo {
    }
    public static ShareUtils.LoginInfo buildLoginInfo(int p0, Map<String,String> p1) { return null; }
    public static void recordPlatform(int p0) { }
    public static int toLoginType(int p0) { return 0; }
}
