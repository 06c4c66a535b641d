package com.tormelin.component.core.service;

import java.util.HashMap;

import java.util.Map;

import java.util.ArrayList;

import android.app.Application;
import com.alibaba.fastjson.JSONObject;

public class AnalyticsSaService {
    public void ensureProperties() { }
    public void initSa(Application p0) { }
    public void reportAppClientBiz(String p0, String p1, String p2, String p3, String p4, HashMap<String,Object> p5) { }
    public void reportCDClick(String p0) { }
    public void reportCDClickPosition(long p0) { }
    public void reportCDExposure(String p0, ArrayList<String> p1) { }
    public void reportCDExposure(long p0, ArrayList<String> p1) { }
    public void reportCDTiming(long p0, int p1, long p2, HashMap p3) { }
    public void reportEvent(String p0, JSONObject p1) { }
    public void reportEvent(String p0, Map<String,Object> p1) { }
    public void reportInstallation() { }
    public void reportLaunch() { }
    public void reportLogin(String p0) { }
    public void reportUpgrade(String p0, String p1, String p2, String p3) { }
    public void setAutoTrackEventType(int p0) { }
    public void setEnableLog(boolean p0) { }
    public void setServerUrl(String p0) { }
}
