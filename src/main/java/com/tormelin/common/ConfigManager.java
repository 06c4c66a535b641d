package com.tormelin.common;

import com.tormelin.beandata.response.Response_12041;

public class ConfigManager {
    public static Response_12041 d() { return null; }
    public static Response_12041 getInstance() { return null; }
}
