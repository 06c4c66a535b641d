/*
 * Captures a device snapshot (hardware, OS, network access, locale, screen size, battery, CPU
 * type, UTC offset and total memory) and converts it to and from JSON. collectInfo reads live
 * values from device, network and memory-monitor helpers. parseJson and toJson share the same
 * keys, including "device1" for the device name and "totalMem" for memory. rom is set only by
 * parseJson or setRom, never by collectInfo.
 */
package app.info;

import android.app.Application;

import com.tormelin.control.start.ApmLineManager;
import com.tormelin.monitor_line.util.NetworkUtils;
import com.tormelin.monitor_line.util.devices.DeviceUtils;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {
    private String access;
    private String battery;
    private String cpuType;
    private String deviceId;
    private String deviceName;
    private String locale;
    private String manufacturer;
    private String model;
    private String osVersion;
    private String rom;
    private String screenHeight;
    private String screenWidth;
    private long totalMemory;
    private String utcOffset;

    /**
     * Every value except totalMemory is stored as a string, so numeric readings such as battery
     * and OS version pass through String.valueOf. Total memory is read through the ApmLineManager
     * singleton's monitor manager.
     */
    public void collectInfo(Application application) {
        this.setManufacturer(DeviceUtils.getManufacturer());
        this.setModel(DeviceUtils.getModel());
        this.setDeviceName(DeviceUtils.getDeviceName());
        this.setDeviceId(DeviceUtils.getDeviceId(application));
        this.setAccess(NetworkUtils.getNetworkAccess(application));
        // Stores only the language code of the default Locale, such as "en" for en_US, without the
        // country.
        this.setLocale(Locale.getDefault().getLanguage());
        int[] screenInfo = DeviceUtils.getScreenSize(application);
        // Width comes from index 0 and height from index 1. An empty array leaves both fields
        // unchanged.
        if (screenInfo.length > 0) {
            this.setScreenWidth(String.valueOf(screenInfo[0]));
            this.setScreenHeight(String.valueOf(screenInfo[1]));
        }
        this.setOsVersion(String.valueOf(DeviceUtils.getOsVersion()));
        this.setUtcOffset(DeviceUtils.getUtcOffset());
        this.setCpuType(DeviceUtils.getCpuType());
        this.setBattery(String.valueOf(DeviceUtils.getBattery(application)));
        this.setTotalMemory(ApmLineManager.getInstance().getMonitorManager().getMemoryMonitor().getTotalMemMbWithApp(application));
    }

    /**
     * Null or empty input changes nothing. A missing "rom" leaves rom null; any other missing key
     * makes getString or getLong throw and the catch swallows it, so the remaining fields keep
     * their old values.
     */
    public void parseJson(JSONObject json) {
        if(json == null || json.length() <= 0) {
            return;
        }
        try {
            this.setManufacturer(json.getString("manufacturer"));
            this.setRom(json.optString("rom", null));
            this.setModel(json.getString("model"));
            // The device name is read from the key "device1", matching what toJson writes.
            this.setDeviceName(json.getString("device1"));
            this.setDeviceId(json.getString("deviceId"));
            this.setAccess(json.getString("access"));
            this.setBattery(json.getString("battery"));
            this.setLocale(json.getString("locale"));
            this.setScreenHeight(json.getString("screenHeight"));
            this.setScreenWidth(json.getString("screenWidth"));
            this.setOsVersion(json.getString("osVersion"));
            this.setUtcOffset(json.getString("utcoffset"));
            this.setCpuType(json.getString("cpuType"));
            this.setTotalMemory(json.getLong("totalMem"));
        } catch (Exception e) {
        }
    }

    /**
     * Keys mirror parseJson. A null string field drops its key, because org.json removes keys put
     * with null. totalMem is always written, and is 0 if it was never set, since it is a primitive
     * long.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manufacturer", this.manufacturer);
            jsonObject.put("rom", this.rom);
            jsonObject.put("model", this.model);
            jsonObject.put("device1", this.deviceName);
            jsonObject.put("deviceId", this.deviceId);
            jsonObject.put("access", this.access);
            jsonObject.put("battery", this.battery);
            jsonObject.put("locale", this.locale);
            jsonObject.put("screenHeight", this.screenHeight);
            jsonObject.put("screenWidth", this.screenWidth);
            jsonObject.put("osVersion", this.osVersion);
            jsonObject.put("utcoffset", this.utcOffset);
            jsonObject.put("cpuType", this.cpuType);
            jsonObject.put("totalMem", this.totalMemory);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void setAccess(String net) {
        this.access = net;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }

}
