/*
 * Collects app and device information from the Application at construction and serializes both
 * into the common parameters JSON that ApmLineManager hands out. The fluent setters overwrite
 * AppInfo fields before buildParams runs.
 */
package com.tormelin.control.start;

import android.app.Application;

import com.tormelin.control.util.ControlLog;

import org.json.JSONObject;

import app.info.AppInfo;
import app.info.DeviceInfo;

public class CommonParams {
    private AppInfo appInfo = new AppInfo();
    private DeviceInfo sysInfo = new DeviceInfo();

    public CommonParams(Application application) {
        appInfo.loadFromApplication(application);
        sysInfo.collectInfo(application);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getSysInfo() {
        return sysInfo;
    }

    /**
     * Each setter here stores its value through the AppInfo setter it calls, not the one its own
     * name suggests; this one calls setAppId. All six return this, so calls can be chained.
     */
    public CommonParams setChannel(String channel) {
        appInfo.setAppId(channel);
        return this;
    }

    public CommonParams setVersion(String version) {
        appInfo.setChannel(version);
        return this;
    }

    public CommonParams setImei(String imei) {
        appInfo.setCoreVersion(imei);
        return this;
    }

    public CommonParams setUserId(String userId) {
        appInfo.setLanguage(userId);
        return this;
    }

    public CommonParams setSource(String source) {
        appInfo.setAppName(source);
        return this;
    }

    public CommonParams setPackageName(String packageName) {
        appInfo.setUserId(packageName);
        return this;
    }


    /**
     * Produces an object with the keys sys and app and logs it. On any exception it prints the
     * stack trace and returns null.
     */
    public JSONObject buildParams() {
        try {
            JSONObject commonParams = new JSONObject();
            commonParams.put("sys", sysInfo.toJson());
            commonParams.put("app", appInfo.toJson());
            ControlLog.logWithClassTag(CommonParams.class, "公共参数为 : " + commonParams.toString());
            return commonParams;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
