/*
 * Holds remote control thresholds for available memory, process size, CPU usage and thread count,
 * plus target ad states, parsed from JSON with -1 marking every absent or unreadable value.
 * checkAdStatus and checkAdLoadStatus fold each configured threshold against live readings from
 * the ApmLineManager monitor, through resolveStatus, into one combined state. They then compare
 * that state with the configured ad state, with an optional extra gate requiring process PSS to
 * exceed available memory. Until parseJson or a setter gives adStatus or adLoadStatus a value
 * other than -1, the matching check returns -1. toString and getJsonString give the configuration
 * back as JSON text.
 */
package app.info;

import android.text.TextUtils;

import com.tormelin.control.start.ApmLineManager;
import com.tormelin.control.util.ControlLog;

import org.json.JSONObject;

/**
 * 功能解释 ：记录相关数据的管理参数
 */
public class FunctionControl {

    private static final String TAG = "FunctionControlInfo";
    /**
     * Every int field uses -1 for "not configured", and a threshold only takes part in the checks
     * when it is above 0.
     */
    private int adStatus;
    private int availMem;
    private int cpuValue;
    private int isTotalSizeGreaterThanAvailMem;
    private int totalMem;
    private int totalSize;
    private int threadCount;
    private int adLoadStatus;
    private int adLoadInReadStatus;
    /**
     * Set only by parseJson, and only for a non-null, non-empty object.
     */
    private String jsonString;

    public FunctionControl() {
        this.adStatus = -1;
        this.totalSize = -1;
        this.totalMem = -1;
        this.availMem = -1;
        this.cpuValue = -1;
        this.threadCount = -1;
        this.adLoadStatus = -1;
        this.isTotalSizeGreaterThanAvailMem = -1;
        this.adLoadInReadStatus = -1;
        jsonString = null;
    }

    /**
     * Returns -1 for a null object, an empty key, a missing key, or a value getInt rejects; in the
     * last case the exception is printed and swallowed.
     */
    private int readInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Folds one threshold into a running state. The states are -1 for none evaluated yet, 1 when
     * every threshold so far was at or below its live reading, 0 when every one was above, and 2
     * for mixed; 2 is final. A threshold of 0 or less leaves the state unchanged. availMem
     * compares with available memory, totalSize with PSS, cpuValue with CPU usage and threadCount
     * with thread count. Example: totalSize 200 with PSS 250 gives 1; then availMem 500 with 300
     * available turns the state into 2.
     */
    private int resolveStatus(int value, String key, int status) {
        int nowValue;
        if (status == 2) {
            return status;
        }
        if (value <= 0) {
            return status;
        }
        switch (key) {
            case "totalMem":
                nowValue = 4;
                break;
            case "availMem":
                nowValue = 0;
                break;
            case "totalSize":
                nowValue = 1;
                break;
            case "threadCount":
                nowValue = 3;
                break;
            case "cpuValue":
                nowValue = 2;
                break;
            default:
                nowValue = -1;
                break;
        }
        // Each reading is cast to int, which drops any fraction. totalMem and unknown keys fall to
        // the default and compare against 0.
        switch (nowValue) {
            case 0:
                nowValue = (int) ApmLineManager.getInstance().getMonitorManager().getAvailMem();
                ControlLog.logInfo(TAG, "availMem : " + nowValue);
                break;
            case 1:
                nowValue = (int) ApmLineManager.getInstance().getMonitorManager().getPss();
                ControlLog.logInfo(TAG, "totalSize : " + nowValue);
                break;
            case 2:
                nowValue = (int) ApmLineManager.getInstance().getMonitorManager().getCpuUsage();
                ControlLog.logInfo(TAG, "cpuValue : " + nowValue);
                break;
            case 3:
                nowValue = ApmLineManager.getInstance().getMonitorManager().getThreadCount();
                ControlLog.logInfo(TAG, "threadCount : " + nowValue);
                break;
            default:
                nowValue = 0;
                break;
        }
        // Equal counts as reached, so a threshold of 300 with a reading of 300 gives 1.
        if (value <= nowValue) {
            if (status == -1 || status == 1) {
                status = 1;
            } else {
                status = 2;
            }
        } else {
            if (status == -1 || status == 0){
                status = 0;
            } else {
                status = 2;
            }
        }
        return status;
    }

