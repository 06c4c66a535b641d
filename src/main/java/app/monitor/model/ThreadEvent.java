/*
 * Carries one thread-count sample for a page and an optional method. toString writes it with the
 * shared session id and the fixed type "app_thread", and fromJson reads that layout back. reset
 * blanks only the names and leaves the count and time stamp in place.
 */
package app.monitor.model;

import android.text.TextUtils;

import com.tormelin.monitor_line.start.SessionInfo;

import org.json.JSONObject;

public class ThreadEvent {

    private Long recordId;

    /**会话Id*/
    private String sessionId;

    /**事件类型，type取值：app_thread*/
    private String type;

    /**时间戳*/
    private long timeStamp;

    /**页面名称*/
    private String pageName;

    /**方法名*/
    private String methodName;

    /**app线程数*/
    private int threadCount;

    public void reset() {
        this.pageName = "";
        this.methodName = "";
    }

    public void fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key except methodName is required. A missing pageName or threadCount throws
            // and is swallowed, and the later fields stay unchanged.
            setSessionId(jsonObject.getString("sessionId"));
            setType(jsonObject.getString("type"));
            setTimeStamp(jsonObject.getLong("timeStamp"));
            setPageName(jsonObject.getString("pageName"));
            if(jsonObject.has("methodName")) {
                setMethodName(jsonObject.getString("methodName"));
            }
            // Read with getInt to match the number that toString writes.
            setThreadCount(jsonObject.getInt("threadCount"));
        }catch (Exception e){
        }

    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            // The session id is taken from SessionInfo rather than the sessionId field, and the
            // type is fixed to "app_thread", so the values fromJson sets for these two are not
            // written back.
            jsonObject.put("sessionId", SessionInfo.sessionId);
            jsonObject.put("type", "app_thread");
            jsonObject.put("timeStamp", this.timeStamp);
            // Null or empty names become "" so that both keys are always present.
            jsonObject.put("pageName", TextUtils.isEmpty(this.pageName) ? "" : this.pageName);
            jsonObject.put("methodName", TextUtils.isEmpty(this.methodName) ? "" : this.methodName);
            jsonObject.put("threadCount", this.threadCount);

            s = jsonObject.toString();
        } catch (Exception e) {
        }

        return s;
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

    public int getThreadCount() {
        return threadCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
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

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
