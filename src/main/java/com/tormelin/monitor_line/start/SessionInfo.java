/*
 * Captures per-launch values when init runs: the start time, package and version names, device id
 * and number, and a fresh random session id.
 */
package com.tormelin.monitor_line.start;

import android.app.Application;

import com.tormelin.monitor_line.util.AppUtils;
import com.tormelin.monitor_line.util.Logger;
import com.tormelin.monitor_line.util.devices.DeviceUtils;
import java.util.UUID;

/**
 * 公用配置项
 */
public class SessionInfo {
    private static final String TAG = "APMCommonConfig";
    //超时时间默认30s
    public final static int DEFAULT_TIMEOUT = 30 * 1000;
    //启动时间
    public long startTime;
    //versionName
    private String versionName;
    //packageName
    private String packageName;
    //设备id
    private String deviceId;
    //设备编号
    private String deviceNo;

    /**
     * APM SDK初始化
     *
     * @param application 用来获取上下文
     */
    public void init(Application application) {
        // Wall-clock milliseconds at init, exposed through the public field and through
        // getStartTime.
        startTime = System.currentTimeMillis();

        packageName = AppUtils.getPackageName(application);
        versionName = AppUtils.getVersionName(application);

        deviceId = DeviceUtils.getDeviceId();
        deviceNo = DeviceUtils.getDeviceNo(application);

        // sessionId is static, so each init overwrites one value that all SessionInfo instances
        // share and that can be read without an instance.
        sessionId = UUID.randomUUID().toString();
        Logger.e("sessionId11", "sessionId : " + sessionId);
    }

    public long getStartTime() {
        return startTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public static String sessionId;
}