    /**
     * Prefers the raw text last given to parseJson, which keeps keys this class does not read.
     * Otherwise it builds JSON from the fields via toString.
     */
    public String getJsonString() {
        if (TextUtils.isEmpty(jsonString)){
            return this.toString();
        }
        return jsonString;
    }

    /**
     * Every field is overwritten, even on null or empty input, where each becomes -1 through
     * readInt. jsonString keeps its old text in that case.
     */
    public void parseJson(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.length() > 0){
                jsonString = jsonObject.toString();
            }
            this.setTotalSize(readInt(jsonObject, "totalSize"));
            this.setTotalMem(readInt(jsonObject, "totalMem"));
            this.setAvailMem(readInt(jsonObject, "availMem"));
            this.setCpuValue(readInt(jsonObject, "cpuValue"));
            this.setThreadCount(readInt(jsonObject, "threadCount"));
            this.setIsTotalSizeGreaterThanAvailMem(readInt(jsonObject, "isTotalSizeGreaterThanAvailMem"));
            this.setAdStatus(readInt(jsonObject, "adStatus"));
            this.setAdLoadStatus(readInt(jsonObject, "adLoadStatus"));
            this.setAdLoadInReadStatus(readInt(jsonObject, "adLoadInReadStatus"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when adLoadStatus is unset or no rule applies, 0 when the decided state equals
     * adLoadStatus, and 1 when it differs. Example: adLoadStatus 0, every configured threshold
     * reached so the combined state is 1, and the flag is not 1: returns 1.
     */
    public int checkAdLoadStatus() {
        if (adLoadStatus == -1) {
            return -1;
        }
        int nowAdLoadStatus = -1;
        // The folding order does not change the result, because 2 is final and 0 or 1 only survive
        // while every threshold agrees.
        nowAdLoadStatus = resolveStatus(totalSize, "totalSize", nowAdLoadStatus);
        nowAdLoadStatus = resolveStatus(availMem, "availMem", nowAdLoadStatus);
        nowAdLoadStatus = resolveStatus(cpuValue, "cpuValue", nowAdLoadStatus);
        nowAdLoadStatus = resolveStatus(threadCount, "threadCount", nowAdLoadStatus);
        ControlLog.logInfo(TAG, "nowAdLoadStatus : state : " + nowAdLoadStatus + " adStatus : " + adStatus);
        if (nowAdLoadStatus == 0 || 1 == nowAdLoadStatus) {
            // When the flag is 1, a decided state counts only while PSS exceeds available memory;
            // otherwise the result is -1.
            if (1 == isTotalSizeGreaterThanAvailMem) {
                // 当App包大小超过剩余可用内存时，程序响应策略
                if (ApmLineManager.getInstance().getMonitorManager().getPss() >
                        ApmLineManager.getInstance().getMonitorManager().getAvailMem()) {
                    return adLoadStatus != nowAdLoadStatus ? 1 : 0;
                }
                return -1;
            } else {
                return adLoadStatus != nowAdLoadStatus ? 1 : 0;
            }
        } else if (1 == isTotalSizeGreaterThanAvailMem) {
            if (ApmLineManager.getInstance().getMonitorManager().getPss() >
                    ApmLineManager.getInstance().getMonitorManager().getAvailMem()) {
                return adLoadStatus != 1 ? 1 : 0;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Makes the same decision as checkAdLoadStatus but against adStatus. Readings are fetched
     * again here, so the two checks may see different live values.
     */
    public int checkAdStatus() {
        if (adStatus == -1) {
            return -1;
        }
        int nowAdStatus = -1;
        nowAdStatus = resolveStatus(totalSize, "totalSize", nowAdStatus);
        nowAdStatus = resolveStatus(availMem, "availMem", nowAdStatus);
        nowAdStatus = resolveStatus(cpuValue, "cpuValue", nowAdStatus);
        nowAdStatus = resolveStatus(threadCount, "threadCount", nowAdStatus);
        ControlLog.logInfo(TAG, "nowAdStatus : state : " + nowAdStatus + " adStatus : " + adStatus);
        if (nowAdStatus == 0 || 1 == nowAdStatus) {
            if (1 == isTotalSizeGreaterThanAvailMem) {
                // 当App包大小超过剩余可用内存时，程序响应策略
                if (ApmLineManager.getInstance().getMonitorManager().getPss() >
                        ApmLineManager.getInstance().getMonitorManager().getAvailMem()) {
                    return adStatus != nowAdStatus ? 1 : 0;
                }
                return -1;
            } else {
                return adStatus != nowAdStatus ? 1 : 0;
            }
        } else if (1 == isTotalSizeGreaterThanAvailMem) {
            if (ApmLineManager.getInstance().getMonitorManager().getPss() >
                    ApmLineManager.getInstance().getMonitorManager().getAvailMem()) {
                return adStatus != 1 ? 1 : 0;
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Logs live readings rather than the thresholds, and only for metrics whose threshold is above
     * 0. totalMem has no reading here.
     */
    public void logData() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (this.totalSize > 0) {
                jsonObject.put("totalSize", ApmLineManager.getInstance().getMonitorManager().getPss());
            }
            if (availMem > 0) {
                jsonObject.put("availMem", ApmLineManager.getInstance().getMonitorManager().getAvailMem());
            }
            if (cpuValue > 0) {
                jsonObject.put("cpuValue", ApmLineManager.getInstance().getMonitorManager().getCpuUsage());
            }
            if (this.threadCount > 0) {
                jsonObject.put("threadCount", ApmLineManager.getInstance().getMonitorManager().getThreadCount());
            }
            ControlLog.logInfo(TAG, "数据日志为 ："+jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Writes fields that are 0 or more, so -1 values are left out while 0 is kept. Returns an
     * empty string if building fails.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (this.totalSize >= 0) {
                jsonObject.put("totalSize", this.totalSize);
            }
            if (this.totalMem >= 0) {
                jsonObject.put("totalMem", this.totalMem);
            }
            if (this.availMem >= 0) {
                jsonObject.put("availMem", this.availMem);
            }
            if (this.cpuValue >= 0) {
                jsonObject.put("cpuValue", this.cpuValue);
            }
            if (this.threadCount >= 0) {
                jsonObject.put("threadCount", this.threadCount);
            }
            if (this.isTotalSizeGreaterThanAvailMem >= 0) {
                jsonObject.put("isTotalSizeGreaterThanAvailMem", this.isTotalSizeGreaterThanAvailMem);
            }
            if (this.adStatus >= 0) {
                jsonObject.put("adStatus", this.adStatus);
            }
            if (this.adLoadStatus >= 0) {
                jsonObject.put("adLoadStatus", this.adLoadStatus);
            }
            if (this.adLoadInReadStatus >= 0) {
                jsonObject.put("adLoadInReadStatus", this.adLoadInReadStatus);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only when adStatus is exactly 0 and availMem, totalSize, cpuValue, threadCount and the
     * flag are all -1. totalMem, adLoadStatus and adLoadInReadStatus are not checked.
     */
    public boolean isEmpty() {
        return adStatus == 0 &&
                -1 == availMem &&
                -1 == totalSize &&
                -1 == cpuValue &&
                -1 == threadCount &&
                -1 == isTotalSizeGreaterThanAvailMem;
    }

    /**
     * 功能解释 ：是否有广告状态
     */
    public boolean hasAdStatus() {
        return -1 != adStatus;
    }

    /**
     * adLoadInReadStatus is only stored and serialized; neither check reads it.
     */
    public void setAdLoadInReadStatus(int adLoadInReadStatus) {
        this.adLoadInReadStatus = adLoadInReadStatus;
    }

    public void setAdLoadStatus(int adLoadStatus) {
        this.adLoadStatus = adLoadStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setAvailMem(int availMem) {
        this.availMem = availMem;
    }

    public void setCpuValue(int cpuValue) {
        this.cpuValue = cpuValue;
    }

    public void setIsTotalSizeGreaterThanAvailMem(int isTotalSizeGreaterThanAvailMem) {
        this.isTotalSizeGreaterThanAvailMem = isTotalSizeGreaterThanAvailMem;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setTotalMem(int totalMem) {
        this.totalMem = totalMem;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
