/*
 * Reports UI cost for one page: the id of the slowest view and its time, the total time of all
 * views, the layer depth and a view list. toString writes it with the shared session id and the
 * fixed type "app_ui", and fromJson reads that layout back, with the two float times carried as
 * strings. The float fields are spelled maxViewcostTime and allviewCostTime, which are also their
 * JSON keys, while their accessors use camel case.
 */
package app.monitor.model;

import android.text.TextUtils;

import com.tormelin.monitor_line.start.SessionInfo;

import org.json.JSONObject;

public class UiEvent {

    /**会话Id*/
    private String sessionId;

    /**事件类型，type取值：app_ui*/
    private String type;

    /**事件发生时刻（时间戳）*/
    private long timeStamp;

    /**当前页面*/
    private String pageName;

    /**耗时最高的viewId*/
    private String maxCostTimeViewId;

    /**当前页面ui耗时最高的view的耗时*/
    private float maxViewcostTime;

    /**当前页所有view的总耗时*/
    private float allviewCostTime;

    /**当前页面ui层数*/
    private int layerNum;

    /**当前页面的view列表*/
    private String viewLists;

    public void fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // sessionId, type, timeStamp and the three numbers are required, and pageName,
            // maxCostTimeViewId and viewLists are read only when present. A missing required key
            // leaves the later fields unchanged.
            setSessionId(jsonObject.getString("sessionId"));
            setType(jsonObject.getString("type"));
            setTimeStamp(jsonObject.getLong("timeStamp"));
            if (jsonObject.has("pageName")) {
                setPageName(jsonObject.getString("pageName"));
            }
            if (jsonObject.has("maxCostTimeViewId")) {
                setMaxCostTimeViewId(jsonObject.getString("maxCostTimeViewId"));
            }
            // The strings are parsed back to floats to match String.valueOf in toString, so 16.7f
            // is sent as "16.7" and read back as 16.7f.
            setMaxViewCostTime(Float.parseFloat(jsonObject.getString("maxViewcostTime")));
            setAllViewCostTime(Float.parseFloat(jsonObject.getString("allviewCostTime")));
            setLayerNum(jsonObject.getInt("layerNum"));
            if(jsonObject.has("viewLists")) {
                setViewLists(jsonObject.getString("viewLists"));
            }
        } catch (Exception e) {
        }

    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            // The session id comes from SessionInfo rather than the sessionId field, and the type
            // is always "app_ui".
            jsonObject.put("sessionId", SessionInfo.sessionId);
            jsonObject.put("type", "app_ui");
            jsonObject.put("timeStamp", this.timeStamp);
            jsonObject.put("pageName", TextUtils.isEmpty(this.pageName) ? "" : this.pageName);
            jsonObject.put("maxCostTimeViewId", TextUtils.isEmpty(this.maxCostTimeViewId) ? "" : this.maxCostTimeViewId);
            jsonObject.put("maxViewcostTime", String.valueOf(this.maxViewcostTime));
            jsonObject.put("allviewCostTime", String.valueOf(this.allviewCostTime));
            jsonObject.put("layerNum", this.layerNum);
            // Unlike the other strings, viewLists is not defaulted to "", so a null list stores no
            // key.
            jsonObject.put("viewLists", this.viewLists);
            s = jsonObject.toString();
        } catch (Exception e) {
        }

        return s;
    }

    public float getAllViewCostTime() {
        return allviewCostTime;
    }

    public int getLayerNum() {
        return layerNum;
    }

    public String getMaxCostTimeViewId() {
        return maxCostTimeViewId;
    }

    public float getMaxViewCostTime() {
        return maxViewcostTime;
    }

    public String getPageName() {
        return pageName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getViewLists() {
        return viewLists;
    }

    public void setAllViewCostTime(float allviewCostTime) {
        this.allviewCostTime = allviewCostTime;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    public void setMaxCostTimeViewId(String maxCostTimeViewId) {
        this.maxCostTimeViewId = maxCostTimeViewId;
    }

    public void setMaxViewCostTime(float maxViewcostTime) {
        this.maxViewcostTime = maxViewcostTime;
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

    public void setViewLists(String viewLists) {
        this.viewLists = viewLists;
    }
}
