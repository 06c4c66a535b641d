package com.tormelin.reader.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.beandata.base.BaseNdData;

import java.nio.charset.StandardCharsets;

/**
 * Action 1023: whether the user has given a real name. Read through ByteResolver from the raw
 * JSON body ({"resultState":10000,"hasRealName":true}).
 */
public class Response_1023 extends BaseNdData {
    public boolean hasRealName;

    public Response_1023() {
    }

    public Response_1023(byte[] raw) {
        JSONObject json = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        resultState = json.getIntValue("resultState");
        hasRealName = json.getBooleanValue("hasRealName");
    }
}
