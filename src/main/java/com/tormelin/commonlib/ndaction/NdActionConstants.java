package com.tormelin.commonlib.ndaction;

/**
 * Parameter names shared by the action builders.
 */
public class NdActionConstants {
    public static final String KEY_SHOP_ITEM_ID = ActionParamKeys.shopItemId;
}
