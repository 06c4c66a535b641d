/*
 * Keys for reading parameters out of action data, all of them lowercase strings.
 */
package com.tormelin.commonlib.ndaction;

public class ActionParamKeys {

    public final static String money = "money";
    public final static String itemId = "itemid";
    public final static String code = "code";
    public final static String configId = "configid";
    public final static String paySource = "paysource";
    public final static String bookId = "bookid";
    public final static String pickChannel = "pickchannel";

    /**
     * Computed with toLowerCase at class load, so unlike the literal keys these two are not
     * compile-time constants and are not inlined into callers.
     */
    public final static String shopItemId = "shopItemId".toLowerCase();
    public final static String couponId = "couponId".toLowerCase();

    public final static String customData = "customdata";


}
