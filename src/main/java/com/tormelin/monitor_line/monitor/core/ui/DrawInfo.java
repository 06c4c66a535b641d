/*
 * Holds the measurements of one drawn view and turns them into the JSON object used in the
 * report's view list.
 */
package com.tormelin.monitor_line.monitor.core.ui;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视图绘制信息类。
 * <p>
 * 该类用于存储单个视图的绘制信息，包括视图 ID、位置、耗时等。
 * </p>
 */
public class DrawInfo {
    // 视图 ID
    public String viewId;
    // 视图在屏幕上的位置
    public Rect rect;
    // 视图绘制耗时，单位：ms
    public float drawTime;
    //时间戳
    public long timeStamp;
    //视图层级
    public int layerNum;
    //页面名称
    public String pageName;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("uiId", viewId);
            // drawTime is written as a string and rect is not written at all; a JSONException is
            // only printed, and the object keeps the keys put before it.
            jsonObject.put("drawTime", String.valueOf(drawTime));
            jsonObject.put("layerNum", layerNum);
            jsonObject.put("pageName", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
