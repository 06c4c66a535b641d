/*
 * Holds application metadata as strings and moves it between three forms: values read from the
 * running Application via AppUtils, a JSONObject built by toJson, and a JSONObject read back by
 * applyJson. toJson and applyJson use the same key names, so feeding a toJson result with no null
 * fields to applyJson restores every field. isBackground, messageType, npthVersion and npthName
 * start with default values, and the other fields start null until they are loaded or set.
 */
package app.info;

import android.app.Application;

import com.tormelin.monitor_line.util.AppUtils;

import org.json.JSONObject;

/**
 * @description: 应用信息
 */
public class AppInfo {

    private String appName;
    private String appVersion;
    private String versionCode;
    private String packageName;
    private String processName;
    private String channel;
    private String coreVersion;
    private String appId;
    private String isBackground = "0";
    private String messageType = "4";
    private String userId;
    private String npthVersion = "0.0.2";
    private String npthName = "APMLine";

    /**
     * Puts every field under its key. org.json removes a key that is put with a null value, so
     * unset fields are absent from the result rather than stored as null. Any exception is
     * swallowed, and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("corever", this.coreVersion);
            jsonObject.put("name", this.appName);
            jsonObject.put("version", this.appVersion);
            jsonObject.put("versionCode", this.versionCode);
            jsonObject.put("npthVersion", this.npthVersion);
            jsonObject.put("npthName", this.npthName);
            jsonObject.put("channel", this.channel);
            jsonObject.put("processName", this.processName);
            jsonObject.put("pkgName", this.packageName);
            jsonObject.put("language", this.language);
            jsonObject.put("appId", this.appId);
            jsonObject.put("isBackground", this.isBackground);
            jsonObject.put("userId", this.userId);
            jsonObject.put("mt", this.messageType);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Fills only version name, version code, package, process and app name. appId, channel,
     * coreVersion, language, userId and the defaulted fields keep their current values.
     */
    public void loadFromApplication(Application application){
        this.setVersion(AppUtils.getVersionName(application));
        this.setVersionCode(AppUtils.getVersionCode(application));
        this.setPackageName(AppUtils.getPackageName(application));
        this.setProcessName(AppUtils.getProcessName(application));
        this.setAppName(String.valueOf(AppUtils.getAppName(application)));
    }

    /**
     * Null or empty JSON changes nothing. Keys are read in the order below, and getString throws
     * on the first missing one. The catch swallows that exception, so fields read before the
     * missing key are updated and all later fields keep their old values.
     */
    public void applyJson(JSONObject json) {
        if (json != null && json.length() > 0) {
            try {
                this.setCoreVersion(json.getString("corever"));
                this.setAppName(json.getString("name"));
                this.setVersion(json.getString("version"));
                this.setVersionCode(json.getString("versionCode"));
                this.setNpthVersion(json.getString("npthVersion"));
                this.setNpthName(json.getString("npthName"));
                this.setChannel(json.getString("channel"));
                this.setProcessName(json.getString("processName"));
                this.setPackageName(json.getString("pkgName"));
                this.setLanguage(json.getString("language"));
                this.setAppId(json.getString("appId"));
                this.setIsBackground(json.getString("isBackground"));
                this.setUserId(json.getString("userId"));
                this.setMessageType(json.getString("mt"));
            } catch (Exception e) {
            }
        }
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The version accessors map to the appVersion field, which is serialized under the key
     * "version".
     */
    public void setVersion(String version) {
        this.appVersion = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCoreVersion() {
        return coreVersion;
    }

    public String getIsBackground() {
        return isBackground;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getAppName() {
        return appName;
    }

    public String getNpthName() {
        return npthName;
    }

    public String getNpthVersion() {
        return npthVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return appVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCoreVersion(String coreVersion) {
        this.coreVersion = coreVersion;
    }

    public void setIsBackground(String isBackground) {
        this.isBackground = isBackground;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNpthName(String npthName) {
        this.npthName = npthName;
    }

    public void setNpthVersion(String npthVersion) {
        this.npthVersion = npthVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Declared after the accessors but used like the other fields: it is serialized as "language"
     * and filled by applyJson or setLanguage.
     */
    private String language;


}
