/*
 * Models one stall report. fromJson fills the fields from a JSON string. toString builds the
 * outgoing JSON, taking the session id from the shared SessionInfo.sessionId and using the
 * constant "app_block" as the type instead of this object's fields. costTime is a public field and
 * can be assigned directly as well as through its setter.
 */
package app.monitor.model;

import android.text.TextUtils;

import com.tormelin.monitor_line.start.SessionInfo;
import com.tormelin.monitor_line.util.Logger;

import org.json.JSONObject;

public class BlockEvent {

    private Long blockId;

    /**会话Id*/
    private String sessionId;

    /**事件类型，type取值：app_block*/
    private String type;

    /**事件发生时刻（时间戳）*/
    private long timeStamp;

    /**当前页面*/
    private String pageName;

    /**方法堆栈*/
    private String stackTrace;

    /**耗时*/
    public long costTime;

    public void fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // sessionId, type, timeStamp and costTime are required, and a missing one throws and
            // stops the read. pageName and stackTrace are read only when present.
            setSessionId(jsonObject.getString("sessionId"));
            setType(jsonObject.getString("type"));
            // timeStamp is set before stackTrace so that the log line written by setStackTrace
            // shows the parsed time.
            setTimeStamp(jsonObject.getLong("timeStamp"));
            if (jsonObject.has("pageName")) {
                setPageName(jsonObject.getString("pageName"));
            }
            setCostTime(jsonObject.getLong("costTime"));

            if (jsonObject.has("stackTrace")) {
                setStackTrace(jsonObject.getString("stackTrace"));
            }
        } catch (Exception e) {
        }

    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
        // Logs the time stamp and the length of the trace, so stackTrace must not be null here.
        Logger.e("BlockInfo",this.timeStamp + " : " + stackTrace.length());
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            jsonObject.put("sessionId", SessionInfo.sessionId);
            jsonObject.put("type", "app_block");
            jsonObject.put("timeStamp", this.timeStamp);
            // A null or empty page is written as "" so that the key is always present.
            jsonObject.put("pageName", TextUtils.isEmpty(this.pageName) ? "" : this.pageName);
            // A null trace stores no key, because put with a null value leaves it out.
            jsonObject.put("stackTrace", this.stackTrace);
            jsonObject.put("costTime", costTime);

            s = jsonObject.toString();
        } catch (Exception e) {
        }
        // Returns "" if anything failed while building the object.
        return s;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStackTrace() {
        return stackTrace;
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

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
