/*
 * Reads a bid response into an AlxResponseBean and hands it to a subclass, which builds the
 * format's UI data into data. Malformed JSON stops before parseResponse and sets error 1104. The
 * bean's ads list is filled entry by entry, and each entry passes through the parseVideoExt hook
 * so subclasses can add fields.
 */
package com.dravavo.core;

import android.content.Context;

import com.rixengine.entity.DravaVoItemBean;
import com.rixengine.net.lib.AlxResponseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a bid response into the UI data of one ad format. parse() reads the JSON into an
 * AlxResponseBean (each ad's format-specific fields through parseVideoExt) and hands it to
 * parseResponse; on failure errorCode and errorMsg tell why.
 */
public abstract class BaseAdParser<T> {
    protected Context context;
    protected T data;
    protected int errorCode;
    protected String errorMsg;

    /**
     * Keeps the context for the subclass's parseResponse. A JSONException thrown by a
     * parseVideoExt override is also caught below and reported as 1104.
     */
    public boolean parse(Context context, String json) {
        this.context = context;
        AlxResponseBean bean;
        try {
            bean = readResponse(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            this.errorCode = 1104;
            this.errorMsg = "data in wrong format";
            return false;
        }
        // Outside the try, so exceptions thrown by parseResponse reach the caller. Successful
        // parses do not reset errorCode or errorMsg.
        return parseResponse(bean);
    }

    private AlxResponseBean readResponse(JSONObject obj) throws JSONException {
        AlxResponseBean bean = new AlxResponseBean();
        // optString gives "" for a missing id rather than null.
        bean.requestId = obj.optString("id");
        JSONArray ads = obj.optJSONArray("ads");
        List<DravaVoItemBean> items = new ArrayList<>();
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                // getJSONObject throws when an entry is not an object, which fails the whole
                // response instead of skipping that ad.
                JSONObject itemObj = ads.getJSONObject(i);
                DravaVoItemBean item = new DravaVoItemBean();
                item.id = itemObj.optString("id");
                item.creativeId = itemObj.optString("crid");
                item.bundle = itemObj.optString("bundle");
                // A missing price reads as 0. Missing numeric fields below, read with optInt, also
                // become 0.
                item.price = itemObj.optDouble("price", 0);
                item.width = itemObj.optInt("width");
                item.height = itemObj.optInt("height");
                item.deal = itemObj.optString("deal");
                item.admType = itemObj.optInt("adm_type");
                item.adm = itemObj.optString("adm");
                item.impressionUrls = strings(itemObj.optJSONArray("imp_trackers"));
                item.clickUrls = strings(itemObj.optJSONArray("click_trackers"));
                parseVideoExt(item, itemObj);
                items.add(item);
            }
        }
        // Never null: with no "ads" array the subclass gets an empty list.
        bean.ads = items;
        return bean;
    }

    /**
     * Always returns a list, empty when the tracker array is absent, so callers can iterate
     * without a null check.
     */
    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public abstract boolean parseResponse(AlxResponseBean alxResponseBean);

    /**
     * Reads an ad's format-specific fields; nothing by default.
     */
    protected void parseVideoExt(DravaVoItemBean itemBean, JSONObject itemObj) throws JSONException {
    }
}
