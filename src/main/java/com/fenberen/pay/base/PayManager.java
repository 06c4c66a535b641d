package com.fenberen.pay.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.fenberen.pay.base.data.PayParameterData;
import com.fenberen.pay.google.billing.local.FixOrderService;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.StyleChangeListener;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The pay side of the backend: loads the pay configuration (channels, categories), creates server
 * orders, submits Google Play receipts to the order's status address (the server credits the
 * coins), and starts the order fix service. Network work runs on the pool; callbacks come on the
 * main thread.
 */
public class PayManager {
    /** Pay configuration of a merchant: PayConfigs. */
    public static final int ACTION_PAY_CONFIG = 50900;
    /** Creates a server order: PayCreateOrderResult (Parameter is the order id, JumpUrl where its receipt goes). */
    public static final int ACTION_CREATE_ORDER = 50901;
    /** Records the purchase keys of a Google Play order. */
    public static final int ACTION_ORDER_RECORD = 50903;
    /** Reports the Google Play purchase history. */
    public static final int ACTION_PURCHASE_HISTORY = 50904;

    private static final int STATUS_OK = 10000;

    private static PayManager instance;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayConfigs payConfigs;

    /** Recharge categories of the current configuration; null until it is loaded. */
    public List<PayConfigs.Category> categoryList;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private PayManager() {
    }

    /**
     * Loads the merchant's pay configuration; the listener hears onSuccess once channels are there.
     */
    public void requestGetDynamicKey(int merchantId, IDynamicListener listener) {
        ThreadPools.getPool().execute(() -> {
            boolean ok = false;
            try {
                ServerRequestParams params = new ServerRequestParams();
                params.putParam("merchantId", merchantId);
                JSONObject data = requestObject(params.buildActionUrl(ACTION_PAY_CONFIG));
                if (data != null) {
                    PayConfigs configs = data.toJavaObject(PayConfigs.class);
                    if (configs != null) {
                        payConfigs = configs;
                        categoryList = configs.Categories;
                        ok = true;
                    }
                }
            } catch (Throwable e) {
                LogUtils.logThrowable(e);
            }
            final boolean success = ok;
            if (listener != null) {
                mainHandler.post(() -> {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                });
            }
        });
    }

    /**
     * The configured channel with this pay code type; payType -1 takes any type. Null when the
     * configuration is not loaded or has no such channel.
     */
    public PayConfigs.Channel getPayChannelItemByPayCodeType(int payCodeType, int payType) {
        PayConfigs configs = payConfigs;
        if (configs == null || configs.Channels == null) {
            return null;
        }
        for (PayConfigs.Channel channel : configs.Channels) {
            if (channel != null && channel.PayCodeType == payCodeType && (payType == -1 || channel.PayType == payType)) {
                return channel;
            }
        }
        return null;
    }

    /** The pay server's id for this user, else the signed-in user's id, else "". */
    public String getPayUserId() {
        PayConfigs configs = payConfigs;
        if (configs != null && !TextUtils.isEmpty(configs.PayUserId)) {
            return configs.PayUserId;
        }
        UserInfoData user = UserManager.getInstance().getUser();
        return user == null ? "" : String.valueOf(user.userId);
    }

    public boolean canUseHuaWeiPay() {
        PayConfigs configs = payConfigs;
        return configs != null && configs.HuaWeiPay;
    }

    /**
     * Asks the server for an order; the result (callerHashCode set) goes to OrderObservable, also
     * when the request fails, so the waiting page can end.
     */
    public void createOrder(int payCode, int payType, int payId, String payBody, PayParameterData data, int callerHashCode) {
        ThreadPools.getPool().execute(() -> {
            PayCreateOrderResult result = null;
            try {
                ServerRequestParams params = new ServerRequestParams();
                params.putParam("paycode", payCode);
                params.putParam("paytype", payType);
                params.putParam("payid", payId);
                params.putParam("paybody", payBody);
                if (data != null) {
                    params.putParam("itemId", nonNull(data.itemId));
                    params.putParam("shopItemId", nonNull(data.shopItemId));
                    params.putParam("payMoney", nonNull(data.payMoney));
                    params.putParam("payConfigId", nonNull(data.payConfigId));
                    params.putParam("couponId", nonNull(data.couponId));
                    params.putParam("paySource", nonNull(data.paySource));
                    params.putParam("customData", nonNull(data.customData));
                }
                JSONObject object = requestObject(params.buildActionUrl(ACTION_CREATE_ORDER));
                if (object != null) {
                    result = object.toJavaObject(PayCreateOrderResult.class);
                }
            } catch (Throwable e) {
                LogUtils.logThrowable(e);
            }
            if (result == null) {
                result = new PayCreateOrderResult();
            }
            result.callerHashCode = callerHashCode;
            final PayCreateOrderResult order = result;
            mainHandler.post(() -> OrderObservable.getInstance().notifyOrderCreated(order));
        });
    }

