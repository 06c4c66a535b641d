/*
 * Builds the session identity sent with monitoring data: a new random UUID session id plus app and
 * device info initialised from the Application. Callers chain the with* setters to override app
 * fields, then call toJson to get one object that combines all three.
 */
package com.tormelin.monitor_line.start;

import android.app.Application;

import com.tormelin.monitor_line.util.Logger;

import java.util.UUID;

import app.monitor.model.AppInfo;
import app.monitor.model.DeviceInfo;

import org.json.JSONObject;

public class MonitorConfigBuilder {

    public final static String START_TYPE = "start";
    public final static String COLLECT_TYPE = "collect";

    /**
     * The with* setters and getAppInfo share this one instance, so changes show up in the next
     * toJson.
     */
    private AppInfo appInfo = new AppInfo();

    private DeviceInfo sysInfo = new DeviceInfo();

    private String sessionId;

    public MonitorConfigBuilder(Application application) {
        this.sessionId = UUID.randomUUID().toString();
        appInfo.init(application);
        sysInfo.init(application);
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sessionId",sessionId);
            jsonObject.put("sys", sysInfo.toJson());
            jsonObject.put("app", appInfo.toJson());
            // The object holds the sessionId string, sys from DeviceInfo and app from AppInfo; the
            // string form is built only for the debug log.
            String sessionData = jsonObject.toString();
            Logger.d(MonitorConfigBuilder.class, "当前数据为：" + sessionData);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building is printed and null is returned, so callers must handle
        // null.
        return null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public DeviceInfo getSysInfo() {
        return sysInfo;
    }

    /**
     * Each with* method stores its argument in the AppInfo field that matches the parameter name.
     * For example, withChannel sets the channel.
     */
    public MonitorConfigBuilder withAppId(String appId) {
        this.appInfo.setAppId(appId);
        // Returning this lets calls chain, as in new
        // MonitorConfigBuilder(app).withAppId(id).withChannel(ch).
        return this;
    }

    public MonitorConfigBuilder withChannel(String channel) {
        this.appInfo.setChannel(channel);
        return this;
    }

    public MonitorConfigBuilder withCoreVersion(String coreVersion) {
        this.appInfo.setCoreVersion(coreVersion);
        return this;
    }

    public MonitorConfigBuilder withLanguage(String language) {
        this.appInfo.setLanguage(language);
        return this;
    }

    public MonitorConfigBuilder withAppName(String appName) {
        this.appInfo.setAppName(appName);
        return this;
    }

    public MonitorConfigBuilder withUserId(String userId) {
        this.appInfo.setUserId(userId);
        return this;
    }
}
