package com.fenberen.pay.google.billing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * Turns billing objects into JSON text for reports and for the server.
 */
public class ConverterUtils {

    /** Each purchase as {"originalJson":..., "signature":...}; a null list gives "[]". */
    public static String toPurchaseJson(List<Purchase> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Purchase p : list) {
                JSONObject o = new JSONObject();
                o.put("originalJson", p.getOriginalJson());
                o.put("signature", p.getSignature());
                array.add(o);
            }
        }
        return JSON.toJSONString(array);
    }

    public static String toPurchaseHistoryJson(List<PurchaseHistoryRecord> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (PurchaseHistoryRecord r : list) {
                JSONObject o = new JSONObject();
                o.put("originalJson", r.getOriginalJson());
                o.put("signature", r.getSignature());
                array.add(o);
            }
        }
        return JSON.toJSONString(array);
    }
}
