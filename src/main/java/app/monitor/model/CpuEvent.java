/*
 * Carries one CPU sample for a page and, optionally, a method. toString serializes it with the
 * shared session id and the fixed type "app_cpu", and fromJson reads that same layout back.
 * Numbers travel as strings in the JSON: they are written with String.valueOf and parsed back with
 * Float.valueOf or Integer.valueOf. reset clears only the page and method names, so the readings
 * stay until the next sample overwrites them.
 */
package app.monitor.model;

import android.text.TextUtils;

import com.tormelin.monitor_line.start.SessionInfo;

import org.json.JSONObject;

public class CpuEvent {

    /**会话Id*/
    private String sessionId;

    /**事件类型，type取值：app_cpu*/
    private String type;

    /**时间戳*/
    private long timeStamp;

    /**页面名称*/
    private String pageName;

    /**方法名*/
    private String methodName;

    /**当前CPU占用率*/
    private float cpuValue;

    /**当前CPU速度*/
    private float cpuSpeed;

    /**当前CPU频率*/
    private int cpuHz;

    /**当前CPU最大频率*/
    private int cpuMaxHz;

    /**当前CPU最小频率*/
    private int cpuMinHz;

    /**
     * Blanks the names only; timeStamp, sessionId and all CPU readings keep their values.
     */
    public void reset(){
        this.pageName = "";
        this.methodName = "";
    }

    public void fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key except methodName is required, in this order. The first missing key or
            // unparsable number throws and is swallowed, and the remaining fields are left as they
            // were.
            setSessionId(jsonObject.getString("sessionId"));
            setType(jsonObject.getString("type"));
            setTimeStamp(jsonObject.getLong("timeStamp"));
            setPageName(jsonObject.getString("pageName"));
            if(jsonObject.has("methodName")) {
                setMethodName(jsonObject.getString("methodName"));
            }
            // These values are strings, so parsing them mirrors what toString writes: 12.5f goes
            // out as "12.5" and Float.valueOf("12.5") gives it back. A string such as "1.5" under
            // cpuHz fails Integer.valueOf.
            setCpuValue(Float.valueOf(jsonObject.getString("cpuValue")));
            setCpuSpeed(Float.valueOf(jsonObject.getString("cpuSpeed")));
            setCpuHz(Integer.valueOf(jsonObject.getString("cpuHz")));
            setCpuMinHz(Integer.valueOf(jsonObject.getString("cpuMinHz")));
            setCpuMaxHz(Integer.valueOf(jsonObject.getString("cpuMaxHz")));
        }catch (Exception e){
        }

    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            // The session id comes from SessionInfo, not from this object's sessionId field, and
            // the type is always "app_cpu"; getSessionId and getType return only what fromJson
            // set.
            jsonObject.put("sessionId",SessionInfo.sessionId);
            jsonObject.put("type","app_cpu");
            jsonObject.put("timeStamp",this.timeStamp);
            // Null or empty names are written as "" so that both keys are always present.
            jsonObject.put("pageName",TextUtils.isEmpty(this.pageName) ? "" : this.pageName);
            jsonObject.put("methodName", TextUtils.isEmpty(this.methodName) ? "" : this.methodName);
            jsonObject.put("cpuValue",String.valueOf(this.cpuValue));
            jsonObject.put("cpuSpeed",String.valueOf(this.cpuSpeed));
            jsonObject.put("cpuHz",String.valueOf(this.cpuHz));
            jsonObject.put("cpuMaxHz",String.valueOf(this.cpuMaxHz));
            jsonObject.put("cpuMinHz",String.valueOf(this.cpuMinHz));

            s = jsonObject.toString();
        }catch (Exception e){}
        return s;
    }

    public int getCpuHz() {
        return cpuHz;
    }

    public int getCpuMaxHz() {
        return cpuMaxHz;
    }

    public int getCpuMinHz() {
        return cpuMinHz;
    }

    public float getCpuSpeed() {
        return cpuSpeed;
    }

    public float getCpuValue() {
        return cpuValue;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public void setCpuHz(int cpuHz) {
        this.cpuHz = cpuHz;
    }

    public void setCpuMaxHz(int cpuMaxHz) {
        this.cpuMaxHz = cpuMaxHz;
    }

    public void setCpuMinHz(int cpuMinHz) {
        this.cpuMinHz = cpuMinHz;
    }

    public void setCpuSpeed(float cpuSpeed) {
        this.cpuSpeed = cpuSpeed;
    }

    public void setCpuValue(float cpuValue) {
        this.cpuValue = cpuValue;
    }


    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
