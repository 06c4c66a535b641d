/*
 * Records one timed method call together with its page, thread and stack. The setters for page and
 * method names convert slash-separated names to dot form, fromJson passes parsed values through
 * those setters, and toString writes the event with the shared session id and the fixed type
 * "app_method". methodName, stackContent, costTime and threadName are public, and assigning
 * methodName directly skips the slash conversion.
 */
package app.monitor.model;

import android.text.TextUtils;

import com.tormelin.monitor_line.start.SessionInfo;

import org.json.JSONObject;

public class MethodEvent {

    private Long recordId;

    /**会话Id*/
    private String sessionId;

    /**事件类型，type取值：app_method*/
    private String type;

    /**事件发生时刻（时间戳）*/
    private long timeStamp;

    /**当前页面*/
    private String pageName;

    /**方法名*/
    public String methodName;

    /**方法堆栈*/
    public String stackContent;

    /**方法耗时*/
    public long costTime;

    /**方法所在线程名称*/
    public String threadName;

    public void fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            setSessionId(jsonObject.getString("sessionId"));
            setType(jsonObject.getString("type"));
            setTimeStamp(jsonObject.getLong("timeStamp"));
            // Only sessionId, type, timeStamp and costTime are required. Because costTime is read
            // before threadName and stackContent, a missing costTime leaves those two unread.
            if(jsonObject.has("pageName")) {
                setPageName(jsonObject.getString("pageName"));
            }
            if(jsonObject.has("methodName")) {
                setMethodName(jsonObject.getString("methodName"));
            }
            setCostTime(jsonObject.getLong("costTime"));

            if(jsonObject.has("threadName")) {
                setThreadName(jsonObject.getString("threadName"));
            }
            if(jsonObject.has("stackContent")) {
                setStackContent(jsonObject.getString("stackContent"));
            }
        }catch (Exception e){
        }

    }

    public void setMethodName(String methodName) {
        // Null or empty input keeps the previous name instead of clearing it.
        if(!TextUtils.isEmpty(methodName)) {
            // Replaces every "/" with ".", so "com/app/Main" becomes "com.app.Main"; "/" has no
            // special meaning in the pattern.
            this.methodName = methodName.replaceAll("/",".");
        }
    }

    public void setPageName(String pageName) {
        // Follows the same rule as setMethodName: empty input is ignored and slashes become dots.
        if(!TextUtils.isEmpty(pageName)) {
            this.pageName = pageName.replaceAll("/",".");
        }

    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            // The session id comes from SessionInfo, not this object's field, and the type is
            // always "app_method".
            jsonObject.put("sessionId",SessionInfo.sessionId);
            jsonObject.put("type","app_method");
            jsonObject.put("timeStamp", this.timeStamp);
            // Each string field is written as "" when null or empty, so every key is always
            // present.
            jsonObject.put("pageName", TextUtils.isEmpty(this.pageName) ? "" : this.pageName);
            jsonObject.put("methodName", TextUtils.isEmpty(this.methodName) ? "" : this.methodName);
            jsonObject.put("costTime", this.costTime);
            jsonObject.put("threadName", TextUtils.isEmpty(this.threadName) ? "" : this.threadName);
            jsonObject.put("stackContent", TextUtils.isEmpty(this.stackContent) ? "" : this.stackContent);
            s = jsonObject.toString();
        } catch (Exception e) {
        }

        return s;
    }

    public long getCostTime() {
        return costTime;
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

    public String getStackContent() {
        return stackContent;
    }

    public String getThreadName() {
        return threadName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStackContent(String stackContent) {
        this.stackContent = stackContent;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
