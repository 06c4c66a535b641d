/*
 * Hands pay requests from sendPayAction to one static PayCallback, inserting an empty content
 * argument; with no callback set, sendPayAction returns an empty string.
 */
package com.tormelin.commonlib.ndaction;

public class PayActionBridge {

    /**
     * Only one callback is kept: each setCallback replaces it, and null turns forwarding off.
     */
    private static PayCallback callback;

    public static String sendPayAction(int code, int id, int money, String shopItemId, String itemId, String paySource, String customData) {
        if (callback != null) {
            return callback.onPayAction(code, id, money, shopItemId, itemId, "", paySource, customData);
        }
        return "";
    }

    private PayActionBridge() {

    }


    public static void setCallback(PayCallback callback) {
        PayActionBridge.callback = callback;
    }

    public interface PayCallback {
        String onPayAction(int code, int id, int money, String shopItemId, String itemId, String content, String paySource, String customData);
    }

}
