/*
 * Describes the device for reporting. init reads maker, model, brand, device id, network type,
 * language, screen size, OS version, UTC offset, CPU type and battery from platform helpers.
 * toJson writes them under keys such as "device1" for brand and "utcoffset", and fromJson restores
 * them from the same keys. rom is set only through fromJson or setRom, never by init.
 */
package app.monitor.model;

import android.app.Application;

import com.tormelin.monitor_line.util.NetworkUtils;
import com.tormelin.monitor_line.util.devices.DeviceUtils;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {
    /**设备生产商*/
    private String manufacturer;

    /**设备rom*/
    private String rom;

    /**设备*/
    private String model;

    /**本应用运行时的设备识别码*/
    private String deviceId;

    private String brand;

    /**当前的网络状态*/
    private String access;

    /**电池*/
    private String battery;

    /**本地区域语言*/
    private String locale;

    /**屏幕高度*/
    private String screenHeight;

    /**屏幕宽度*/
    private String screenWidth;

    /**系统版本号*/
    private String osVersion;

    /**时区*/
    private String utcOffset;

    /**CPU类型*/
    private String cpuType;

    public void init(Application application){
        setManufacturer(DeviceUtils.getManufacturer());
        setModel(DeviceUtils.getModel());
        setBrand(DeviceUtils.getBrand());
        setDeviceId(DeviceUtils.getDeviceId(application));
        setAccess(NetworkUtils.getNetworkType(application));
        // Keeps only the language part of the default locale, such as "en" from en_US.
        setLocale(Locale.getDefault().getLanguage());
        // The array is expected to hold width at index 0 and height at index 1 whenever it is
        // non-empty; an empty array leaves both sizes unset.
        int[] screens = DeviceUtils.getScreenSize(application);
        if(screens.length > 0) {
            // Appending "" turns each number into text, so 1080 becomes "1080".
            setScreenWidth(screens[0] + "");
            setScreenHeight(screens[1] + "");
        }
        // Appending "" converts the returned OS version, and the battery value below, to Strings
        // whatever type the helpers return.
        setOsVersion(DeviceUtils.getOsVersion() + "");
        setUtcOffset(DeviceUtils.getUtcOffset());
        setCpuType(DeviceUtils.getCpuType());
        setBattery(DeviceUtils.getBattery(application) + "");
    }

    /**
     * Keys are read in order, and the first missing one stops the rest. A missing "rom" leaves
     * rom null and reading goes on.
     */
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.length() <= 0){
            return;
        }
        try {
            this.setManufacturer(jsonObject.getString("manufacturer"));
            this.setRom(jsonObject.optString("rom", null));
            this.setModel(jsonObject.getString("model"));
            // Brand is read from "device1", the same key toJson writes it under.
            this.setBrand(jsonObject.getString("device1"));
            this.setDeviceId(jsonObject.getString("deviceId"));
            this.setAccess(jsonObject.getString("access"));
            this.setBattery(jsonObject.getString("battery"));
            this.setLocale(jsonObject.getString("locale"));
            this.setScreenHeight(jsonObject.getString("screenHeight"));
            this.setScreenWidth(jsonObject.getString("screenWidth"));
            this.setOsVersion(jsonObject.getString("osVersion"));
            // The key is all lowercase, "utcoffset", matching toJson.
            this.setUtcOffset(jsonObject.getString("utcoffset"));
            this.setCpuType(jsonObject.getString("cpuType"));
        }catch (Exception e){
        }
    }

    /**
     * Fields that are still null, such as rom after init alone, get no key, because put with null
     * stores nothing. A failure partway returns whatever was filled so far.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manufacturer",this.manufacturer);
            jsonObject.put("rom",this.rom);
            jsonObject.put("model",this.model);
            jsonObject.put("device1",this.brand);
            jsonObject.put("deviceId",this.deviceId);
            jsonObject.put("access",this.access);
            jsonObject.put("battery",this.battery);
            jsonObject.put("locale",this.locale);
            jsonObject.put("screenHeight",this.screenHeight);
            jsonObject.put("screenWidth",this.screenWidth);
            jsonObject.put("osVersion",this.osVersion);
            jsonObject.put("utcoffset",this.utcOffset);
            jsonObject.put("cpuType",this.cpuType);
        }catch (Exception e){
        }
        return jsonObject;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }
}
