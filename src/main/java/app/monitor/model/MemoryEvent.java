/*
 * Carries one memory snapshot for a page and an optional method. toString writes it with the
 * shared session id and the fixed type "app_memory", and fromJson reads that layout back. The four
 * size figures travel as strings and are parsed with Float.parseFloat, while the four int figures
 * travel as JSON numbers. reset clears only the names, so the readings persist until they are
 * replaced.
 */
package app.monitor.model;

import android.text.TextUtils;

import com.tormelin.monitor_line.start.SessionInfo;

import org.json.JSONObject;

public class MemoryEvent {

    private Long recordId;

    /**会话Id*/
    private String sessionId;

    /**事件类型，type取值：app_memory*/
    private String type;

    /**事件发生时刻（时间戳）*/
    private long timeStamp;

    /**当前页面*/
    private String pageName;

    /**方法名，可为空*/
    private String methodName;

    /**总内存*/
    private float totalSize;

    /**vm内存*/
    private float vmSize;

    /**Native内存*/
    private float nativeSize;

    /**其他内存*/
    private float othersSize;

    /**剩余可用内存*/
    private int availMem;

    /**内存总量*/
    private int totalMem;

    /**应用程序可以使用的最大内存*/
    private int appMaxMem;

    /**是否处于低内存状态*/
    private int lowMemory;

    /**
     * Sizes, counts, time stamp and ids are all left as they were.
     */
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
            // Every key except methodName is required, in this order. The first missing key or bad
            // number throws and is swallowed, and the rest are left untouched. For example, a
            // missing "vmSize" keeps the old vmSize, nativeSize, othersSize and every int field.
            setSessionId(jsonObject.getString("sessionId"));
            setType(jsonObject.getString("type"));
            setTimeStamp(jsonObject.getLong("timeStamp"));
            setPageName(jsonObject.getString("pageName"));
            if(jsonObject.has("methodName")) {
                setMethodName(jsonObject.getString("methodName"));
            }
            // Sizes are read as strings to match toString, which writes 3.5f as "3.5".
            setTotalSize(Float.parseFloat(jsonObject.getString("totalSize")));
            setVmSize(Float.parseFloat(jsonObject.getString("vmSize")));
            setNativeSize(Float.parseFloat(jsonObject.getString("nativeSize")));
            setOthersSize(Float.parseFloat(jsonObject.getString("othersSize")));
            // getInt reads the numbers that toString below writes directly.
            setAvailMem(jsonObject.getInt("availMem"));
            setTotalMem(jsonObject.getInt("totalMem"));
            setAppMaxMem(jsonObject.getInt("appMaxMem"));
            setLowMemory(jsonObject.getInt("lowMemory"));
        }catch (Exception e){
        }

    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            // The session id comes from SessionInfo rather than this object's sessionId, and the
            // type is always "app_memory", so the values fromJson set for these two fields are not
            // what gets written.
            jsonObject.put("sessionId", SessionInfo.sessionId);
            jsonObject.put("type", "app_memory");
            jsonObject.put("timeStamp", this.timeStamp);
            // Null or empty names become "" so that both keys are always present.
            jsonObject.put("pageName", TextUtils.isEmpty(this.pageName) ? "" : this.pageName);
            jsonObject.put("methodName", TextUtils.isEmpty(this.methodName) ? "" : this.methodName);
            jsonObject.put("totalSize", String.valueOf(this.totalSize));
            jsonObject.put("vmSize", String.valueOf(this.vmSize));
            jsonObject.put("nativeSize", String.valueOf(this.nativeSize));
            jsonObject.put("othersSize", String.valueOf(this.othersSize));
            // The int fields go out as numbers, unlike the float sizes above.
            jsonObject.put("availMem",this.availMem);
            jsonObject.put("totalMem",this.totalMem);
            jsonObject.put("appMaxMem",this.appMaxMem);
            jsonObject.put("lowMemory",this.lowMemory);

            s = jsonObject.toString();
        } catch (Exception e) {
        }

        return s;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVmSize(float vmSize) {
        this.vmSize = vmSize;
    }

    public int getAppMaxMem() {
        return appMaxMem;
    }

    public int getAvailMem() {
        return availMem;
    }

    public int getLowMemory() {
        return lowMemory;
    }

    public String getMethodName() {
        return methodName;
    }

    public float getNativeSize() {
        return nativeSize;
    }

    public float getOthersSize() {
        return othersSize;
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

    public int getTotalMem() {
        return totalMem;
    }

    public float getTotalSize() {
        return totalSize;
    }

    public String getType() {
        return type;
    }

    public float getVmSize() {
        return vmSize;
    }

    public void setAppMaxMem(int appMaxMem) {
        this.appMaxMem = appMaxMem;
    }

    public void setAvailMem(int availMem) {
        this.availMem = availMem;
    }

    public void setLowMemory(int lowMemory) {
        this.lowMemory = lowMemory;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setNativeSize(float nativeSize) {
        this.nativeSize = nativeSize;
    }

    public void setOthersSize(float othersSize) {
        this.othersSize = othersSize;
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

    public void setTotalMem(int totalMem) {
        this.totalMem = totalMem;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }
}
