/*
 * Collects app identity for reporting. init fills version, package, process and app name from the
 * running Application. toJson writes all fourteen fields under short keys such as "corever",
 * "name", "version" and "mt", and fromJson reads those same keys back. Fields that no call has set
 * keep their defaults or stay null.
 */
package app.monitor.model;

import android.app.Application;

import com.tormelin.monitor_line.util.AppUtils;

import org.json.JSONObject;

public class AppInfo {
    /**NPTH SDK的版本号*/
    private String npthVersion = "0.0.2";
    /**
     * This name and npthVersion above are written by toJson exactly as initialised, unless
     * fromJson or a setter replaces them.
     */
    private String npthName = "APMLine";

    private String coreVersion;

    private String appId;

    private String appName;

    private String channel;

    private String versionName;

    private String versionCode;

    private String processName;

    private String pkgName;

    private String language;

    /**
     * Defaults to "0", and monitorType below defaults to "4"; both are sent as these strings until
     * something overwrites them.
     */
    private String isBackground = "0";

    private String userId;

    private String monitorType = "4";

    /**
     * Sets only five fields. coreVersion, appId, channel, language and userId stay null unless
     * they are set elsewhere, so toJson leaves out their keys.
     */
    public void init(Application application){
        setVersionName(AppUtils.getVersionName(application));
        setVersionCode(AppUtils.getVersionCode(application));
        setPkgName(AppUtils.getPackageName(application));
        setProcessName(AppUtils.getProcessName(application));
        // Appending "" turns the returned value into a String, so a null name becomes the text
        // "null".
        setAppName(AppUtils.getAppName(application) + "");
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * put with a null value stores no key, so any field that is still null is absent from the
     * result. Because of the catch, a failure partway returns the object filled up to that point.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("corever",this.coreVersion);
            jsonObject.put("name",this.appName);
            jsonObject.put("version",this.versionName);
            jsonObject.put("versionCode",this.versionCode);
            jsonObject.put("npthVersion",this.npthVersion);
            jsonObject.put("npthName",this.npthName);
            jsonObject.put("channel",this.channel);
            jsonObject.put("processName",this.processName);
            jsonObject.put("pkgName",this.pkgName);
            jsonObject.put("language",this.language);
            jsonObject.put("appId",this.appId);
            jsonObject.put("isBackground",this.isBackground);
            jsonObject.put("userId",this.userId);
            jsonObject.put("mt",this.monitorType);
        }catch (Exception e){

        }
        return jsonObject;
    }

    public void fromJson(JSONObject jsonObject){
        // A null or empty object changes nothing.
        if(jsonObject == null || jsonObject.length() <= 0){
            return;
        }
        try {
            // getString throws on the first missing key, and the catch leaves that field and every
            // later one at its old value. For example, an object from toJson made before
            // coreVersion was set has no "corever" key, so nothing here is read.
            this.setCoreVersion(jsonObject.getString("corever"));
            this.setAppName(jsonObject.getString("name"));
            this.setVersionName(jsonObject.getString("version"));
            this.setVersionCode(jsonObject.getString("versionCode"));
            this.setNpthVersion(jsonObject.getString("npthVersion"));
            this.setNpthName(jsonObject.getString("npthName"));
            this.setChannel(jsonObject.getString("channel"));
            this.setProcessName(jsonObject.getString("processName"));
            this.setPkgName(jsonObject.getString("pkgName"));
            this.setLanguage(jsonObject.getString("language"));
            this.setAppId(jsonObject.getString("appId"));
            this.setIsBackground(jsonObject.getString("isBackground"));
            this.setUserId(jsonObject.getString("userId"));
            this.setMonitorType(jsonObject.getString("mt"));
        }catch (Exception e){

        }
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

    public String getMonitorType() {
        return monitorType;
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

    public String getPkgName() {
        return pkgName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionName() {
        return versionName;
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

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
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

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
