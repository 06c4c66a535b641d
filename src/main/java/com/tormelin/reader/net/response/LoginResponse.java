package com.tormelin.reader.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.beandata.base.BaseNdData;

import java.nio.charset.StandardCharsets;

/**
 * Action 603 (third-party login): the session id on success, the message to show otherwise. Read
 * through ByteResolver from the raw JSON body ({"resultState":10000,"sID":"...","errMsg":""}).
 */
public class LoginResponse extends BaseNdData {
    public String sID;
    public String errMsg;

    public LoginResponse() {
    }

    public LoginResponse(byte[] raw) {
        JSONObject json = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        resultState = json.getIntValue("resultState");
        sID = json.getString("sID");
        errMsg = json.getString("errMsg");
    }
}