    public static void commitToBuyServer(String jumpUrl, String orderId, String cdOrderId, String purchaseData, String signature, IPayCallback callback) {
        commitToBuyServer(jumpUrl, orderId, cdOrderId, purchaseData, signature, callback, false);
    }

    /**
     * Submits a receipt (Base64 purchase JSON and signature) for the server order cdOrderId; the
     * callback hears success, or failed with the server's code (-2: never acceptable).
     */
    public static void commitToBuyServer(String jumpUrl, String orderId, String cdOrderId, String purchaseData, String signature, IPayCallback callback, boolean isRenewal) {
        ThreadPools.getPool().execute(() -> {
            int[] code = new int[1];
            String[] message = new String[1];
            code[0] = commit(jumpUrl, orderId, cdOrderId, purchaseData, signature, isRenewal, message);
            if (callback != null) {
                mainHandler.post(() -> {
                    if (code[0] == 0) {
                        callback.success();
                    } else {
                        callback.failed(code[0], message[0]);
                    }
                });
            }
        });
    }

    /** Blocking form: 0 when the server accepted the receipt, else its code (-1 on no answer). */
    public static int commitToBuyServerSync(String jumpUrl, String orderId, String cdOrderId, String purchaseData, String signature) {
        return commit(jumpUrl, orderId, cdOrderId, purchaseData, signature, true, new String[1]);
    }

    private static int commit(String jumpUrl, String orderId, String cdOrderId, String purchaseData, String signature, boolean isRenewal, String[] message) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return -1;
        }
        try {
            ServerRequestParams params = new ServerRequestParams();
            params.setUrl(jumpUrl);
            params.putParam("orderId", nonNull(orderId));
            params.putParam("cdOrderId", nonNull(cdOrderId));
            params.putParam("purchaseData", nonNull(purchaseData));
            params.putParam("signature", nonNull(signature));
            params.putParam("isRenewal", isRenewal ? 1 : 0);
            JSONObject envelope = request(params.buildActionUrl(0));
            if (envelope == null) {
                return -1;
            }
            message[0] = envelope.getString("Description");
            int status = envelope.getIntValue("StatusCode");
            return status == STATUS_OK ? 0 : (status == -2 ? -2 : status);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return -1;
        }
    }

    /** Records the keys (purchase JSON | signature | order id, Base64) of a Google Play order. */
    public static void commitGoogleOrderRecord(String extInfo, String couponId) {
        ThreadPools.getPool().execute(() -> {
            try {
                ServerRequestParams params = new ServerRequestParams();
                params.putParam("extInfo", nonNull(extInfo));
                params.putParam("couponId", nonNull(couponId));
                request(params.buildActionUrl(ACTION_ORDER_RECORD));
            } catch (Throwable e) {
                LogUtils.logThrowable(e);
            }
        });
    }

    /** Sends the purchase history; once the server has it, its MD5 is kept to skip resending. */
    public static void commitHistoryData(String purchaseVal, String type, String packageName, String md5, String position) {
        ThreadPools.getPool().execute(() -> {
            try {
                ServerRequestParams params = new ServerRequestParams();
                params.putParam("history", nonNull(purchaseVal));
                params.putParam("skuType", nonNull(type));
                params.putParam("packageName", nonNull(packageName));
                params.putParam("position", nonNull(position));
                JSONObject envelope = request(params.buildActionUrl(ACTION_PURCHASE_HISTORY));
                if (envelope != null && envelope.getIntValue("StatusCode") == STATUS_OK && MmkvSpFactory.mmkvAvailable) {
                    boolean inApp = "InApp".equalsIgnoreCase(type);
                    MmkvSpFactory.getDefaultMmkv().putString(inApp ? StyleChangeListener.KEY_INAPP_HISTORY_MD5 : StyleChangeListener.KEY_SUBS_HISTORY_MD5, md5);
                }
            } catch (Throwable e) {
                LogUtils.logThrowable(e);
            }
        });
    }

    /**
     * Starts FixOrderService, which finishes Google Play orders left unfinished; position tells
     * where it was started from.
     */
    public static void orderFixService(String position) {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, FixOrderService.class);
            intent.putExtra("fixStartPosition", position);
            context.startService(intent);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The first ResponseObject of a StatusCode 10000 answer, else null. */
    private static JSONObject requestObject(String url) {
        JSONObject envelope = request(url);
        if (envelope == null || envelope.getIntValue("StatusCode") != STATUS_OK) {
            return null;
        }
        Object response = envelope.get("ResponseObject");
        if (response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            return array.isEmpty() ? null : array.getJSONObject(0);
        }
        return response instanceof JSONObject ? (JSONObject) response : null;
    }

    private static JSONObject request(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in == null) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return JSON.parseObject(out.toString("UTF-8"));
            }
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
